/*
 * Shows the program suggested for the user's health-score answers and routes them onward. onCreate
 * reads the user id from LoginPreference and the travel, goal, disease and health-score id extras.
 * It then sets up the toolbar and views, starts the suggestion request and registers the click
 * handlers. The response fills the program name, three Glide images and the coupon text, and it
 * stores the program id. The "Get started" handler needs that id to open the plan details. Other
 * buttons lead to success stories, the dashboard or a consultation screen.
 */
package in.norvatix.appnina.plan;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Dashboard.LeadDashboard;
import in.norvatix.appnina.Dashboard.successstories.SuccessStoriesFragment;
import in.norvatix.appnina.Dashboard.weightracker.ConsultationActivity;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProgramSuggestionActivity extends AppCompatActivity implements  View.OnClickListener {

    TextView txtBodyTransfer;
    Button here_it_is_success_story_btn,ps_get_started_btn;
    MenuItem txtShareIcon;
    ImageView after_img,before_img,program_suggestion_img;
    FloatingActionButton home_btn;
    TextView txt_coupon_amount_enroll,text_underline2;
    String programmsuggestionURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_healthscoreprogrammesuggestion;
    LoginPreference loginPreference;
    /**
     * strbmi and strprogramid are filled from the server response; strTravel, strYourGoal,
     * strDisease and strhealth_score_id come from the intent and are sent back in getParams.
     */
    String SESSION_USERID,strbmi,strDisease,strprogramid,strTravel,strYourGoal,strhealth_score_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.program_suggestion_activity);

        loginPreference = new LoginPreference(this);
        SESSION_USERID = loginPreference.get_USERID();

        strTravel = getIntent().getStringExtra("strTravel");
        strYourGoal = getIntent().getStringExtra("strYourGoal");
        strDisease= getIntent().getStringExtra("strDisease");
        // The "health_score_id" extra is forwarded unchanged as the health_score_id request
        // parameter.
        strhealth_score_id =  getIntent().getStringExtra("health_score_id");

        Toolbar toolbar = (Toolbar) findViewById(R.id.program_suggestion_toolbar);
        TextView mTitle = (TextView)toolbar.findViewById(R.id.toolbar_title);

        home_btn =(FloatingActionButton) findViewById(R.id.home_btn);

        setSupportActionBar(toolbar);
        mTitle.setText("What Do I Do Next");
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

        TextView text_underline1 = (TextView) findViewById(R.id.text_underline1);
        text_underline2 = (TextView) findViewById(R.id.text_underline2);
        // The underline flag is OR-ed into the existing paint flags so the other flags already set
        // on the view are kept.
        text_underline2.setPaintFlags(text_underline2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        TextView text_underline3 = (TextView) findViewById(R.id.text_underline3);

        txtBodyTransfer= (TextView) findViewById(R.id.txtBodyTransfer);
        txt_coupon_amount_enroll = (TextView) findViewById(R.id.txt_coupon_amount_enroll);
        text_underline2 = (TextView) findViewById(R.id.text_underline2);

        program_suggestion_img= (ImageView) findViewById(R.id.program_suggestion_img);
        before_img = (ImageView) findViewById(R.id.before_img);
        after_img= (ImageView) findViewById(R.id.after_img);

        ps_get_started_btn = (Button)findViewById(R.id.ps_get_started_btn);
        here_it_is_success_story_btn = (Button)findViewById(R.id.here_it_is_success_story_btn);

        // The request is asynchronous; "Get started" does nothing until its result fills strprogramid.
        getprogrammsuggestionDetails();

        // These three buttons share the activity's onClick, which tells them apart by view
        // identity; the counsellor button below gets its own listener.
        ps_get_started_btn.setOnClickListener(this);
        here_it_is_success_story_btn.setOnClickListener(this);
        home_btn.setOnClickListener(this);

        findViewById(R.id.ps_speak_to_counsellor_btn).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Opens the consultation screen without extras and without finishing this one.
                Intent Consultation = new Intent(ProgramSuggestionActivity.this, ConsultationActivity.class);
                startActivity(Consultation);
            }
        });

    }

    private void getprogrammsuggestionDetails() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, programmsuggestionURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The response can arrive after the user has left; returning early avoids Glide
                // loads and view updates on a finishing or destroyed activity.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Keys are read in order before any view is touched. If coupon_code is
                    // missing, for example, strprogramid has already been set, so "Get started"
                    // works even though no text or images are updated.
                    String image = jsonObject.getString("image");
                    String program_name = jsonObject.getString("program_name");
                    String photo_before = jsonObject.getString("photo_before");
                    String photo_after = jsonObject.getString("photo_after");
                    // strprogramid is set only here. Until a response succeeds it stays null, and
                    // "Get started" does nothing.
                    strbmi = jsonObject.getString("bmi");
                    strprogramid = jsonObject.getString("programid");
                    String coupon_code = jsonObject.getString("coupon_code");

                    Log.e("programID",strprogramid);

                    // Glide fetches each URL in the background and places the image into its view
                    // when loaded, tied to this activity's lifecycle.
                    Glide.with(ProgramSuggestionActivity.this).load(image).into(program_suggestion_img);
                    Glide.with(ProgramSuggestionActivity.this).load(photo_before).into(before_img);
                    Glide.with(ProgramSuggestionActivity.this).load(photo_after).into(after_img);

                    txtBodyTransfer.setText(program_name);

                    // The literal "NA" means no coupon, so both the coupon text and its underlined
                    // label are hidden; any other value is rendered as HTML markup.
                    if (coupon_code.equals("NA"))
                    {
                        txt_coupon_amount_enroll.setVisibility(View.GONE);
                        text_underline2.setVisibility(View.GONE);
                    }else
                        {
                        txt_coupon_amount_enroll.setText(Html.fromHtml(coupon_code));
                        }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any Volley failure shows a fixed network message; strprogramid stays unset, so
                // "Get started" stays inert.
                AlertDialog alertDialog = new AlertDialog.Builder(ProgramSuggestionActivity.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The dialog is shown only while the activity is not finishing, so a late failure
                // does not try to show it on a closing screen.
                if (!isFinishing()) alertDialog.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> param = new HashMap<>();
                param.put("user_id", SESSION_USERID);
                param.put("auth_key", AllConstantURL.auth_key);
                param.put("device", AllConstantURL.device);
                param.put("format", AllConstantURL.format);
                param.put("token", AllConstantURL.token);
                // Goal, disease and travel are the answers passed in from the previous screen,
                // sent as is.
                param.put("goal", strYourGoal);
                param.put("disease", strDisease);
                param.put("travel", strTravel);
                param.put("health_score_id",strhealth_score_id);
                return param;
            }
        };
        // A new request queue is created for each call.
        RequestQueue requestQueue = Volley.newRequestQueue(ProgramSuggestionActivity.this);
        requestQueue.add(stringRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.share_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item opens a system chooser with a fixed plain-text message; the call still
        // returns the superclass result.
        if (item.getItemId() == R.id.txtShareIcon)
        {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=in.norvatix.appnina");
            sharingIntent.setType("text/plain");
            startActivity(Intent.createChooser(sharingIntent, null));

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        // The null check ignores taps made before a successful response. The program id travels as
        // the "ProgrammID" extra, and finish removes this screen so Back skips it.
        if (v == ps_get_started_btn && strprogramid != null)
        {
            Intent plandetailintent = new Intent(ProgramSuggestionActivity.this,PlanDetailActivity.class);
            plandetailintent.putExtra("ProgrammID",strprogramid);
            startActivity(plandetailintent);
            finish();

        }

        // The checks are independent ifs, but a view matches at most one of them, so each tap
        // starts at most one screen.
        if (v == here_it_is_success_story_btn)
        {
            Intent i = new Intent(ProgramSuggestionActivity.this,SuccessStoriesFragment.class);
            startActivity(i);
        }
        
        // Opens the dashboard while leaving this screen on the back stack.
        if (v == home_btn)
        {
           Intent leaddashboard = new Intent(ProgramSuggestionActivity.this, LeadDashboard.class);
           startActivity(leaddashboard);
        }

        
    }


}
