/*
 * Shows the cities of one state and lets the user pick one, as the last step after the country and
 * state screens. onCreate takes the country and state names and ids from the intent and hands
 * them, with an initially empty list, to CityAdapter. It then posts the state_id to the city-list
 * page. select fills that same list from the response's result array and calls
 * notifyDataSetChanged so the RecyclerView shows the rows. The adapter must wrap arrayList before
 * the request starts, since select adds to the list the adapter already holds.
 */
package in.norvatix.appnina.EditProfile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Adapter.CityAdapter;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Model.CityModel;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the cities of the state chosen in StateActivity (extras country_name, country_id,
 * state_id, state_name); picking one returns to EditProfile (see CityAdapter).
 */
public class CityActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView mTitle;
    RecyclerView recyclerview;
    ArrayList<CityModel> arrayList;
    CityAdapter adapter;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Resolves to BASEURL + "api/" + "citylist", the page that returns the cities for a state_id.
     */
    String citylisturl = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.CITY_List;
    LoginPreference loginPreference;
    /**
     * The four location values are passed through to CityAdapter; of them, only state_id goes into
     * the request.
     */
    String SESSION_USERID, country_name, country_id, state_id, state_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_activity);

        toolbar = (Toolbar) findViewById(R.id.city_toolbar);
        setSupportActionBar(toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("City");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        loginPreference = new LoginPreference(this);
        SESSION_USERID = loginPreference.get_USERID();
        country_name = getIntent().getStringExtra("country_name");
        country_id = getIntent().getStringExtra("country_id");
        state_id = getIntent().getStringExtra("state_id");
        state_name = getIntent().getStringExtra("state_name");
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // A staggered grid with a span of 1 in the vertical direction lays the cities out as a
        // plain single-column list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // Created empty and shared with the adapter; select appends into this same object, so
        // replacing it would leave the adapter showing the old list.
        arrayList = new ArrayList<>();
        adapter = new CityAdapter(this, arrayList, country_name, country_id, state_id, state_name);
        recyclerview.setAdapter(adapter);
        // Runs after the adapter is attached, so the response always has a list and an adapter to
        // fill.
        getCity();
    }

    private void getCity() {
        StringRequest cityrequest = new StringRequest(Request.Method.POST, citylisturl, new Response.Listener<String>() {
            @Override
            public void onResponse(String ServerResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(ServerResponse);
                    select(jsonObject);
                } catch (JSONException e) {
                    // A response that is not a JSON object is only printed here, leaving the list
                    // empty without telling the user.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                AlertDialog alert = new AlertDialog.Builder(CityActivity.this).create();
                alert.setMessage("There might be network issue");
                alert.setButton(DialogInterface.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);
                params.put("user_id", SESSION_USERID);
                // Only the state id narrows the result; the country id is not sent.
                params.put("state_id", state_id);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(CityActivity.this);
        requestQueue.add(cityrequest);
    }

    private void select(JSONObject jsonObject) throws JSONException {
        // A missing or non-array result throws into the catch in onResponse before anything is
        // appended.
        JSONArray cityArray = jsonObject.getJSONArray("result");
        for (int i = 0; i < cityArray.length(); i++) {
            CityModel cityModel = new CityModel();
            JSONObject cityObject = cityArray.getJSONObject(i);
            cityModel.setFeedCityID(cityObject.getString("city_id"));
            cityModel.setFeedCityName(cityObject.getString("city_name"));
            // Appends without clearing the list first, so the rows of every response handled are
            // kept together.
            arrayList.add(cityModel);
        }
        // One notification after the loop redraws all rows at once. If a getString throws partway
        // through, this line is skipped, and the cities already appended show only after a later
        // change notification.
        adapter.notifyDataSetChanged();
    }
}
