/*
 * Lists recipe directions, one card per step showing its name and its description text.
 * onCreateViewHolder inflates the card, and the ViewHolder looks up the two text views once.
 * onBindViewHolder copies the step name and step value from the model at that position. No click
 * handling is attached, so the rows are display-only.
 */
package in.norvatix.appnina.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Model.RecipiesDirectionModel;
import in.norvatix.appnina.R;

import java.util.ArrayList;

public class RecipeDirectionAdapter extends RecyclerView.Adapter<RecipeDirectionAdapter.ViewHolder> {
    Context c;
    /**
     * The list is held by reference, and rows appear in its order, so the on-screen step order is
     * the order of this list.
     */
    ArrayList<RecipiesDirectionModel> arrayList;
    NetConnectivity netConnectivity;

    public RecipeDirectionAdapter(Context c, ArrayList<RecipiesDirectionModel> arrayList) {
        this.c = c;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(c).inflate(R.layout.carddirectiondetails,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        RecipiesDirectionModel recipiesDirectionModel = arrayList.get(position);
        holder.txtstep.setText(recipiesDirectionModel.getFeedstep_name());
        // Both texts are set on every bind, because a recycled holder still shows the previous
        // step until it is overwritten.
        holder.txtDescription.setText(recipiesDirectionModel.getFeedstep_value());
    }

    @Override
    public int getItemCount() {
        // An empty list yields zero rows. A null list would throw here, so the caller must pass a
        // list.
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtstep;
        TextView txtDescription;

        public ViewHolder(@NonNull final View itemView) {
            super(itemView);
             txtstep = itemView.findViewById(R.id.txtstep);
             txtDescription = itemView.findViewById(R.id.txtDescription);
             netConnectivity = new NetConnectivity(c);


        }
    }
}
