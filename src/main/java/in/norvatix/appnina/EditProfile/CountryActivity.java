/*
 * Shows a one-column list of countries fetched from the server. onCreate sets up the toolbar and
 * reads the user id from LoginPreference. It then attaches a CountryAdapter to an empty list and
 * calls getCountry, which posts the request through Volley. On success the reply is parsed and
 * handed to select, which appends one CountryModel per entry of the "result" array to that same
 * list and refreshes the adapter. A network failure shows an alert, while a reply that is not
 * valid JSON or lacks an expected key is only logged.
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

import in.norvatix.appnina.Adapter.CountryAdapter;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Model.CountryModel;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the countries; picking one opens StateActivity (see CountryAdapter).
 */
public class CountryActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private TextView mTitle;
    RecyclerView recyclerview;
    ArrayList<CountryModel> arrayList;
    CountryAdapter adapter;
    StaggeredGridLayoutManager layoutManager;
    /**
     * Endpoint built once per instance by joining the base address, the directory and the
     * page-name constants.
     */
    String countrylisturl = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.COUNTRY_List;
    LoginPreference loginPreference;
    /**
     * Read in onCreate before getCountry is called, so getParams can send it as user_id.
     */
    String SESSION_USERID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country_activity);

        toolbar = (Toolbar) findViewById(R.id.country_toolbar);
        setSupportActionBar(toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("Country");
        // The toolbar's own TextView draws the title, so the action bar's built-in title is hidden
        // to avoid showing it twice.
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
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // One span in the vertical direction, so the grid behaves like a plain vertical list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // select later fills this same list object, so the screen stays empty until the reply
        // arrives.
        arrayList = new ArrayList<>();
        adapter = new CountryAdapter(this, arrayList);
        recyclerview.setAdapter(adapter);
        // Called last, after the adapter is attached, so the reply always has an adapter to
        // refresh.
        getCountry();
    }

    private void getCountry() {
        // POST request; the form fields come from getParams below rather than from the URL.
        StringRequest countryrequest = new StringRequest(Request.Method.POST, countrylisturl, new Response.Listener<String>() {
            @Override
            public void onResponse(String ServerResponse) {
                try {
                    JSONObject jsonObject = new JSONObject(ServerResponse);
                    select(jsonObject);
                } catch (JSONException e) {
                    // A parse failure is only logged, so the user sees no message and the list
                    // keeps whatever select added before it threw.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley error, such as no connection or an error status, ends here instead of
                // in onResponse.
                AlertDialog alert = new AlertDialog.Builder(CountryActivity.this).create();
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
                // Four shared request constants plus the session user id read in onCreate.
                Map<String, String> params = new HashMap<>();
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);
                params.put("user_id", SESSION_USERID);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(CountryActivity.this);
        requestQueue.add(countryrequest);
    }

    private void select(JSONObject jsonObject) throws JSONException {
        // Throws JSONException if "result" is missing or is not an array, and the caller catches
        // it. Two objects in the array add two rows; an empty array adds none but still refreshes.
        JSONArray countryArray = jsonObject.getJSONArray("result");
        for (int i = 0; i < countryArray.length(); i++) {
            CountryModel countryModel = new CountryModel();
            JSONObject countryObject = countryArray.getJSONObject(i);
            // getString throws if either key is absent, which ends the loop and skips the refresh
            // below.
            countryModel.setFeedCountryname(countryObject.getString("country_name"));
            countryModel.setFeedCountryId(countryObject.getString("country_id"));
            // The list is never cleared here, so each call adds to the rows already present.
            arrayList.add(countryModel);
        }
        // A single refresh after the loop redraws all the appended rows at once.
        adapter.notifyDataSetChanged();
    }
}
