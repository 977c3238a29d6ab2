/*
 * Binds a list of CountryModel rows into cardcountry cards, each showing a country id and name,
 * and turns a tap on the name into the next step of picking a location. The tap reads the id and
 * name back from the card's own TextViews, so whatever onBindViewHolder last wrote is what gets
 * passed on. It then starts StateActivity with both as extras and finishes the hosting activity,
 * but only while NetConnectivity reports a connected network; otherwise a short toast appears.
 */
package in.norvatix.appnina.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.EditProfile.StateActivity;
import in.norvatix.appnina.Model.CountryModel;
import in.norvatix.appnina.R;

import java.util.ArrayList;

/**
 * Lists countries. Picking a country opens StateActivity with the chosen country.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {

    Context c;
    ArrayList<CountryModel> arrayList;
    /**
     * Shared by every holder: each ViewHolder constructor replaces it with a new NetConnectivity
     * over the same context c, so taps on any row use the instance created last.
     */
    NetConnectivity netConnectivity;

    public CountryAdapter(Context c, ArrayList<CountryModel> arrayList) {
        this.c = c;
        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(c).inflate(R.layout.cardcountry, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CountryModel model = arrayList.get(position);
        // The id goes into a TextView of its own so the click handler can read the bound row's id
        // without tracking an adapter position.
        holder.countryid.setText(model.getFeedCountryId());
        holder.txt_country.setText(model.getFeedCountryname());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_country;
        TextView countryid;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            countryid = itemView.findViewById(R.id.countryid);
            txt_country = itemView.findViewById(R.id.txt_country);

            netConnectivity = new NetConnectivity(c);
            txt_country.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (netConnectivity.isConnected()) {
                        Intent intent = new Intent(c, StateActivity.class);
                        intent.putExtra("country_id", countryid.getText().toString());
                        intent.putExtra("country_name", txt_country.getText().toString());
                        // Finishing right after the start takes the country list off the back
                        // stack. The cast requires c to be an Activity, or the tap throws
                        // ClassCastException.
                        c.startActivity(intent);
                        ((Activity) c).finish();
                    } else {
                        Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
