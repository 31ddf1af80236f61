/*
 * Loads finished tips from Parse and lists them in a RecyclerView. onCreate starts a background
 * query whose callback fills the adapter, and onViewCreated attaches that same adapter to the
 * list. Because the adapter exists from construction, results can arrive before or after the view
 * is built. A failed query is logged and leaves the adapter untouched.
 */
package tr.com.obrabex.tipme.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.List;

import tr.com.obrabex.tipme.R;
import tr.com.obrabex.tipme.adapters.TipsAdapter;
import tr.com.obrabex.tipme.models.Tip;

/**
 * Shows tips for finished matches, newest first.
 */
public class HistoryFragment extends Fragment {
    private static final String TAG = "HistoryFragment";

    /**
     * Created with the fragment, not the view, so the query callback started in onCreate always
     * has a target even if it returns before onViewCreated runs.
     */
    private TipsAdapter adapter = new TipsAdapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.historyRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The query starts in onCreate, so it runs once per fragment instance rather than each
        // time the view is rebuilt.
        ParseQuery<Tip> parseQuery = ParseQuery.getQuery(Tip.class);
        // Sorting by createdAt descending puts the most recently saved tip first. For tips saved
        // Galatasaray, Fenerbahce, Besiktas, the finished ones show as Besiktas then Galatasaray.
        parseQuery.orderByDescending("createdAt");
        // Only tips whose bitti field is exactly true match. Tips with bitti false, or with no
        // bitti field at all, are left out.
        parseQuery.whereEqualTo("bitti", true);
        parseQuery.findInBackground(new FindCallback<Tip>() {
            @Override
            public void done(List<Tip> tips, ParseException e) {
                // On error the method returns before update, so the list keeps whatever it already
                // showed.
                if(e != null){
                    Log.e(TAG, e.getLocalizedMessage());
                    return;
                }
                adapter.update(tips);
            }
        });
    }

    public static HistoryFragment newInstance(){
        return new HistoryFragment();
    }
}
