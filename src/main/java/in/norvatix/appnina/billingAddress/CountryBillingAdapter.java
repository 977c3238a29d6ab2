/*
 * Binds countries into tappable rows and, on a tap, records the chosen country for the logged-in
 * user and opens the plan cart. The constructor keeps the list, three ids passed through to the
 * cart, and the user id read once from login preferences. A tap reads the country id back from its
 * row, queues a POST to the billing-country update endpoint, and starts the cart right away
 * without waiting for the reply.
 */
package in.norvatix.appnina.billingAddress;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.R;
import in.norvatix.appnina.plan.PlanCartActivity;
import in.norvatix.appnina.session.LoginPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CountryBillingAdapter extends RecyclerView.Adapter<CountryBillingAdapter.ViewHolder> {
    Context c;
    String programmID,psession_id,p_idd;

    ArrayList<CountryBillingModel> arrayList;


    String updateBillingAdressPlanListActivityURL = AllConstantURL.BASEURL+ AllConstantURL.DIRECTORYNAME+AllConstantURL.Page_BillingCountryUpdate;
    String strCountryCode;
    String SESSION_USERID;
    LoginPreference loginPreference;
    public CountryBillingAdapter(Context c, ArrayList<CountryBillingModel> arrayList,String programmID, String psession_id, String p_idd) {
        this.c = c;
        this.arrayList = arrayList;
        this.programmID=programmID;
        this.psession_id=psession_id;
        this.p_idd=p_idd;
        loginPreference = new LoginPreference(c);
        // Read once here, so a user id changed later is not picked up by this adapter's requests.
        SESSION_USERID = loginPreference.get_USERID();

    }

    String newcountryselection;
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(c).inflate(R.layout.cardcountrybilling,viewGroup,false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        CountryBillingModel model= arrayList.get(i);
        viewHolder.countryid.setText(model.getFeedCountryId());
        viewHolder.txt_country.setText(model.getFeedCountryname());
        viewHolder.countryid.setText(model.getFeedCountryId());

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends  RecyclerView.ViewHolder{
        TextView countryid,txt_country;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            countryid = (TextView) itemView.findViewById(R.id.countryid);
            txt_country = (TextView) itemView.findViewById(R.id.txt_country);

            // Attached once per holder and reads the row's views at tap time, so it stays correct
            // after the holder is rebound to another country.
            txt_country.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id comes from the row's text, not from a list position.
                    strCountryCode = countryid.getText().toString();

                    updateBillingAddress(strCountryCode);


                    // The cart may open before the server has stored the country; a failed update
                    // shows only as a toast.
                    Intent in1 = new Intent(c, PlanCartActivity.class);
                    in1.putExtra("country_name", txt_country.getText().toString());
                    in1.putExtra("ProgrammID", programmID);
                    in1.putExtra("psession_id",psession_id);
                    in1.putExtra("p_idd",p_idd);

                    c.startActivity(in1);


                }
            });
        }
    }
    private void updateBillingAddress(final String strCountryCode) {
        // The reply body is ignored; only errors reach the user, as a toast of the error message.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, updateBillingAdressPlanListActivityURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(c, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields: address and zipcode go out as empty strings, and the second
                // format put overwrites the first with the same value.
                HashMap<String, String> map = new HashMap<>();

                map.put("auth_key", AllConstantURL.auth_key);
                map.put("device",AllConstantURL.device);
                map.put("token",AllConstantURL.token);
                map.put("format",AllConstantURL.format);
                map.put("user_id", SESSION_USERID);
                map.put("address","");
                map.put("format",AllConstantURL.format);
                map.put("zipcode","");
                map.put("country_id", strCountryCode);



                return map;
            }
        };
        // A new queue is made on every tap; Volley runs the request off the main thread and calls
        // the listeners back on it.
        RequestQueue rq = Volley.newRequestQueue(c);
        rq.add(stringRequest);

    }
}
