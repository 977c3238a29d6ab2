/*
 * Lists recipe ingredients as cards, each pairing a quantity value with an ingredient name. The
 * Viewholder finds both text views once per inflated card. onBindViewHolder fills them from the
 * model at each position as rows scroll into view. Rows have no click handling and no connectivity
 * check.
 */
package in.norvatix.appnina.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.norvatix.appnina.Model.RecipesIngredinateModel;
import in.norvatix.appnina.R;

import java.util.ArrayList;

public class RecipesIngredinateAdapter extends RecyclerView.Adapter<RecipesIngredinateAdapter.Viewholder> {

    Context c;
    /**
     * Held by reference, so the rows reflect this list's current order and size. It must be
     * non-null for getItemCount.
     */
    ArrayList<RecipesIngredinateModel> arrayList;

    public RecipesIngredinateAdapter(Context c, ArrayList<RecipesIngredinateModel> arrayList) {

        this.c = c;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(c).inflate(R.layout.cardingerdientsdetails,parent,false);
        Viewholder viewholder = new Viewholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        RecipesIngredinateModel recipesIngredinateModel = arrayList.get(position);

        // Both fields are written on every bind, because a recycled holder keeps the previous
        // row's text until it is overwritten.
        holder.txtingredient_value.setText(recipesIngredinateModel.getFeedingredient_value());
        holder.txtingredient_name.setText(recipesIngredinateModel.getFeedingredient_name());

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView txtingredient_value;
        TextView txtingredient_name;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            txtingredient_value = itemView.findViewById(R.id.txtingredient_value);
            txtingredient_name = itemView.findViewById(R.id.txtingredient_name);


        }
    }
}
