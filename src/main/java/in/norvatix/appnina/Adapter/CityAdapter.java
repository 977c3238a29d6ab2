/*
 * Shows a list of cities as rows of the cardcity layout. Tapping a row's city name while a
 * connection is present opens EditProfile with the country and state given to the constructor,
 * plus the tapped city's id and name. The id and name are copied into each row's two text views at
 * bind time and read back from those views at click time, so a recycled row always sends the city
 * it currently shows.
 */
package in.norvatix.appnina.Adapter;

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
import in.norvatix.appnina.EditProfile.EditProfile;
import in.norvatix.appnina.Model.CityModel;
import in.norvatix.appnina.R;

import java.util.ArrayList;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.ViewHolder>{
    Context c;
    ArrayList<CityModel> arrayList;
    /**
     * Shared by all rows and reassigned each time a holder is created; every instance is built
     * from the same context c.
     */
    NetConnectivity netConnectivity;
    /**
     * Fixed for the whole list, so every tapped row forwards these same four values to
     * EditProfile.
     */
    String country_name,country_id,state_id,state_name;

    public CityAdapter(Context c, ArrayList<CityModel> arrayList,String country_name,String country_id,String state_id, String state_name) {
        this.c = c;
        this.arrayList = arrayList;
        this.country_name=country_name;
        this.country_id=country_id;
        this.state_name=state_name;
        this.state_id=state_id;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(c).inflate(R.layout.cardcity, viewGroup, false);
        return new CityAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CityAdapter.ViewHolder viewHolder, int i) {
        CityModel cityVoice = arrayList.get(i);
        // The id is kept in a text view so the click handler can read it back from the row instead
        // of holding an adapter position.
        viewHolder.cityid.setText(cityVoice.getFeedCityID());
        viewHolder.txt_city.setText(cityVoice.getFeedCityName());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView cityid;
        TextView txt_city;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            netConnectivity = new NetConnectivity(c);

            cityid = (TextView)itemView.findViewById(R.id.cityid);

            txt_city = (TextView) itemView.findViewById(R.id.txt_city);

            // This handler is set only on the name view, so the id view itself launches nothing
            // when tapped.
            txt_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (netConnectivity.isConnected()) {
                        Intent in = new Intent(c, EditProfile.class);
                        in.putExtra("country_name", country_name);
                        in.putExtra("country_id", country_id);
                        in.putExtra("state_id", state_id);
                        in.putExtra("state_name", state_name);
                        in.putExtra("city_id", cityid.getText().toString());
                        in.putExtra("city_name", txt_city.getText().toString());
                        // Sends the fixed value cityAdapter under ChangeType alongside the
                        // location extras.
                        in.putExtra("ChangeType", "cityAdapter");
                        c.startActivity(in);
                    } else {
                        // Without a connection nothing is launched and the user only sees a short
                        // toast.
                        Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
