/*
 * Shows recipe cards with a title, short description, view text, food type and two Glide-loaded
 * images, and opens a recipe's detail screen when its main image is tapped. onCreateViewHolder
 * inflates the card, and the ViewHolder finds its views and attaches the image click once.
 * onBindViewHolder writes the model's fields into those views. The click takes the recipe ID from
 * the recipiesID text view, so it sends whichever recipe was last bound to that holder. The detail
 * activity starts only when a connection is reported.
 */
package in.norvatix.appnina.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Dashboard.recipes.RecipeDetailActivity;
import in.norvatix.appnina.Model.RecipiesModelList;
import in.norvatix.appnina.R;

import java.util.ArrayList;

public class RecipiesAdapter extends RecyclerView.Adapter<RecipiesAdapter.ViewHolder> {
    Context c;
    ArrayList<RecipiesModelList> arrayList;
    NetConnectivity netConnectivity;
    String strcheckfoodtype;

    public RecipiesAdapter(Context c, ArrayList<RecipiesModelList> arrayList) {
        this.c = c;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(c).inflate(R.layout.cardrecipieslist,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        RecipiesModelList recipiesModelList = arrayList.get(position);
        holder.txtTitle.setText(recipiesModelList.getFeedRecipiesTitle());
        holder.textdescriptionshort.setText(recipiesModelList.getFeedRecipiesshortDescription());
        holder.txtview.setText(recipiesModelList.getFeedRecipiesview());
        // The ID is stored in a text view so that the click listener, created once per holder, can
        // read the current row's ID after the holder is recycled.
        holder.recipiesID.setText(recipiesModelList.getFeedRecipiesId());
        holder.foodtype.setText(recipiesModelList.getFeedfoodtype());
        // Overwritten on every bind, so this holds the food type of the most recently bound row,
        // not of any particular visible row.
        strcheckfoodtype =holder.foodtype.getText().toString();


         Glide.with(c)
                .load(recipiesModelList.getFeedImage())
                .into(holder.recipe_list_1_imageview);
        // The same food type value is both shown as text above and given to Glide as the icon's
        // image source.
        Glide.with(c)
                .load(recipiesModelList.getFeedfoodtype())
                .into(holder.ic_recipe_type_1);
    }
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView recipe_list_1_imageview,ic_recipe_type_1;
        TextView txtTitle;
        TextView textdescriptionshort;
        TextView txtview;
        TextView recipiesID, foodtype;
        public ViewHolder(@NonNull final View itemView) {
            super(itemView);

            recipe_list_1_imageview = itemView.findViewById(R.id.recipe_list_1_imageview);
            ic_recipe_type_1 = itemView.findViewById(R.id.ic_recipe_type_1);
            txtTitle = itemView.findViewById(R.id.txtTitle);
            textdescriptionshort = itemView.findViewById(R.id.textdescriptionshort);
            txtview = itemView.findViewById(R.id.txtview);
            foodtype = itemView.findViewById(R.id.foodtype);
            recipiesID = itemView.findViewById(R.id.recipiesID);
            // Each holder creation replaces the adapter-wide NetConnectivity with one built from
            // c, and the image click checks it.
            netConnectivity = new NetConnectivity(c);

            recipe_list_1_imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(netConnectivity.isConnected()){
                        Intent intent = new Intent(c, RecipeDetailActivity.class);
                        // For example, a card whose recipiesID text is "45" starts
                        // RecipeDetailActivity with the extra RecipiesID "45".
                        intent.putExtra("RecipiesID", recipiesID.getText().toString());
                        c.startActivity(intent);
                    }
                    else{
                        // With no connection, a short toast appears and the detail screen is not
                        // opened.
                        Toast.makeText(c,"No Internet connection",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
