/*
 * Renders SuccessStoriesModel entries as cardsuccessstories cards showing a full name, country,
 * weight-loss text, programme type, a short description, and before and after photos. The story id
 * is bound into the successID TextView, and the card's listener, set once per ViewHolder, reads
 * that id back on a tap. Because of this, a recycled card always opens the story it currently
 * shows. SuccessStoriesDetailActivity starts only when NetConnectivity reports a connected
 * network; otherwise a short toast is shown instead.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Dashboard.successstories.SuccessStoriesDetailActivity;
import in.norvatix.appnina.Model.SuccessStoriesModel;
import in.norvatix.appnina.R;

import java.util.ArrayList;

/**
 * Success-story cards. Tapping a card opens SuccessStoriesDetailActivity for that story.
 */
public class SuccessStoriesAdapter extends RecyclerView.Adapter<SuccessStoriesAdapter.ViewHolder> {
    Context c;
    ArrayList<SuccessStoriesModel> arrayList;
    /**
     * Replaced in every ViewHolder constructor with a fresh NetConnectivity over c, so all cards
     * check through the instance created last.
     */
    NetConnectivity netConnectivity;

    public SuccessStoriesAdapter(Context c, ArrayList<SuccessStoriesModel> arrayList) {
        this.c = c;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(c).inflate(R.layout.cardsuccessstories, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SuccessStoriesModel model = arrayList.get(position);
        // The name is joined from first and last name with one space, so first "X" and last "Y"
        // give "X Y". Java string concatenation turns a null part into the text "null".
        holder.txtname.setText(model.getFeedFirstName() + " " + model.getFeedLastName());
        holder.txtcountry.setText(model.getFeedCountryName());
        holder.txtweightloss.setText(model.getFeedWeightLoss());
        holder.txtprogramtype.setText(model.getFeedProgramType());
        holder.txtshortdescription.setText(model.getFeedtxtShortDescription());
        // The story id is kept in a hidden TextView so the click reads back the row currently bound.
        holder.successID.setText(model.getFeedID());
        // The before and after photos are two separate Glide requests into their own ImageViews,
        // so they load independently and either may appear first.
        Glide.with(c).load(model.getFeedBefore()).into(holder.photo_before);
        Glide.with(c).load(model.getFeedAfter()).into(holder.photo_after);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView success_card;
        ImageView photo_before, photo_after;
        TextView txtname, txtcountry, txtweightloss, txtprogramtype, txtshortdescription, successID;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            success_card = itemView.findViewById(R.id.success_card);
            photo_before = itemView.findViewById(R.id.photo_before);
            photo_after = itemView.findViewById(R.id.photo_after);
            txtname = itemView.findViewById(R.id.txtname);
            txtcountry = itemView.findViewById(R.id.txtcountry);
            txtweightloss = itemView.findViewById(R.id.txtweightloss);
            txtprogramtype = itemView.findViewById(R.id.txtprogramtype);
            txtshortdescription = itemView.findViewById(R.id.txtshortdescription);
            successID = itemView.findViewById(R.id.successID);
            netConnectivity = new NetConnectivity(c);

            success_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (netConnectivity.isConnected()) {
                        Intent intent = new Intent(c, SuccessStoriesDetailActivity.class);
                        // SuccessStoriesDetailActivity must read the id under exactly this key
                        // string.
                        intent.putExtra("SuccessStroiesId", successID.getText().toString());
                        c.startActivity(intent);
                    } else {
                        Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
