/*
 * Shows a screen with a vertical list of recipes and a sideways strip of hashtags, each filled
 * from a POST request to the server. onCreate wires the views and binds each RecyclerView to an
 * adapter over a list field. It then reads the session values and queues the Veg recipe request
 * and the hashtag request. The response listeners parse the "result" array into model objects,
 * append them to those same lists and notify the adapters. Clicking the veg checkbox clears the
 * recipe list and requests either the Veg list or the untyped list again. Search submissions and
 * the filter and home buttons open another activity when the connectivity check passes, and
 * otherwise show a toast.
 */
package in.norvatix.appnina.Dashboard.recipes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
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
import in.norvatix.appnina.Dashboard.LeadDashboard;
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

/**
 * The class is an activity: it sets its own layout and sends every registered click to the single
 * onClick below, which compares the clicked view with each stored field.
 */
public class ReceipeFragment extends AppCompatActivity implements View.OnClickListener {

   /**
    * Both recipe requests post to this same URL; the Veg list and the all-types list differ only
    * in whether a "type" parameter is sent.
    */
   String strRecipiesDetailsListing = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_getapprecipeslist;
    /**
     * Hashtag endpoint, requested once from onCreate.
     */
    String strRecipiesDetailsListingKITO = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_gettagsbyrecipeslist;
    EditText recipe_search_bar;
    RecipiesAdapter adapter;
    RecipiesAdapterKito adapter2;
    StaggeredGridLayoutManager layoutManager,layoutManager2;
    RecyclerView recyclerview, recyclerview2;
    /**
     * The adapters are given these exact list objects, so the parse methods must add to and clear
     * them in place; assigning a new list would leave an adapter showing the old one.
     */
    ArrayList<RecipiesModelList> arrayList;
    ArrayList<RecipieskitModelList> arrayList2;
    String strFoodType, strHealthScoreStatus;
    ImageView btn_back_header;
    SearchView btn_search;
    String strcheckRecipiesName;
    LinearLayout filter_btn;
    Context c;
    LoginPreference loginPreference;
    String SESSION_USERID, SESSION_USERTNAME, SESSION_EMAILID, SESSION_USERTYPE;
    String strnotifcationID;
    NetConnectivity netConnectivity;
    CheckBox veg_checkbox;
    LinearLayout home_btn;

    @Nullable
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recipes_list);

        netConnectivity = new NetConnectivity(ReceipeFragment.this);
        btn_back_header = (ImageView) findViewById(R.id.btn_back_header);
        btn_search = (SearchView) findViewById(R.id.btn_search);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview2 = (RecyclerView) findViewById(R.id.recyclerview2);
        recipe_search_bar = (EditText) findViewById(R.id.recipe_search_bar);
        veg_checkbox = (CheckBox) findViewById(R.id.veg_checkbox);
        // A span count of 1 gives a single column of recipes; the second manager is horizontal
        // with one row, so the hashtags scroll sideways.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        layoutManager2=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview2.setLayoutManager(layoutManager2);
        arrayList = new ArrayList<>();
        arrayList2=new ArrayList<>();
        adapter = new RecipiesAdapter(ReceipeFragment.this, arrayList);
         adapter2=new RecipiesAdapterKito(ReceipeFragment.this,arrayList2);
        loginPreference = new LoginPreference(ReceipeFragment.this);
        SESSION_USERID = loginPreference.get_USERID();
        SESSION_USERTNAME = loginPreference.get_USER_NAME();
        SESSION_EMAILID = loginPreference.get_USER_EMAIL();
        SESSION_USERTYPE = loginPreference.get_USER_TYPE();
        strFoodType = loginPreference.get_USER_FoodType();
        // Adapters are attached before any request is queued, so a response that arrives later
        // always finds them in place.
        recyclerview.setAdapter(adapter);
        recyclerview2.setAdapter(adapter2);


        btn_back_header.setOnClickListener(this);
        // Both requests are only queued here. Volley calls getParams on its own thread when it
        // builds the body, so the fields read there (SESSION_USERID, strFoodType) are set above.
        getAllRecipiesList();
        getAllKitoTage();

        filter_btn = (LinearLayout) findViewById(R.id.filter_btn);
        filter_btn.setOnClickListener(this);
        recipe_search_bar.setOnClickListener(this);
        btn_search.setOnClickListener(this);

        // Writes the session values just read back to the preference, with "Done" as the last
        // argument; the same call is repeated on every checkbox click.
        loginPreference.set_USERID(SESSION_USERID, SESSION_USERTNAME, SESSION_EMAILID, SESSION_USERTYPE, strFoodType, "Done");

        // Matches the box to the Veg request already queued; setChecked does not fire the click
        // listener, so no second request is made.
        veg_checkbox.setChecked(true);
        veg_checkbox.setOnClickListener(this);
        home_btn = (LinearLayout) findViewById(R.id.home_btn);
        home_btn.setOnClickListener(this);


        // Only submissions act; text changes return false and do nothing.
        btn_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(final String newText) {
                // An empty query shows a dialog and starts nothing.
                if (btn_search.getQuery().length() == 0) {
                    AlertDialog alertDialog = new AlertDialog.Builder(ReceipeFragment.this).create();
                    alertDialog.setMessage("Please Type Something For Search");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    if (netConnectivity.isConnected()) {
                        // Passes the typed text under "SearchCategotryID", with "recipes_name" as
                        // FilterType.
                        Intent aa = new Intent(ReceipeFragment.this, SpecficRecipies.class);
                        aa.putExtra("SearchCategotryID", newText);
                        aa.putExtra("FilterType", "recipes_name");
                        startActivity(aa);
                    } else {
                        Toast.makeText(ReceipeFragment.this, "No Internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false leaves the SearchView to run its default submit handling as
                // well.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }


        });
    }

    /**
     * Fetches hashtags with filter "hashtag" and the user's food type. On success selectKito fills
     * arrayList2; on a network or server error only a short toast appears and the strip stays as
     * it was. The list is never cleared, because this runs only from onCreate.
     */
    private void getAllKitoTage() {
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, strRecipiesDetailsListingKITO, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // A body that is not a JSON object throws here; the exception is only printed,
                    // so the strip keeps whatever it had.
                    JSONObject jsonObject = new JSONObject(response);
                    selectKito(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(ReceipeFragment.this, "check API", Toast.LENGTH_SHORT).show();


            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", SESSION_USERID);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);
                params.put("type", strFoodType);
                params.put("filter", "hashtag");
                return params;

            }
        };

        // Volley sends the request on its own threads and delivers both listeners on the main
        // thread, which is why the listeners can touch the adapters and show dialogs.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Each entry must carry "id" and "hashtag_name". getString throws JSONException if either is
     * missing, which ends the loop before notifyDataSetChanged, so entries added earlier stay in
     * the list but the adapter is not told. Example: three entries with the second lacking "id"
     * leave one model in arrayList2 and the strip unrefreshed. A missing "result" throws before
     * anything is added.
     */
    private void selectKito(JSONObject response) throws JSONException {

        JSONArray jsonArray = response.getJSONArray("result");

        for (int i = 0; i < jsonArray.length(); i++) {

            RecipieskitModelList modelList = new RecipieskitModelList();
            JSONObject modelobject = jsonArray.getJSONObject(i);

            modelList.setFeedid(modelobject.getString("id"));
            modelList.setFeedTextName(modelobject.getString("hashtag_name"));
            String text=modelobject.getString("hashtag_name");
            Log.e("Hash",text);





            arrayList2.add(modelList);
        }
        adapter2.notifyDataSetChanged();

    }

    /**
     * Asks for Veg recipes only, through a fixed "type" of "Veg", and select appends the parsed
     * rows. Called from onCreate and whenever a click leaves the checkbox checked.
     */
    private void getAllRecipiesList() {

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, strRecipiesDetailsListing, new Response.Listener<String>() {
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
                AlertDialog alertDialog = new AlertDialog.Builder(ReceipeFragment.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The dialog is shown only while the activity is not finishing, since showing a
                // dialog for an activity that is being torn down could fail with a window error.
                if (!ReceipeFragment.this.isFinishing()) alertDialog.show();

            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", SESSION_USERID);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);
                params.put("type", "Veg");


                return params;

            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Maps each entry's "category_name", "image", "title", "app_recipes_view_count", "id" and
     * "type" onto one model, keeping the result's order, then refreshes once after the loop. Any
     * missing key throws and stops both the loop and the refresh, leaving the rows added so far in
     * arrayList.
     */
    private void select(JSONObject response) throws JSONException {

        JSONArray jsonArray = response.getJSONArray("result");

        for (int i = 0; i < jsonArray.length(); i++) {

            RecipiesModelList modelList = new RecipiesModelList();
            JSONObject modelobject = jsonArray.getJSONObject(i);


            modelList.setFeedRecipiesTitle(modelobject.getString("category_name"));
            modelList.setFeedImage(modelobject.getString("image"));
            modelList.setFeedRecipiesshortDescription(modelobject.getString("title"));
            modelList.setFeedRecipiesview(modelobject.getString("app_recipes_view_count"));
            modelList.setFeedRecipiesId(modelobject.getString("id"));
            modelList.setFeedfoodtype(modelobject.getString("type"));


            arrayList.add(modelList);
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Shares the store listing link as plain text, as the other screens' share icon does.
            case R.id.txtShareIcon:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=in.norvatix.appnina");
                sharingIntent.setType("text/plain");
                // A null title lets the chooser use the platform's default heading.
                startActivity(Intent.createChooser(sharingIntent, null));
        }
        // There is no break, but with a single case control simply falls through to the super
        // call, whose result is returned for every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but each compares v with a different view, so at most one
        // branch runs per click.
        if (v == btn_back_header) {
            finish();
        }


        if (v == filter_btn) {
            if (netConnectivity.isConnected()) {
                Intent aa = new Intent(ReceipeFragment.this, RecipeFilterCategoryActivity.class);
                startActivity(aa);
            } else {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }
        if (v == btn_search) {
            strcheckRecipiesName = recipe_search_bar.getText().toString();
            if (strcheckRecipiesName.equals("   ")) {
                Toast.makeText(ReceipeFragment.this, "Please Type Something For Search", Toast.LENGTH_SHORT).show();
            }


        }

        // Checked asks for the Veg list again; unchecked asks for every type.
        if (v == veg_checkbox) {
            loginPreference.set_USERID(SESSION_USERID, SESSION_USERTNAME, SESSION_EMAILID, SESSION_USERTYPE, strFoodType, "Done");
            // Cleared first so that select or select1 fills an empty list instead of appending to
            // the earlier results; the adapter is told at once, so the shown rows go with them.
            arrayList.clear();
            adapter.notifyDataSetChanged();
            if (veg_checkbox.isChecked()) {
                getAllRecipiesList();
            } else {
                getAllRecipiesListnonveg();
            }

        }

        if (v == home_btn) {
            if (netConnectivity.isConnected()) {
                Intent aa = new Intent(ReceipeFragment.this, LeadDashboard.class);
                startActivity(aa);
                // finish removes this screen, so pressing back from the dashboard does not return
                // here.
                finish();
            } else {
                Toast.makeText(ReceipeFragment.this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Same request as getAllRecipiesList but with no "type" parameter, and results go through
     * select1. It runs only when a click leaves the checkbox unchecked.
     */
    private void getAllRecipiesListnonveg() {

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, strRecipiesDetailsListing, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    select1(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog alertDialog = new AlertDialog.Builder(ReceipeFragment.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                if (!ReceipeFragment.this.isFinishing()) alertDialog.show();

            }
        }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", SESSION_USERID);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);


                return params;

            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Parses exactly as select does. A field change in one must be made in the other for the Veg
     * and all-types lists to hold the same data.
     */
    private void select1(JSONObject response) throws JSONException {

        JSONArray jsonArray = response.getJSONArray("result");

        for (int i = 0; i < jsonArray.length(); i++) {

            RecipiesModelList modelList = new RecipiesModelList();
            JSONObject modelobject = jsonArray.getJSONObject(i);


            modelList.setFeedRecipiesTitle(modelobject.getString("category_name"));
            modelList.setFeedImage(modelobject.getString("image"));
            modelList.setFeedRecipiesshortDescription(modelobject.getString("title"));
            modelList.setFeedRecipiesview(modelobject.getString("app_recipes_view_count"));
            modelList.setFeedRecipiesId(modelobject.getString("id"));
            modelList.setFeedfoodtype(modelobject.getString("type"));


            // Appends to the list that the checkbox click cleared just before the request was
            // queued.
            arrayList.add(modelList);
        }
        adapter.notifyDataSetChanged();

    }
}
