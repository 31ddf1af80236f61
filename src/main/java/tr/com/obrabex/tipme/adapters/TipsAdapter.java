/*
 * Fills a RecyclerView with rows of Tip data. onCreateViewHolder inflates tip_row, and the holder
 * looks up its views once. onBindViewHolder then copies a tip's fields into those views. The list
 * starts empty and is replaced as a whole by update, which redraws every row.
 */
package tr.com.obrabex.tipme.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.haipq.android.flagkit.FlagImageView;

import java.util.ArrayList;
import java.util.List;

import tr.com.obrabex.tipme.R;
import tr.com.obrabex.tipme.models.Tip;

public class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.TipsHolder> {
    private static final String TAG = "TipsAdapter";
    /**
     * Starts empty, so getItemCount is 0 until update runs. update stores the given list itself
     * rather than copying it.
     */
    private List<Tip> tips = new ArrayList<>();

    @Override
    public TipsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved.
        return new TipsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tip_row, parent, false));
    }

    @Override
    public void onBindViewHolder(TipsHolder holder, int position) {
        // The item is looked up by the holder's current adapter position, not by the position
        // argument.
        Tip tip = tips.get(holder.getAdapterPosition());
        // An exception from any getter or setter is printed and the rest of this row's fields are
        // skipped.
        try{
            holder.flagImageView.setCountryCode(tip.getLocale());
            holder.tarih.setText(tip.getMatchDate());
            holder.trustable.setText(tip.getTrust());
            holder.lig.setText(tip.getLig());
            holder.evsahibi.setText(tip.getEvSahibi());
            holder.deplasman.setText(tip.getDeplasman());
            holder.rate.setText(tip.getRate());
            holder.tahmin.setText(tip.getTahmin());
            // The color changes only when bitti is true: the hex green if tuttu is true, otherwise
            // red. When bitti is false the color is not set here.
            if(tip.getBitti()){
                if(tip.getTuttu()){
                    holder.tahmin.setTextColor(Color.parseColor("#689F38"));
                }else{
                    holder.tahmin.setTextColor(Color.RED);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    class TipsHolder extends RecyclerView.ViewHolder {
        AppCompatTextView trustable, tarih, lig, evsahibi, deplasman, rate, tahmin;
        FlagImageView flagImageView;

        TipsHolder(View itemView) {
            super(itemView);
            trustable=itemView.findViewById(R.id.trustable);
            flagImageView = itemView.findViewById(R.id.flag);
            tarih=itemView.findViewById(R.id.tarih);
            lig=itemView.findViewById(R.id.lig);
            evsahibi=itemView.findViewById(R.id.tips_evsahibi);
            deplasman=itemView.findViewById(R.id.tips_deplasman);
            rate=itemView.findViewById(R.id.rate);
            tahmin=itemView.findViewById(R.id.tahmin);
        }
    }

    /**
     * notifyDataSetChanged rebinds all rows, since no finer change information is kept.
     */
    public void update(List<Tip> tips) {
        this.tips = tips;
        notifyDataSetChanged();
    }
}
