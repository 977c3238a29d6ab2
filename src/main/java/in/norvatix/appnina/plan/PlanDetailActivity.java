/*
 * Shows the details of one program. It reads a program id from the launching intent and sends two
 * POST requests, with identical parameters, to the same program-details endpoint. Each response
 * fills a different part of the screen: one fills the header texts, image, title and video card,
 * and the other fills a success-story card and the RecyclerView list, through the shared arrayList
 * and adapter. Values taken from the responses are kept in fields so that later clicks can pass
 * them to other screens in intents. Until the matching response arrives, those fields are still
 * null.
 */
package in.norvatix.appnina.plan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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

import in.norvatix.appnina.Adapter.ProgrammSpecificDetailsAdapter;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Dashboard.LeadDashboard;
import in.norvatix.appnina.Dashboard.successstories.SuccessStoriesDetailActivity;
import in.norvatix.appnina.Dashboard.successstories.TestimonialVideoScreen;
import in.norvatix.appnina.Dashboard.weightracker.ConsultationActivity;
import in.norvatix.appnina.Model.ProgrammspecificdetailsModel;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;
import in.norvatix.appnina.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class PlanDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * ProgrammID comes from the "ProgrammID" intent extra and is sent as program_id. striddd,
     * strpackageType and strGloablProgrammType are filled only by the network responses, so they
     * stay null until then.
     */
    String ProgrammID, strbodytype, strpackagename, striddd, strnotifcationID, strpackageType;
    CardView youtubeCard;
    /**
     * Holds the video id from the details response. The value "NA" means there is no video, and
     * the video card is hidden in that case.
     */
    String stryoutube_video_id;
    RecyclerView recyclerview;
    Button join_now;
    ProgrammSpecificDetailsAdapter adapter;
    LoginPreference loginPreference;
    RelativeLayout join_now_btn_lay, need_consultation_btn_lay;
    private TabLayout indicator;
    /**
     * Backing list shared with the adapter. select appends to it, then notifies the adapter.
     */
    ArrayList<ProgrammspecificdetailsModel> arrayList;
    StaggeredGridLayoutManager layoutManager;
    TextView blog1, blog2, blog3, blog4;
    TextView txtcontentDetails, idealfortext, higtext, lowtext, avgtext, numberofclient, iddd;
    ImageView slide1_photo_before, slide1_photo_after, imageView2;
    TextView txt_fullname, txt_country_name, txt_weight, txt_package_type;
    RelativeLayout sucess_story_detail;
    Toolbar toolbar;
    TextView mTitle;

    String SESSION_USERID, SESSION_USERTYPE, SESSION_EMAILID;
    /**
     * Built once, when the field is initialised, by joining the base URL, directory and page
     * constants. Both requests post to this single address.
     */
    String program_detailsURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_programgetprogramdetailsbyid;

    ImageView btn_back_header;
    GifImageView home_btnn;
    FloatingActionButton home_btn;
    CustomFontTextView join_now_btn;
    private ViewPager pager;
    String strGloablProgrammType;
    RelativeLayout img_lay;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_detail_activity);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // One span in vertical orientation gives a plain single-column list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        youtubeCard = (CardView) findViewById(R.id.youtubeCard);
        img_lay = (RelativeLayout) findViewById(R.id.img_lay);

        arrayList = new ArrayList<>();
        // The adapter gets the same list instance, so later additions to arrayList appear after
        // notifyDataSetChanged.
        adapter = new ProgrammSpecificDetailsAdapter(PlanDetailActivity.this, arrayList);


        recyclerview.setAdapter(adapter);

        ProgrammID = getIntent().getStringExtra("ProgrammID");


        indicator = (TabLayout) findViewById(R.id.indicator);


        toolbar = (Toolbar) findViewById(R.id.plan_detail_toolbar);

        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        // The toolbar title stays empty until the details response sets it to the package type.
        mTitle.setText("");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // The back arrow just closes this screen rather than navigating to a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                finish();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        loginPreference = new LoginPreference(PlanDetailActivity.this);
        // The user id is read before the requests are built, because getParams reads
        // SESSION_USERID when Volley sends each request.
        SESSION_USERID = loginPreference.get_USERID();


        idealfortext = (TextView) findViewById(R.id.idealfortext);
        higtext = (TextView) findViewById(R.id.higtext);
        lowtext = (TextView) findViewById(R.id.lowtext);
        avgtext = (TextView) findViewById(R.id.avgtext);
        numberofclient = (TextView) findViewById(R.id.numberofclient);
        txtcontentDetails = (TextView) findViewById(R.id.txtcontentDetails);
        iddd = (TextView) findViewById(R.id.iddd);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        blog1 = (TextView) findViewById(R.id.blog1);
        blog2 = (TextView) findViewById(R.id.blog2);
        blog3 = (TextView) findViewById(R.id.blog3);
        blog4 = (TextView) findViewById(R.id.blog4);

        join_now_btn = (CustomFontTextView) findViewById(R.id.join_now_btn);
        join_now_btn_lay = (RelativeLayout) findViewById(R.id.join_now_btn_lay);
        sucess_story_detail = (RelativeLayout) findViewById(R.id.sucess_story_detail);
        join_now = (Button) findViewById(R.id.join_now);

        need_consultation_btn_lay = (RelativeLayout) findViewById(R.id.need_consultation_btn_lay);
        need_consultation_btn_lay.setOnClickListener(this);


        slide1_photo_before = (ImageView) findViewById(R.id.slide1_photo_before);
        slide1_photo_after = (ImageView) findViewById(R.id.slide1_photo_after);
        txt_fullname = (TextView) findViewById(R.id.txt_fullname);
        txt_country_name = (TextView) findViewById(R.id.txt_country_name);
        txt_weight = (TextView) findViewById(R.id.txt_weight);


        join_now_btn_lay.setOnClickListener(this);
        join_now.setOnClickListener(this);
        sucess_story_detail.setOnClickListener(this);
        home_btn = (FloatingActionButton) findViewById(R.id.home_btn);
        home_btn.setOnClickListener(this);
        img_lay.setOnClickListener(this);


        // Both calls start asynchronous requests to the same URL, and their responses may come
        // back in either order. Neither one depends on the other's fields.
        getProgrammDetails();
        getProgrammLoop();

        Log.e("URL", program_detailsURL);
    }


    /**
     * Requests the program data and fills the before/after photos, name, country and weight-loss
     * texts, and the story id. select then adds the program types to the list.
     */
    private void getProgrammLoop() {

        StringRequest request = new StringRequest(Request.Method.POST, program_detailsURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Returns early once the activity is closing, so the views and Glide are not used
                // with an activity that is going away.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String strphoto_before = jsonObject.getString("photo_before");
                    String strphoto_after = jsonObject.getString("photo_after");
                    String strname = jsonObject.getString("name");
                    String strcountry = jsonObject.getString("country");
                    String strweight_loss = jsonObject.getString("weight_loss");
                    // Stored in a field because the success-story click passes it on as
                    // "SuccessStroiesId".
                    striddd = jsonObject.getString("id");

                    Glide.with(PlanDetailActivity.this).load(strphoto_before).into(slide1_photo_before);
                    Glide.with(PlanDetailActivity.this).load(strphoto_after).into(slide1_photo_after);

                    txt_fullname.setText(strname);
                    txt_country_name.setText(strcountry);
                    txt_weight.setText(strweight_loss);
                    iddd.setText(striddd);

                    // Runs only if every key above was present. A missing key throws
                    // JSONException, which skips the list and leaves it empty.
                    select(jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server failures on this request show a dialog, while the other
                // request shows a toast instead.
                AlertDialog alertDialog = new AlertDialog.Builder(PlanDetailActivity.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Avoids showing a dialog over an activity that is already closing.
                if (!isFinishing()) alertDialog.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these entries as the form body of the POST. This map matches the
                // one in getProgrammDetails key for key.
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("user_id", SESSION_USERID);
                hashMap.put("auth_key", AllConstantURL.auth_key);
                hashMap.put("device", AllConstantURL.device);
                hashMap.put("format", AllConstantURL.format);
                hashMap.put("token", AllConstantURL.token);
                hashMap.put("screen_name", AllConstantURL.Screen_program_details);

                hashMap.put("program_id", ProgrammID);
                return hashMap;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(PlanDetailActivity.this);
        requestQueue.add(request);


    }

    /**
     * Turns each element of the "result" array into a model and appends it to the list. If the
     * array has three elements, three rows are added and the adapter is notified once at the end.
     * A missing key in any element throws, and the rows before it stay added while
     * notifyDataSetChanged is skipped.
     */
    private void select(JSONObject jsonObject) throws JSONException {

        JSONArray jsonArray = jsonObject.getJSONArray("result");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
            ProgrammspecificdetailsModel feed = new ProgrammspecificdetailsModel();
            feed.setFeedstrPackTitle(jsonObject1.getString("program_type"));
            feed.setFeedStrImage(jsonObject1.getString("program_type_img"));
            feed.setFeedstrID(jsonObject1.getString("pack_type_id"));
            feed.setFeedcardcolorname(jsonObject1.getString("color"));
            feed.setFeedContent(jsonObject1.getString("content"));
            feed.setFeedsubtitle(jsonObject1.getString("program_type_sub_title"));
            feed.setFeedPacakgetype(jsonObject1.getString("package_type"));
            arrayList.add(feed);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Requests the same endpoint, but reads the header fields of the response: the ideal-for and
     * weight-loss texts, client count, content, blog texts, title, video id and program image.
     */
    private void getProgrammDetails() {


        StringRequest request = new StringRequest(Request.Method.POST, program_detailsURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Kept for the video screen intents, which pass it as "package_type".
                    strpackageType = jsonObject.getString("package_type");
                    idealfortext.setText(jsonObject.getString("ideal_for"));
                    idealfortext.setText(jsonObject.getString("ideal_for"));
                    higtext.setText(jsonObject.getString("high_weightloss"));
                    lowtext.setText(jsonObject.getString("low_weightloss"));
                    avgtext.setText(jsonObject.getString("avg_weightloss"));
                    numberofclient.setText(jsonObject.getString("clients"));
                    txtcontentDetails.setText(jsonObject.getString("content_detail"));
                    // Keys are read one after another. If, for example, "blog4" were missing, the
                    // texts before it would already be set, but the video card and program image
                    // below would not be.
                    mTitle.setText(jsonObject.getString("package_type"));
                    stryoutube_video_id = jsonObject.getString("youtube_video_id");

                    blog1.setText(jsonObject.getString("blog1"));
                    blog2.setText(jsonObject.getString("blog2"));
                    blog3.setText(jsonObject.getString("blog3"));

                    blog4.setText(jsonObject.getString("blog4"));

                    // This holds the same package_type value as strpackageType. It is the one the
                    // join buttons pass to the plan list.
                    strGloablProgrammType = jsonObject.getString("package_type");
                    String youtube_video_flag = jsonObject.getString("youtube_video_flag");

                    // The string "NA" hides the card. Any other id makes the card clickable,
                    // opening the video screen with that id.
                    if (stryoutube_video_id.equals("NA")) {
                        youtubeCard.setVisibility(View.GONE);
                    } else {
                        youtubeCard.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(PlanDetailActivity.this, TestimonialVideoScreen.class);
                                intent.putExtra("VideoName", stryoutube_video_id);
                                intent.putExtra("package_type", strpackageType);

                                startActivity(intent);
                            }
                        });
                    }
                    Glide.with(PlanDetailActivity.this).load(jsonObject.getString("program_img")).into(imageView2);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only shows a short toast, and the header views keep their
                // layout defaults.
                Toast.makeText(PlanDetailActivity.this, "check Api", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("user_id", SESSION_USERID);
                hashMap.put("auth_key", AllConstantURL.auth_key);
                hashMap.put("device", AllConstantURL.device);
                hashMap.put("format", AllConstantURL.format);
                hashMap.put("token", AllConstantURL.token);
                hashMap.put("screen_name", AllConstantURL.Screen_program_details);

                hashMap.put("program_id", ProgrammID);
                return hashMap;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(PlanDetailActivity.this);
        requestQueue.add(request);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

//sharing


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        if (item.getItemId() == R.id.txtShareIcon) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            String shareMessage = "https://play.google.com/store/apps/details?id=in.norvatix.appnina";
            intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            intent.setType("text/plain");
            startActivity(Intent.createChooser(intent, null));
        }
        // The share branch does not return true itself, so the super result is what gets returned
        // for every item.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Compares the clicked view by reference with the views found in onCreate. The checks are
     * separate ifs, not else-ifs.
     */
    @Override
    public void onClick(View v) {

        // Opens the plan list with the program id and the package type. The package type is null
        // if the details response has not arrived yet.
        if (v == join_now_btn_lay) {
            startActivity(new Intent(PlanDetailActivity.this, PlanListActivity.class)
                    .putExtra("ProgrammListID", ProgrammID).putExtra("packageType", strGloablProgrammType));
        }


        if (v == need_consultation_btn_lay) {
            startActivity(new Intent(PlanDetailActivity.this, ConsultationActivity.class));
        }

        // Same destination as the join layout, but this button also adds the package type under
        // "programmType".
        if (v == join_now) {
            Intent intent = new Intent(PlanDetailActivity.this, PlanListActivity.class);
            intent.putExtra("programmType", strGloablProgrammType);
            intent.putExtra("ProgrammListID", ProgrammID);
            intent.putExtra("packageType", strGloablProgrammType);
            startActivity(intent);
        }

        // Passes the story id from the success-story response. It is null if that response has not
        // arrived or failed to parse.
        if (v == sucess_story_detail) {
            Intent intent = new Intent(PlanDetailActivity.this, SuccessStoriesDetailActivity.class);
            intent.putExtra("SuccessStroiesId", striddd);
            startActivity(intent);
        }

        if (v == home_btn) {
            startActivity(new Intent(PlanDetailActivity.this, LeadDashboard.class));
        }


        // Opens the video screen from the image area with whatever video id and package type are
        // stored at the moment of the click.
        if (v == img_lay) {

            Intent intent = new Intent(PlanDetailActivity.this, TestimonialVideoScreen.class);
            intent.putExtra("VideoName", stryoutube_video_id);
            intent.putExtra("package_type", strpackageType);

            startActivity(intent);
        }

    }


}
