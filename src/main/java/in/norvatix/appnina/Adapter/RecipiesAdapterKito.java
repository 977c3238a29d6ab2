/*
 * Shows recipe tags as cards and opens a filtered recipe list for the tapped tag. onBindViewHolder
 * writes each model's name into txtTags and its id into txtID. The ViewHolder attaches one click
 * listener per card that starts SpecficRecipies. The listener sends the tag text, not txtID, as
 * SearchCategotryID, together with the FilterType "hashtag". It starts the activity directly, with
 * no connectivity check.
 */
package in.norvatix.appnina.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.norvatix.appnina.Dashboard.recipes.SpecficRecipies;
import in.norvatix.appnina.Model.RecipieskitModelList;
import in.norvatix.appnina.R;

import java.util.ArrayList;

public class RecipiesAdapterKito extends RecyclerView.Adapter<RecipiesAdapterKito.ViewHolder> {
    Context c;
    ArrayList<RecipieskitModelList> arrayList;

    public RecipiesAdapterKito(Context c, ArrayList<RecipieskitModelList> arrayList) {
        this.c = c;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view  = LayoutInflater.from(c).inflate(R.layout.cardkitorecipies,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecipieskitModelList recipieskitModelList = arrayList.get(position);
        holder.txtTags.setText(recipieskitModelList.getFeedTextName());
        // Both values are rewritten on every bind, so a recycled card's listener reads the tag of
        // the row it currently shows.
        holder.txtID.setText(recipieskitModelList.getFeedid());
    }
    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTags;
        TextView txtID;
        CardView layout1;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtTags = itemView.findViewById(R.id.txtTags);
            txtID = itemView.findViewById(R.id.txtID);
            layout1 = itemView.findViewById(R.id.layout1);

            // The listener is on the whole card layout1, so a tap anywhere on the card opens the
            // filtered list.
            layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(c, SpecficRecipies.class);
                    // For a card bound with the name "lowcarb", the extras are SearchCategotryID
                    // "lowcarb" and FilterType "hashtag".
                    intent.putExtra("SearchCategotryID", txtTags.getText().toString());
                    intent.putExtra("FilterType", "hashtag");
                    c.startActivity(intent);
                }
            });
        }
    }
}
