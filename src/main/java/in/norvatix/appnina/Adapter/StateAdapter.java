/*
 * Lists the states of a chosen country and moves on to city selection when one is picked. The
 * adapter is built with the country's id and name, which are the same for every row.
 * onBindViewHolder writes each state's id and name into its row. The ViewHolder's click listener
 * on the state name sends both country values and the tapped row's state values to CityActivity.
 * After starting that screen, it finishes the current one, so back navigation does not return to
 * this state list.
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
import in.norvatix.appnina.EditProfile.CityActivity;
import in.norvatix.appnina.Model.StateModel;
import in.norvatix.appnina.R;

import java.util.ArrayList;

public class StateAdapter extends RecyclerView.Adapter<StateAdapter.ViewHolder> {

    Context c;
    ArrayList<StateModel> arrayList;
    NetConnectivity netConnectivity;
    /**
     * Set once in the constructor and passed unchanged with every state tap, whichever row is
     * chosen.
     */
    String country_name, country_id;


    public StateAdapter(Context c, ArrayList<StateModel> arrayList, String country_id, String country_name) {
        this.c = c;
        this.arrayList = arrayList;
        this.country_id = country_id;
        this.country_name = country_name;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(c).inflate(R.layout.cardstate, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        StateModel model = arrayList.get(position);

        // The state id goes into a text view so that the click handler can read it for whichever
        // state this recycled holder currently shows.
        holder.stateid.setText(model.getFeedStateID());
        holder.txt_state.setText(model.getFeedStateName());

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView txt_state;
        TextView stateid;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            stateid = itemView.findViewById(R.id.stateid);
            txt_state = itemView.findViewById(R.id.txt_state);


            // Each holder replaces the adapter-wide NetConnectivity with one built from c, and the
            // state click reads it.
            netConnectivity = new NetConnectivity(c);
            // Only the state name text is clickable, not the whole row.
            txt_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(netConnectivity.isConnected()){
                        Intent intent = new Intent(c, CityActivity.class);
                        intent.putExtra("country_name", country_name);
                        intent.putExtra("country_id", country_id);
                        // For example, tapping a row bound with id "7" and name "Kerala" sends
                        // state_id "7" and state_name "Kerala", plus the adapter's country_id and
                        // country_name.
                        intent.putExtra("state_id", stateid.getText().toString());
                        intent.putExtra("state_name", txt_state.getText().toString());
                        // c must be an Activity, because the next line casts it to finish the
                        // state screen. Any other Context type would throw ClassCastException on
                        // tap.
                        c.startActivity(intent);
                        ((Activity)c).finish();
                    }
                    else{
                        // With no connection, a toast is shown and the user stays on the state
                        // list.
                        Toast.makeText(c,"No Internet connection",Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }
}
