/*
 * Lists blogs for the categories passed in the launching Intent's "category_ids" extra. onCreate
 * sets up a toolbar titled "Blogs" whose back icon finishes the activity, and binds the
 * RecyclerView to an adapter over arrayList. It reads the user id and category ids, then calls
 * getAllHealthReadList. That method posts them, and select parses the response the same way as in
 * HealthReadFragment. A network error shows a dialog, and the filter button behaves as in the
 * fragment.
 */
package in.norvatix.appnina.Dashboard.healthread;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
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

import in.norvatix.appnina.Adapter.HealthBlogAdapter;
import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Model.HealthBlogModel;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecificHealthRead extends AppCompatActivity implements View.OnClickListener{
    RecyclerView recyclerview;
    HealthBlogAdapter adapter;
    ArrayList<HealthBlogModel> arrayList;
    private Toolbar toolbar;
    private TextView mTitle;
    /**
     * Same endpoint as HealthReadFragment; the parameters in getAllHealthReadList narrow the
     * result to the given categories.
     */
    String Bloglist_URL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_BlogList;
    LoginPreference loginPreference;
    String SESSION_USERID;
    StaggeredGridLayoutManager layoutManager;
    LinearLayout filter_btn;
    NetConnectivity netConnectivity;
    /**
     * Taken from the launching Intent; it is null when the extra is absent.
     */
    String category_ids;
    String SearchCategotryID;
    String FilterType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specific_health_read);
        netConnectivity = new NetConnectivity(this);
        recyclerview=(RecyclerView)findViewById(R.id.recyclerview);
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        toolbar = (Toolbar) findViewById(R.id.main_action_bar);
        setSupportActionBar(toolbar);

        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mTitle.setText("Blogs");
        // Hides the default action bar title so only the custom TextView inside the toolbar shows
        // "Blogs".
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closes this screen and returns to whatever launched it.
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The list and adapter are set up before the request is sent, so select always has a list
        // to append to.
        arrayList = new ArrayList<HealthBlogModel>();
        adapter = new HealthBlogAdapter(this, arrayList);
        recyclerview.setAdapter(adapter);
        loginPreference = new LoginPreference(this);
        SESSION_USERID = loginPreference.get_USERID();
        // Read before getAllHealthReadList queues the request, because getParams posts this field.
        category_ids=getIntent().getStringExtra("category_ids");
        getAllHealthReadList();

        // Found after the request has been started; clicks can only arrive once onCreate has
        // returned, so onClick always sees this reference.
        filter_btn=(LinearLayout)findViewById(R.id.filter_btn);
        filter_btn.setOnClickListener(this);
        SearchCategotryID=getIntent().getStringExtra("SearchCategotryID");
        FilterType=getIntent().getStringExtra("FilterType");

    }

    /**
     * Posts the user id and category ids, parses a JSON reply through select, and prints the stack
     * trace if the body is not valid JSON. On a network error it shows an alert dialog.
     */
    private void getAllHealthReadList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Bloglist_URL, new Response.Listener<String>() {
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

                // Built on this activity, so it is shown only if the activity is not finishing when
                // the error arrives.
                final AlertDialog alertDialog = new AlertDialog.Builder(SpecificHealthRead.this).create();
                alertDialog.setMessage("There might be network issue");
                // A neutral button with an empty label that only dismisses the dialog.
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();

                    }
                });
                if (!isFinishing()) alertDialog.show();
            }

        }) {
            @Override
            protected Map<String, String> getParams() {


                // Instead of a screen name, category_ids selects which blogs the server returns.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", SESSION_USERID);
                params.put("category_ids", category_ids);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);


                return params;

            }

        };

        // A new queue is created per call, using this activity as its context.
        RequestQueue requestQueue = Volley.newRequestQueue(SpecificHealthRead.this);

        requestQueue.add(stringRequest);
    }

    /**
     * Requires a "result" array whose elements each carry title, added_date, total_view, image, id
     * and tags, or getString throws. Two valid elements give two new rows after one notify. A
     * missing key stops the loop, keeps the models already added, and skips the notify call.
     */
    private void select(JSONObject result) throws JSONException {
        JSONArray playList = result.getJSONArray("result");


        for (int i = 0; i < playList.length(); i++) {
            HealthBlogModel healthBlogModel = new HealthBlogModel();

            JSONObject jsonObject = playList.getJSONObject(i);
            String blog_name = jsonObject.getString("title");
            String blog_add_date = jsonObject.getString("added_date");
            String blog_total_view = jsonObject.getString("total_view");
            String blog_image_url = jsonObject.getString("image");
            String Blog_id = jsonObject.getString("id");
            String blog_Lead_line= jsonObject.getString("tags");
            healthBlogModel.setStrFeedImage(blog_image_url);
            healthBlogModel.setStrFeedBlogTitle(blog_name);
            healthBlogModel.setStrFeedImage(blog_image_url);
            healthBlogModel.setStrFeedDate(blog_add_date);
            healthBlogModel.setStrFeedView(blog_total_view);
            healthBlogModel.setStrFeedBlogId(Blog_id);
            healthBlogModel.setStrFeedblog_tags(blog_Lead_line);
            arrayList.add(healthBlogModel);
        }

        // Called once after all elements are appended so the list redraws with the new rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        if (v==filter_btn)
        {
            // Checked before launching because the filter screen is opened only with a connection;
            // otherwise a short toast is shown.
            if (netConnectivity.isConnected())
            {
                // Started with no extras, leaving this activity on the back stack beneath the
                // filter screen.
                Intent i = new Intent(this, HealthReadFilterCategoryActivity.class);
                startActivity(i);
            }
            else
            {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
