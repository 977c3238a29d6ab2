/*
 * Shows a recipe screen with two lists, each filled by its own POST request sent when the activity
 * is created. One is a vertical list of recipes for the category and filter passed in the
 * launching intent; the other is a horizontal strip of tags for the same filter. Each response is
 * parsed by its own select method into the list that backs one adapter, and that adapter is then
 * notified. Both request bodies use the user id from the login preference and the intent extras,
 * which onCreate reads before queuing the requests. The filter button opens the category filter
 * screen when the device is online.
 */
package in.norvatix.appnina.Dashboard.recipes;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Adapter.RecipiesAdapter;
import in.norvatix.appnina.Adapter.RecipiesAdapterKito;
import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Model.RecipiesModelList;
import in.norvatix.appnina.Model.RecipieskitModelList;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecficRecipies extends AppCompatActivity implements View.OnClickListener {

    private TextView mTitle;
    private Toolbar toolbar;
    /**
     * recyclerview shows recipes through adapter and arrayList, and recyclerview2 shows tags
     * through adapter2 and arrayList2. Each adapter gets its list in onCreate, and the select
     * methods append to that same list and then notify.
     */
    RecyclerView recyclerview,recyclerview2;
    ArrayList<RecipiesModelList> arrayList;
    ArrayList<RecipieskitModelList> arrayList2;
    RecipiesAdapter adapter;
    RecipiesAdapterKito adapter2;
    StaggeredGridLayoutManager layoutManager,layoutManager2;
    LoginPreference loginPreference;
    String SESSION_USERID;
    String strHashTag;
    /**
     * Both come from intent extras and are null when the launcher leaves them out. FilterType is
     * sent by both requests, SearchCategotryID only by the recipe request.
     */
    String SearchCategotryID,FilterType;
    NetConnectivity netConnectivity;
    LinearLayout filter_btn;
    private static final String TAG = "Specificrecip";


    /**
     * Endpoint for the recipe list posted by getAllRecipiesList; the next field is the tag
     * endpoint posted by getAllKitoTage.
     */
    String strRecipiesDetailsListing = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_getapprecipeslist;

    String strRecipiesDetailsListingKITO = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_gettagsbyrecipeslist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specfic_recipies);

        netConnectivity=new NetConnectivity(this);

        recyclerview = findViewById(R.id.recyclerview);
        // One span in vertical orientation gives a single-column scrolling list; the tag list uses
        // one span horizontally, giving a single scrolling row.
        layoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        recyclerview2 = findViewById(R.id.recyclerview2);
        layoutManager2 = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
        recyclerview2.setLayoutManager(layoutManager2);

        arrayList = new ArrayList<>();
        arrayList2 = new ArrayList<>();
        // The adapters are built over the still-empty lists so that later responses can fill those
        // same lists in place.
        adapter = new RecipiesAdapter(SpecficRecipies.this,arrayList);
        adapter2 = new RecipiesAdapterKito(SpecficRecipies.this,arrayList2);
        recyclerview.setAdapter(adapter);
        recyclerview2.setAdapter(adapter2);

        loginPreference=new LoginPreference(this);
        // Read once here; both request bodies send this stored value rather than asking the
        // preference again.
        SESSION_USERID=loginPreference.get_USERID();
        toolbar = (Toolbar) findViewById(R.id.main_action_bar);
        setSupportActionBar(toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar);
        mTitle.setText("BN Recipes");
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

        SearchCategotryID=getIntent().getStringExtra("SearchCategotryID");
        FilterType=getIntent().getStringExtra("FilterType");
        // Both requests are queued here. Their getParams runs on Volley's thread when it builds the
        // request body, so SESSION_USERID, SearchCategotryID and FilterType are read above.
        getAllRecipiesList();
        getAllKitoTage();
        filter_btn=findViewById(R.id.filter_btn);
        filter_btn.setOnClickListener(this);
    }

    /**
     * Posts the user id, the shared credentials from AllConstantURL, a fixed type of Veg and the
     * filter to the tag endpoint. A reply is parsed and handed to selectKito. A JSONException from
     * either step is only printed, and a network error opens a dialog unless the activity is
     * finishing.
     */
    private void getAllKitoTage() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, strRecipiesDetailsListingKITO, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    selectKito(jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog alertDialog = new AlertDialog.Builder(SpecficRecipies.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                return;
                            }
                        });
                // Showing a dialog for a finishing activity can throw, so the dialog is skipped in
                // that case.
                if (!SpecficRecipies.this.isFinishing()) alertDialog.show();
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
                map.put("type","Veg");
                map.put("filter",FilterType);

                return map;
            }
        };
        // Volley.newRequestQueue builds and starts a fresh queue on every call, so each request
        // here runs on its own queue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Turns each entry of the result array into a tag model holding its id and hashtag_name,
     * appends it to arrayList2, then notifies adapter2 once. An empty array adds nothing but still
     * notifies. A missing key throws out of the loop before the notify, so entries already
     * appended are not announced to the adapter.
     */
    private void selectKito(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("result");
        for (int i = 0; i < jsonArray.length(); i++) {
            RecipieskitModelList BG = new RecipieskitModelList();
            JSONObject json = jsonArray.getJSONObject(i);


            BG.setFeedid(json.getString("id"));
            BG.setFeedTextName(json.getString("hashtag_name"));
            Log.e("Hash",json.getString("hashtag_name"));

            arrayList2.add(BG);
        }
        adapter2.notifyDataSetChanged();
    }

    /**
     * Posts the recipe query: the user id, a fixed screen name, the category and filter from the
     * intent, plus the shared credentials. Handling mirrors getAllKitoTage: a reply goes to
     * select, JSON errors are printed, and network errors raise a dialog.
     */
    private void getAllRecipiesList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, strRecipiesDetailsListing, new Response.Listener<String>() {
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
                AlertDialog alertDialog = new AlertDialog.Builder(SpecficRecipies.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                return;
                            }
                        });
                if (!SpecficRecipies.this.isFinishing()) alertDialog.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<String, String>();

                map.put("user_id", SESSION_USERID);
                map.put("screen_name",AllConstantURL.SCREEN_SPECFICISEARCH);
                map.put("category",SearchCategotryID);

                map.put("filter",FilterType);

                map.put("auth_key",AllConstantURL.auth_key);
                map.put("device",AllConstantURL.device);
                map.put("format",AllConstantURL.format);
                map.put("token",AllConstantURL.token);

                Log.d(TAG, "alex check");


                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Maps each result entry to a recipe model. category_name becomes the title and title becomes
     * the short description, and the image, view count, id and type are also stored. All six keys
     * are read with getString, which throws when one is absent, so one malformed entry stops the
     * loop before the adapter is notified. A result of three complete entries adds three items and
     * notifies once.
     */
    private void select(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("result");

        for (int i = 0; i < jsonArray.length(); i++) {
            RecipiesModelList BG = new RecipiesModelList();
            JSONObject json = jsonArray.getJSONObject(i);


            BG.setFeedRecipiesTitle(json.getString("category_name"));
            BG.setFeedImage(json.getString("image"));
            BG.setFeedRecipiesshortDescription(json.getString("title"));
            BG.setFeedRecipiesview(json.getString("app_recipes_view_count"));
            BG.setFeedRecipiesId(json.getString("id"));
            BG.setFeedfoodtype(json.getString("type"));

            arrayList.add(BG);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference, so only the filter view itself enters this branch. The
        // filter screen opens only when NetConnectivity reports a connection; otherwise a short
        // toast is the only effect. It is started with startActivity, so this screen reads no
        // result back from it.
        if (v==filter_btn){
            if (netConnectivity.isConnected()){
                Intent intent=new Intent(SpecficRecipies.this,RecipeFilterCategoryActivity.class);
                startActivity(intent);
            }else {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }



}
