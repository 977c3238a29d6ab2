/*
 * Lists success stories that match a program name passed in the launching intent. onCreate reads
 * that name and the saved user id, sets up a single-column list over an empty model list, and
 * posts one search request. The response is parsed by select into that list and the adapter is
 * notified. The list is never reloaded, so it shows the result of the one request made when the
 * screen opened.
 */
package in.norvatix.appnina.Dashboard.successstories;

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

import in.norvatix.appnina.Adapter.SuccessStoriesAdapter;
import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Model.SuccessStoriesModel;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecficSearchSuccessStories extends AppCompatActivity {

    RecyclerView recyclerview;
    ArrayList<SuccessStoriesModel> arrayList;
    SuccessStoriesAdapter adapter;
    StaggeredGridLayoutManager layoutManager;
    private TextView mTitle;
    private Toolbar toolbar;
    String SESSION_USERID;
    LoginPreference loginPreference;
    /**
     * Search text taken from the Specificprogramname extra. It is null if the launcher leaves it
     * out, and it is sent as the search parameter.
     */
    String strSpecificprogramname;
    Thread th;
    NetConnectivity netConnectivity;
    String strsuccessStoriesURl = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_testimonials;
    String strProgrammURl = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_programbytestimonials;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specfic_search_success_stories);

        netConnectivity=new NetConnectivity(this);

        strSpecificprogramname=getIntent().getStringExtra("Specificprogramname");
        toolbar = findViewById(R.id.main_action_bar);
        setSupportActionBar(toolbar);
        mTitle = toolbar.findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar);
        mTitle.setText("Success Stories");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Enable the Up button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        recyclerview = findViewById(R.id.recyclerview);
        layoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        // The adapter keeps this list, so select appends to it rather than replacing it.
        arrayList = new ArrayList<>();
        adapter = new SuccessStoriesAdapter(SpecficSearchSuccessStories.this,arrayList);
        recyclerview.setAdapter(adapter);

        loginPreference=new LoginPreference(this);
        SESSION_USERID=loginPreference.get_USERID();


        // Runs last so that the user id and program name are already set when Volley later builds
        // the request body.
        getDetailsSuccessStoried();

    }

    /**
     * Posts the user id, the shared credentials and the search text to the testimonials endpoint.
     * A reply is parsed and passed to select, and a JSONException is only printed. On a network
     * error, a dialog with the network message is shown.
     */
    private void getDetailsSuccessStoried() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, strsuccessStoriesURl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    select(jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog alertDialog = new AlertDialog.Builder(SpecficSearchSuccessStories.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                return;
                            }
                        });
                alertDialog.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<String, String>();

                map.put("user_id", SESSION_USERID);
                map.put("auth_key",AllConstantURL.auth_key);
                map.put("device",AllConstantURL.device);
                map.put("format",AllConstantURL.format);
                map.put("token",AllConstantURL.token);
                map.put("search", strSpecificprogramname);

                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Builds one model per result entry from nine string fields: first and last name, short
     * description, weight loss, before and after photo addresses, id, package type and country
     * name. Every field is read with getString, so an entry missing any of them throws and stops
     * the loop before the adapter is notified. An empty result array adds nothing and still
     * notifies.
     */
    private void select(JSONObject jsonObject) throws JSONException  {
        JSONArray jsonArray = jsonObject.getJSONArray("result");
        for (int i = 0; i < jsonArray.length(); i++) {
            SuccessStoriesModel BG = new SuccessStoriesModel();
            JSONObject json = jsonArray.getJSONObject(i);



            String strFirstName=json.getString("first_name");
            String strLastName=json.getString("last_name");
            String strShortDescription=json.getString("short_descriptions");
            String strWeightLoss=json.getString("weight_loss");
            String strPhotoBefore=json.getString("photo_before");
            String strPhotoAfter=json.getString("photo_after");
            String strFeedID=json.getString("id");
            // The package_type key is stored through setFeedProgramType, so the JSON key and the
            // model setter use different names.
            String strFeedPlanType=json.getString("package_type");
            String strFeedcountry=json.getString("country_name");

            BG.setFeedFirstName(strFirstName);
            BG.setFeedLastName(strLastName);
            BG.setFeedtxtShortDescription(strShortDescription);
            BG.setFeedWeightLoss(strWeightLoss);
            BG.setFeedBefore(strPhotoBefore);
            BG.setFeedAfter(strPhotoAfter);
            BG.setFeedID(strFeedID);
            BG.setFeedProgramType(strFeedPlanType);
            BG.setFeedCountryName(strFeedcountry);

            arrayList.add(BG);
        }
        adapter.notifyDataSetChanged();
    }

}
