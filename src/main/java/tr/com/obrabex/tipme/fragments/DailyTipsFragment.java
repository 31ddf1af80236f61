/*
 * Shows a vertical list of Tip objects fetched from the Parse server. onCreate starts a background
 * query before any view exists and sends the results to an adapter created along with the
 * fragment, so the results can arrive before or after the RecyclerView is attached. onViewCreated
 * finds the RecyclerView, and onActivityCreated, which runs after it, sets the orientation and
 * attaches the adapter.
 */
package tr.com.obrabex.tipme.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.List;

import tr.com.obrabex.tipme.R;
import tr.com.obrabex.tipme.adapters.TipsAdapter;
import tr.com.obrabex.tipme.models.Tip;

public class DailyTipsFragment extends Fragment {
    private static final String TAG = "DailyTipsFragment";

    /**
     * Created with the fragment so the query callback always has a target, even before the view
     * exists.
     */
    private TipsAdapter adapter = new TipsAdapter();
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_daily_tips, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.dailyTipsRecyclerView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only tips whose match is not finished yet, newest first
        ParseQuery<Tip> parseQuery = ParseQuery.getQuery(Tip.class);
        parseQuery.orderByDescending("createdAt");
        parseQuery.whereNotEqualTo("bitti", true);
        parseQuery.findInBackground(new FindCallback<Tip>() {
            @Override
            public void done(List<Tip> tips, ParseException e) {
                // On error the adapter is left untouched, so a first load that fails leaves the
                // list empty.
                if(e != null){
                    Log.e(TAG, e.getLocalizedMessage());
                    return;
                }
                Log.d(TAG, String.valueOf(tips.size()));
                adapter.update(tips);
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((LinearLayoutManager)recyclerView.getLayoutManager()).setOrientation(LinearLayoutManager.VERTICAL);
        // Tells RecyclerView that changes to the adapter's content do not change its own size, so
        // it can skip measuring itself again.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    public static DailyTipsFragment newInstance(){
        return new DailyTipsFragment();
    }
}
