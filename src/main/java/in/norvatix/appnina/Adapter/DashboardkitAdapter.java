/*
 * Shows the dashboard e-kit tiles from a list of DashboardEkitModel, each with a title, a
 * Glide-loaded image and the e-kit id, and opens the e-kit details on a tap. Binding writes the id
 * into the ekitID TextView. The card's click listener, set once per ViewHolder, reads that id
 * back, so a recycled holder sends the id of the row it currently shows. Navigation needs a
 * connected network according to NetConnectivity; otherwise a short toast is shown and nothing
 * opens.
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
import in.norvatix.appnina.Dashboard.weightracker.RestaurentMenuGuideActivity;
import in.norvatix.appnina.Model.DashboardEkitModel;
import in.norvatix.appnina.R;

import java.util.ArrayList;

/**
 * E-kit tiles on the dashboard. Tapping a tile opens RestaurentMenuGuideActivity for that e-kit id.
 */
public class DashboardkitAdapter extends RecyclerView.Adapter<DashboardkitAdapter.ViewHolder> {
    Context c;
    ArrayList<DashboardEkitModel> arrayList;
    /**
     * Reassigned by each ViewHolder constructor, so all holders end up using whichever instance
     * was created last, each one built over the same context c.
     */
    NetConnectivity netConnectivity;

    public DashboardkitAdapter(Context c, ArrayList<DashboardEkitModel> arrayList) {
        this.c = c;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(c).inflate(R.layout.carddashboardekit, parent, false);
        // Click listeners are attached in the ViewHolder constructor, so each holder gets exactly
        // one listener no matter how often it is rebound.
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DashboardEkitModel model = arrayList.get(position);
        holder.dashboard_title.setText(model.getFeedEkitStringName());
        // The id is kept in a hidden TextView so the click reads back the row currently bound.
        holder.ekitID.setText(model.getFeedEkitID());
        // Glide loads the image asynchronously, and a new into() on the same ImageView replaces
        // that view's earlier request. A recycled tile therefore ends up with the image of the row
        // it now shows.
        Glide.with(c).load(model.getFeedEkitImage()).into(holder.dashboard_icon);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CardView ekit_card;
        ImageView dashboard_icon;
        TextView dashboard_title, ekitID;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ekit_card = itemView.findViewById(R.id.ekit_card);
            dashboard_icon = itemView.findViewById(R.id.dashboard_icon);
            dashboard_title = itemView.findViewById(R.id.dashboard_title);
            ekitID = itemView.findViewById(R.id.ekitID);
            netConnectivity = new NetConnectivity(c);

            ekit_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (netConnectivity.isConnected()) {
                        Intent intent = new Intent(c, RestaurentMenuGuideActivity.class);
                        intent.putExtra("EkitID", ekitID.getText().toString());
                        // Alongside the id, RestaurentMenuGuideActivity receives a screen_name,
                        // which this adapter always sets to the literal "ekit_details".
                        intent.putExtra("screen_name", "ekit_details");
                        // The hosting activity is not finished, so Back returns to it.
                        c.startActivity(intent);
                    } else {
                        Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
