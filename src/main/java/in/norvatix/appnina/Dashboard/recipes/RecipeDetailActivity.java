/*
 * Shows one recipe, whose id comes from the "RecipiesID" intent extra, as a header of nutrition
 * facts plus two switchable lists: ingredients and preparation steps. onCreate wires both lists to
 * their adapters and backing lists. It then sends three POST requests to the same recipe-details
 * endpoint with identical parameters. Each response handler reads a different part of the reply:
 * getAllIngredients fills the ingredient list, getAllDirection fills the step list, and
 * getAllDetails fills the header views. A radio group decides which list is visible, and the share
 * icon opens a plain-text share chooser only when a connection is reported.
 */
package in.norvatix.appnina.Dashboard.recipes;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import in.norvatix.appnina.Adapter.RecipeDirectionAdapter;
import in.norvatix.appnina.Adapter.RecipesIngredinateAdapter;
import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Model.RecipesIngredinateModel;
import in.norvatix.appnina.Model.RecipiesDirectionModel;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecipeDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both managers use one span in vertical orientation, so each recycler lays out as a simple
     * single-column list.
     */
    StaggeredGridLayoutManager layoutManager1, layoutManager2;
    RecyclerView recyclerview1, recyclerview2;
    RelativeLayout btn_back_header;
    RecipesIngredinateAdapter adapter;
    NetConnectivity netConnectivity;
    /**
     * Rows for the ingredient list; select appends to this list and then calls
     * notifyDataSetChanged on adapter, which was constructed with it.
     */
    ArrayList<RecipesIngredinateModel> arrayList;
    TextView txtbreakfast, txtprotien, txtfat, txtEnergyDetails, carbo, total_recipe_view_count, txtShortDescription, txtcategoryname, foodtype;
    /**
     * Rows for the direction list, filled by selectDirection in the same way as arrayList.
     */
    ArrayList<RecipiesDirectionModel> arrayList2;
    RecipeDirectionAdapter adapter2;
    ImageView imageView2, ic_recipe_type_2, txtShareIcon;
    /**
     * recipiesId is sent as recipes_id by every request; it is null if the launching intent
     * carried no "RecipiesID" extra.
     */
    String recipiesId, strfoodtype;
    LoginPreference loginPreference;
    /**
     * Only SESSION_USERID is assigned in this class; it is sent as user_id.
     */
    String SESSION_USERID, SESSION_EMAILID, SESSION_USERTYPE;
    /**
     * A single endpoint serves all three requests; the reply is expected to hold the ingredient
     * array, the step array and the header fields together.
     */
    String specificrecipiesURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_getrecipesdetails;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_detail_activity);
        netConnectivity = new NetConnectivity(this);
        recyclerview1 = findViewById(R.id.recyclerview1);
        recyclerview2 = findViewById(R.id.recyclerview2);
        layoutManager1 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerview1.setLayoutManager(layoutManager1);
        arrayList = new ArrayList<RecipesIngredinateModel>();
        adapter = new RecipesIngredinateAdapter(this, arrayList);
        recyclerview1.setAdapter(adapter);
        layoutManager2 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerview2.setLayoutManager(layoutManager2);
        arrayList2 = new ArrayList<RecipiesDirectionModel>();
        adapter2 = new RecipeDirectionAdapter(this, arrayList2);
        recyclerview2.setAdapter(adapter2);
        // Read before the requests are queued, because each request's getParams reads this field
        // when the request is sent.
        recipiesId = getIntent().getStringExtra("RecipiesID");
        btn_back_header = findViewById(R.id.btn_back_header);
        btn_back_header.setOnClickListener(this);
        imageView2 = findViewById(R.id.imageView2);
        txtbreakfast = findViewById(R.id.txtbreakfast);
        txtEnergyDetails = findViewById(R.id.txtEnergyDetails);
        txtprotien = findViewById(R.id.txtprotien);
        carbo = findViewById(R.id.carbo);
        txtfat = findViewById(R.id.txtfat);
        txtcategoryname = findViewById(R.id.txtcategoryname);
        txtShortDescription = findViewById(R.id.txtShortDescription);
        total_recipe_view_count = findViewById(R.id.total_recipe_view_count);
        foodtype = findViewById(R.id.foodtype);
        ic_recipe_type_2 = findViewById(R.id.ic_recipe_type_2);
        txtShareIcon = findViewById(R.id.txtShareIcon);
        /*For getting user session id*/
        loginPreference = new LoginPreference(this);
        SESSION_USERID = loginPreference.get_USERID();
        // The directions list starts hidden, so only ingredients show until the radio group
        // switches to the second button.
        recyclerview2.setVisibility(View.GONE);
        // Both calls only queue work and return; their responses arrive later on the main thread,
        // in no guaranteed order, after onCreate has finished.
        getAllIngredients();
        getAllDirection();
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.yourRadioGroup);
        RadioButton ingredientsButton = (RadioButton) findViewById(R.id.yourRadioBtn1);
        ingredientsButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Lato-Black.ttf"));
        RadioButton directionsButton = (RadioButton) findViewById(R.id.yourRadioBtn2);
        directionsButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Lato-Black.ttf"));
        // Exactly one list is visible for either button; any other checked id leaves the current
        // visibility unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.yourRadioBtn1) {
                    recyclerview1.setVisibility(View.VISIBLE);
                    recyclerview2.setVisibility(View.GONE);
                } else if (checkedId == R.id.yourRadioBtn2) {
                    recyclerview1.setVisibility(View.GONE);
                    recyclerview2.setVisibility(View.VISIBLE);
                }
            }
        });
        // The header request is queued last, but its reply can still arrive before the list
        // replies.
        getAllDetails();
        txtShareIcon.setOnClickListener(this);
    }

    /**
     * Fetches the recipe and hands the parsed reply to selectDirection. A reply that is not valid
     * JSON, or that lacks the expected keys, is only printed, and the list stays as it was. A
     * network error shows an alert instead.
     */
    private void getAllDirection() {
        StringRequest request = new StringRequest(Request.Method.POST, specificrecipiesURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    selectDirection(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RecipeDetailActivity.this);
                final AlertDialog alertDialog = builder.create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                // Showing a dialog on an activity that is already finishing can throw a
                // window-token exception, so the alert is skipped once the user has left.
                if (!RecipeDetailActivity.this.isFinishing()) alertDialog.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("auth_key", AllConstantURL.auth_key);
                hashMap.put("device", AllConstantURL.device);
                hashMap.put("format", AllConstantURL.format);
                hashMap.put("token", AllConstantURL.token);
                hashMap.put("user_id", SESSION_USERID);
                hashMap.put("recipes_id", recipiesId);
                return hashMap;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
    }

    /**
     * Turns each element of "method_list" into one direction row, keeping the order of the array;
     * for example, a three-element array appends three rows. A missing array or a missing
     * step_name/step_value key throws JSONException, which the caller only prints.
     */
    private void selectDirection(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("method_list");
        for (int i = 0; i < jsonArray.length(); i++) {
            RecipiesDirectionModel model = new RecipiesDirectionModel();
            JSONObject object = jsonArray.getJSONObject(i);
            String recipe_feedstep_name = object.getString("step_name");
            String recipe_feedstep_value = object.getString("step_value");
            model.setFeedstep_name(recipe_feedstep_name);
            model.setFeedstep_value(recipe_feedstep_value);
            arrayList2.add(model);
        }
        // A single notification after the loop makes the recycler redraw once with all new rows.
        adapter2.notifyDataSetChanged();
    }

    /**
     * Same request as getAllDirection; only the success path differs, parsing the ingredient array
     * through select.
     */
    private void getAllIngredients() {
        StringRequest request = new StringRequest(Request.Method.POST, specificrecipiesURL, new Response.Listener<String>() {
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
                AlertDialog.Builder builder = new AlertDialog.Builder(RecipeDetailActivity.this);
                final AlertDialog alertDialog = builder.create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                if (!RecipeDetailActivity.this.isFinishing()) alertDialog.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("auth_key", AllConstantURL.auth_key);
                hashMap.put("device", AllConstantURL.device);
                hashMap.put("format", AllConstantURL.format);
                hashMap.put("token", AllConstantURL.token);
                hashMap.put("user_id", SESSION_USERID);
                hashMap.put("recipes_id", recipiesId);
                return hashMap;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
    }

    /**
     * Turns each element of "ingredients_list" into one ingredient row, in array order. Missing
     * keys throw JSONException, which the caller only prints.
     */
    private void select(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("ingredients_list");
        for (int i = 0; i < jsonArray.length(); i++) {
            RecipesIngredinateModel mainmodel = new RecipesIngredinateModel();
            JSONObject object = jsonArray.getJSONObject(i);
            String IngredinateNmae = object.getString("ingredient_name");
            String IngredinateValue = object.getString("ingredient_value");
            mainmodel.setFeedingredient_name(IngredinateNmae);
            mainmodel.setFeedingredient_value(IngredinateValue);
            // Logs each ingredient value at error level.
            Log.e("dsdsd", IngredinateValue);
            arrayList.add(mainmodel);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the header views from top-level fields of the same reply. A missing field throws at
     * the first absent key, leaving the remaining views unset.
     */
    private void getAllDetails() {
        StringRequest request = new StringRequest(Request.Method.POST, specificrecipiesURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Glide refuses a destroyed activity, so a reply after the user has left is dropped.
                if (RecipeDetailActivity.this.isDestroyed()) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Glide fetches the thumbnail URL asynchronously and sets it on imageView2
                    // when it loads.
                    Glide.with(RecipeDetailActivity.this).load(jsonObject.getString("recipe_image_thumb")).into(imageView2);
                    txtbreakfast.setText(jsonObject.getString("category_name"));
                    txtEnergyDetails.setText(jsonObject.getString("energy_kcal"));
                    txtprotien.setText(jsonObject.getString("protein_gram"));
                    carbo.setText(jsonObject.getString("carbohyd_gram"));
                    txtfat.setText(jsonObject.getString("fat_gram"));
                    txtcategoryname.setText(jsonObject.getString("title"));
                    // The "meter" value is parsed as HTML, so tags in it become styled text rather
                    // than appearing literally.
                    txtShortDescription.setText(Html.fromHtml(jsonObject.getString("meter")));
                    total_recipe_view_count.setText(jsonObject.getString("total_recipe_view_count"));
                    foodtype.setText(jsonObject.getString("type"));
                    Glide.with(RecipeDetailActivity.this).load(jsonObject.getString("type")).into(ic_recipe_type_2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RecipeDetailActivity.this);
                final AlertDialog alertDialog = builder.create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                if (!RecipeDetailActivity.this.isFinishing()) alertDialog.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("auth_key", AllConstantURL.auth_key);
                hashMap.put("device", AllConstantURL.device);
                hashMap.put("format", AllConstantURL.format);
                hashMap.put("token", AllConstantURL.token);
                hashMap.put("user_id", SESSION_USERID);
                hashMap.put("recipes_id", recipiesId);
                return hashMap;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(this);
        queue.add(request);
    }

    /**
     * One handler serves both the back header and the share icon; it tells them apart by comparing
     * view references.
     */
    @Override
    public void onClick(View view) {
        // Leaving through this header button needs no connection.
        if (view == btn_back_header) {
            finish();
        }
        if (view == txtShareIcon) {
            // Sharing is allowed only when NetConnectivity reports a connection; otherwise a short
            // toast is shown.
            if (netConnectivity.isConnected()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=in.norvatix.appnina");
                intent.setType("text/plain");
                // A chooser with a null title lets the user pick any app that accepts plain text.
                startActivity(Intent.createChooser(intent, null));
            } else {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
