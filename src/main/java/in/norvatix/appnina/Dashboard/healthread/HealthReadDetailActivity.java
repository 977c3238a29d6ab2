/*
 * Shows one health-read article fetched from the server, plus buttons that lead to a diet program
 * and to a consultation. onCreate reads the logged-in user id from LoginPreference and the
 * "categoryID" extra, binds the views and toolbar, and then calls getSpecificBlogData. That method
 * posts both values and fills the views from the JSON reply. The options menu adds a share action
 * that sends a fixed store link as plain text. The share action and both buttons first ask
 * NetConnectivity whether the device is online, and show a toast otherwise.
 */
package in.norvatix.appnina.Dashboard.healthread;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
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

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Dashboard.weightracker.ConsultationActivity;
import in.norvatix.appnina.R;
import in.norvatix.appnina.bmiquestions.MotivationScreenActivity;
import in.norvatix.appnina.session.LoginPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthReadDetailActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout get_a_diet_program_btn_lay;
    RelativeLayout speak_to_an_expert_btn_lay;
    /**
     * Endpoint for a single article, built from the base URL, directory and page-name constants.
     */
    String SpecficBloglist_URL=AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_getSepcificblogdetails;
    Toolbar toolbar;
    TextView mTitle;
    ImageView imageView2;
    TextView txttitle,added_date,blog_description,total_blog_view_count,blog_tags;
    /**
     * Logged-in user id, sent as user_id with the article request.
     */
    String SESSION_USERID;
    String categoryID,strredirectID;
    NetConnectivity netConnectivity;
    ImageView btn_back_header;
    LoginPreference loginPreference;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_read_deatil_activity);
        // The user id has to be read before getSpecificBlogData runs, because getParams sends it.
        loginPreference = new LoginPreference(HealthReadDetailActivity.this);
        SESSION_USERID = loginPreference.get_USERID();
        netConnectivity = new NetConnectivity(HealthReadDetailActivity.this);
        get_a_diet_program_btn_lay =findViewById(R.id.get_a_diet_program_btn_lay);
        speak_to_an_expert_btn_lay =findViewById(R.id.speak_to_an_expert_btn_lay);
        imageView2=findViewById(R.id.imageView2);
        txttitle=findViewById(R.id.txttitle);
        added_date=findViewById(R.id.added_date);
        blog_description=findViewById(R.id.blog_description);
        total_blog_view_count=findViewById(R.id.total_blog_view_count);
        blog_tags=findViewById(R.id.blog_tags);
        // Null if the launching intent lacks the extra; getParams sends this value as blog_id.
        categoryID = getIntent().getStringExtra("categoryID");
        strredirectID=getIntent().getStringExtra("strredirectID");
        get_a_diet_program_btn_lay.setOnClickListener(this);
        speak_to_an_expert_btn_lay.setOnClickListener(this);
        toolbar =  findViewById(R.id.health_read_detail_toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // The built-in title is hidden so the category title that the response handler writes into
        // mTitle is the only heading.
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
        getSpecificBlogData();

    }

    /**
     * Volley delivers the response on the main thread, so views are updated directly. Every field
     * is read with getString before any view is touched, so a single missing key throws
     * JSONException and leaves all views unchanged; the exception is only printed.
     */
    private void getSpecificBlogData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SpecficBloglist_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    final String id=jsonObject.getString("id");
                    String blog_title=jsonObject.getString("blog_title");
                    String blog_banner=jsonObject.getString("blog_banner");
                    String added_date_str=jsonObject.getString("added_date");
                    String blog_description_str=jsonObject.getString("blog_description");
                    String blog_content=jsonObject.getString("blog_content");
                    String total_blog_view_count_str=jsonObject.getString("total_blog_view_count");
                    String blog_tags_str=jsonObject.getString("blog_tags");
                    String catTitle=jsonObject.getString("catTitle");
                    mTitle.setText(catTitle);
                    // Glide fetches the banner URL asynchronously and sets it into imageView2 once
                    // it has loaded.
                    Glide.with(HealthReadDetailActivity.this).load(blog_banner).into(imageView2);
                    txttitle.setText(blog_title);
                    added_date.setText(added_date_str);
                    // Only the description is interpreted as HTML; the title, date, view count and
                    // tags are shown as plain strings.
                    blog_description.setText(Html.fromHtml(blog_description_str));
                    total_blog_view_count.setText(total_blog_view_count_str);
                    blog_tags.setText(blog_tags_str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shown on any Volley error, including timeouts and error responses. The neutral
                // button has an empty label and only dismisses the dialog.
                AlertDialog alertDialog = new AlertDialog.Builder(HealthReadDetailActivity.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }

                });
                alertDialog.show();

            }
        }) {
            // Form fields for the POST body: the article id, the user id, a fixed screen name and
            // the shared authentication constants.
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("blog_id",categoryID);
                MyData.put("user_id",SESSION_USERID);
                MyData.put("screen_name","blog_details");
                MyData.put("auth_key",AllConstantURL.auth_key);
                MyData.put("device",AllConstantURL.device);
                MyData.put("format",AllConstantURL.format);
                MyData.put("token",AllConstantURL.token);
                return MyData;
            }
        };
        // Each call creates its own RequestQueue rather than reusing one.
        RequestQueue MyRequestQueue = Volley.newRequestQueue(HealthReadDetailActivity.this);
        MyRequestQueue.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        // Returning true makes the share menu appear in the toolbar.
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if(item.getItemId()==R.id.txtShareIcon){
            if(netConnectivity.isConnected()){
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id=in.norvatix.appnina");
                shareIntent.setType("text/plain");
                // The chooser is built with a null title, so the system's default chooser heading
                // is used.
                startActivity(Intent.createChooser(shareIntent, null));
             }else {
                Toast.makeText(HealthReadDetailActivity.this, "No Internet connection", Toast.LENGTH_SHORT).show();

                }
        }

        // Every item, including the share item after it has been handled, is passed on to the
        // superclass, and that result is returned.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Both buttons share this listener; each branch compares the clicked view by identity and
     * starts its screen only when online.
     */
    @Override
    public void onClick(View v) {
        if(v==get_a_diet_program_btn_lay){
            if(netConnectivity.isConnected()){
                startActivity(new Intent(HealthReadDetailActivity.this, MotivationScreenActivity.class));

            }else {
                Toast.makeText(HealthReadDetailActivity.this, "No Internet connection", Toast.LENGTH_SHORT).show();

            }
        }
        if(v==speak_to_an_expert_btn_lay){
            if(netConnectivity.isConnected()) {
                startActivity(new Intent(HealthReadDetailActivity.this, ConsultationActivity.class));
            }else {
                Toast.makeText(HealthReadDetailActivity.this, "No Internet connection", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
