/*
 * Shows one success story fetched by the id passed in the launching intent, and offers back,
 * consultation, video and share actions. onCreate binds the views, registers this activity as
 * their click listener and posts the lookup. The response fills the text views, loads the before
 * and after photos with Glide, and decides whether the story's video can be opened.
 * testimonial_video and strpackage_type are written by the response and read by the click
 * handlers, so the video launch paths depend on the response having arrived.
 */
package in.norvatix.appnina.Dashboard.successstories;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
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
import in.norvatix.appnina.session.LoginPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SuccessStoriesDetailActivity extends AppCompatActivity implements View.OnClickListener {

    TextView long_descriptions, txtcountry, firstname, txtWeight, txtpackage_type;
    CardView videoicon;
    ImageView imageView2, imageView1, txtShareIcon;
    RelativeLayout img_lay, btn_back_header, request_for_consultation_btn_lay;
    /**
     * SuccessStroiesId comes from the intent and selects the story. testimonial_video and
     * strpackage_type stay null until the response sets them.
     */
    String SuccessStroiesId, testimonial_video, strpackage_type,strSpecificprogramname,plansuccessId;
    String SESSION_USERID;
    LoginPreference loginPreference;
    Thread th;
    NetConnectivity netConnectivity;

    String SUCCESSIDURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_TESTIMINALBYID;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_stories_detail_activity);

        netConnectivity = new NetConnectivity(this);

        long_descriptions = findViewById(R.id.long_descriptions);
        txtcountry = findViewById(R.id.txtcountry);
        firstname = findViewById(R.id.firstname);
        txtWeight = findViewById(R.id.txtWeight);
        txtpackage_type = findViewById(R.id.txtpackage_type);
        videoicon = findViewById(R.id.videoicon);
        imageView2 = findViewById(R.id.imageView2);
        imageView1 = findViewById(R.id.imageView1);
        img_lay = findViewById(R.id.img_lay);
        txtShareIcon = findViewById(R.id.txtShareIcon);
        btn_back_header = findViewById(R.id.btn_back_header);
        request_for_consultation_btn_lay = findViewById(R.id.request_for_consultation_btn_lay);
        // This activity handles clicks for these four views. videoicon gets its own listener only
        // after the response shows that the story has a video.
        request_for_consultation_btn_lay.setOnClickListener(this);
        btn_back_header.setOnClickListener(this);
        img_lay.setOnClickListener(this);
        txtShareIcon.setOnClickListener(this);

        SuccessStroiesId = getIntent().getStringExtra("SuccessStroiesId");
        plansuccessId = getIntent().getStringExtra("plan_id");
        loginPreference = new LoginPreference(this);
        SESSION_USERID = loginPreference.get_USERID();
        Log.e("URL",SUCCESSIDURL);
        getSuccessStoriedById();
    }

    private void getSuccessStoriedById() {
        // Posts the user id, the shared credentials and the story id. The reply is a single JSON
        // object rather than a result array, and its fields are read directly from it.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, SUCCESSIDURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Glide refuses a destroyed activity, so a reply after the user has left is dropped.
                if (SuccessStoriesDetailActivity.this.isDestroyed()) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String st_firstname = jsonObject.getString("first_name");
                    String st_lastname = jsonObject.getString("last_name");
                    // Kept in a field so that both video launch paths can pass the package type on
                    // to the video screen.
                    strpackage_type = jsonObject.getString("package_type");
                    // Joins the two name parts with one space; for example, first name A and last
                    // name B show as A B.
                    firstname.setText(st_firstname + (" ") + st_lastname);
                    String st_weight = jsonObject.getString("weight_loss");
                    txtWeight.setText(st_weight);
                    String st_country_name = jsonObject.getString("country_name");
                    txtcountry.setText(st_country_name);
                    txtpackage_type.setText(strpackage_type);
                    String st_long_description = jsonObject.getString("long_descriptions");
                    // Html.fromHtml turns the markup in long_descriptions into styled text instead
                    // of showing raw tags.
                    long_descriptions.setText(Html.fromHtml(st_long_description));
                    testimonial_video = jsonObject.getString("testimonial_video");
                    String testimonial_video_flag = jsonObject.getString("testimonial_video_flag");
                    String photo_before = jsonObject.getString("photo_before");
                    String photo_after = jsonObject.getString("photo_after");
                    Glide.with(SuccessStoriesDetailActivity.this).load(photo_before).into(imageView1);
                    Glide.with(SuccessStoriesDetailActivity.this).load(photo_after).into(imageView2);
                    String st_long_Id = jsonObject.getString("id");

                    // The video is offered only when its name is non-empty and the flag is the
                    // string 1. A non-empty name with flag 0, or flag 1 with an empty name, hides
                    // the icon, and the hidden icon also turns off the img_lay path, which checks
                    // its visibility.
                    if (!testimonial_video.equals("") && testimonial_video_flag.equals("1")) {

                        videoicon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(SuccessStoriesDetailActivity.this, TestimonialVideoScreen.class);
                                intent.putExtra("VideoName", testimonial_video);
                                intent.putExtra("package_type", strpackage_type);
                                startActivity(intent);
                            }
                        });
                    } else {
                        videoicon.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog alertDialog = new AlertDialog.Builder(SuccessStoriesDetailActivity.this).create();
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
                if (!SuccessStoriesDetailActivity.this.isFinishing()) alertDialog.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> map = new HashMap<String, String>();

                map.put("user_id", SESSION_USERID);
                map.put("auth_key", AllConstantURL.auth_key);
                map.put("device", AllConstantURL.device);
                map.put("format", AllConstantURL.format);
                map.put("token", AllConstantURL.token);
                // The story id from the intent selects which testimonial the endpoint returns.
                map.put("id", SuccessStroiesId);

                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onClick(View v) {
        // Every handled view but back is gated on connectivity. Offline, each one shows only a
        // toast; back leaves offline too.
        if (v == btn_back_header) {
            finish();
        }
        // Opens the consultation screen without passing the story or plan id to it.
        if (v == request_for_consultation_btn_lay) {
            if (netConnectivity.isConnected()) {
                Intent intent = new Intent(SuccessStoriesDetailActivity.this, ConsultationActivity.class);
                startActivity(intent);
            } else {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }

        // The checks run left to right. Before any response, testimonial_video is null and the tap
        // does nothing; after a response without a usable video, the icon is GONE and the tap is
        // also ignored.
        if (v == img_lay && testimonial_video != null && videoicon.getVisibility() == View.VISIBLE) {
            if (netConnectivity.isConnected()) {
                // Like the video icon, opens the video only once the response has shown the story has one.
                Intent intent = new Intent(SuccessStoriesDetailActivity.this, TestimonialVideoScreen.class);
                intent.putExtra("VideoName", testimonial_video);
                intent.putExtra("package_type", strpackage_type);
                startActivity(intent);
            } else {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }

        if (v == txtShareIcon) {
            if (netConnectivity.isConnected()) {
                // Builds a plain-text ACTION_SEND carrying the app's store listing address, built
                // from its package id. The chooser gets no title and lets the user pick the
                // receiving app.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                String installedAppUrl = "https://play.google.com/store/apps/details?id=" + "in.norvatix.appnina";
                intent.putExtra(Intent.EXTRA_TEXT, installedAppUrl);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, null));
            } else {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }

        }
    }

}
