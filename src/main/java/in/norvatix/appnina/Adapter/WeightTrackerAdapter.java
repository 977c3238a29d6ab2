/*
 * Binds WeightTrackerModel entries into cardweighttracker rows, each showing a date, a weight and
 * a difference as text taken straight from the model, with no click handling and no network check.
 * Rows appear in the list's order. The adapter neither sorts nor computes the difference, so
 * whatever getFeedDifference returns is what the row shows.
 */
package in.norvatix.appnina.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.norvatix.appnina.Model.WeightTrackerModel;
import in.norvatix.appnina.R;

import java.util.ArrayList;

/**
 * Weight tracker rows: date, weight and the difference to the previous entry.
 */
public class WeightTrackerAdapter extends RecyclerView.Adapter<WeightTrackerAdapter.ViewHolder> {
    Context c;
    ArrayList<WeightTrackerModel> arrayList;

    public WeightTrackerAdapter(Context c, ArrayList<WeightTrackerModel> arrayList) {
        this.c = c;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(c).inflate(R.layout.cardweighttracker, viewGroup, false);
        // The three TextViews are looked up once in the ViewHolder and reused on every rebind, so
        // onBindViewHolder only sets text.
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        WeightTrackerModel model = arrayList.get(i);
        viewHolder.txtDate.setText(model.getFeedDate());
        viewHolder.txtWeight.setText(model.getFeedWeight());
        viewHolder.txtDifference.setText(model.getFeedDifference());
    }

    @Override
    public int getItemCount() {
        // Reads the size of the list passed in the constructor on each call, so entries added to
        // it later appear once the adapter is notified.
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtDate, txtWeight, txtDifference;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtWeight = itemView.findViewById(R.id.txtWeight);
            txtDifference = itemView.findViewById(R.id.txtDifference);
        }
    }
}
