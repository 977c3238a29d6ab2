/*
 * Shows a motivational intro with styled header and body text, marks the app intro as complete,
 * and then either starts a new health score or goes straight to the lead dashboard. getHealthScore
 * reads the stored health-read status. When the status is empty, it loads the user id and posts a
 * start request, whose response stores the score id and gender in fields. Otherwise, when online,
 * it opens LeadDashboard and finishes. A background thread reveals the get-started button after
 * three seconds. Pressing that button opens the first question screen once a score id has been
 * stored, and posts another start request.
 */
package in.norvatix.appnina.bmiquestions;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Dashboard.LeadDashboard;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.AppintroSession;
import in.norvatix.appnina.session.LoginPreference;
import in.norvatix.appnina.view.BalanceNinnaApp;
import in.norvatix.appnina.view.CustomTypefaceSpan;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MotivationScreenActivity extends AppCompatActivity implements View.OnClickListener {

    Button motivation_get_started_btn;
    TextView know_more_text;
    AppintroSession appintroSession;

    Thread thread;
    String strHealtScoreID,SESSION_HealthStatus;

    NetConnectivity netConnectivity;
    String gender;
    LoginPreference loginPreference;
    String SESSION_USERTYPE,SESSION_USERID;



    /**
     * Start-score endpoint, made from the shared URL constants; CallHealtScore posts to it.
     */
    String starthealthscore= AllConstantURL.BASEURL+AllConstantURL.DIRECTORYNAME+ AllConstantURL.PAGENAME_HealthScoreStart;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.motivation_screen_activity);
        motivation_get_started_btn = (Button) findViewById(R.id.motivation_get_started_btn);

        netConnectivity = new NetConnectivity(MotivationScreenActivity.this);


        know_more_text =  (TextView) findViewById(R.id.know_more_text);

        int colorWhite = getResources().getColor(R.color.white);
        int colormagenta = getResources().getColor(R.color.crome);

//        SPANNABLE HEADER TEXT
        SpannableString span1 = new SpannableString("I Failed Thrice, \nThen ");
        // Span ends are exclusive indices equal to each string's length: "I Failed Thrice, \nThen
        // " has 23 characters and "Succeeded" has 9. setSpan throws if an end passes the text
        // length, so editing a string means updating its numbers.
        span1.setSpan(new ForegroundColorSpan(colorWhite), 0, 23, 0);
        span1.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, 0);

        SpannableString span2 = new SpannableString("Succeeded");
        span2.setSpan(new ForegroundColorSpan(colormagenta), 0, 9, 0);
        span2.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, 9, 0);

        SpannableString span3 = new SpannableString("!");
        span3.setSpan(new ForegroundColorSpan(colorWhite), 0, 1, 0);
        span3.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, 1, 0);

        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();

        ssBuilder.append(span1);
        ssBuilder.append(span2);
        ssBuilder.append(span3);

        TextView motivationTXT = (TextView) findViewById(R.id.motivation_header_text);

        motivationTXT.setText(ssBuilder, TextView.BufferType.SPANNABLE);

/*SPANNABLE BODY TEXT*/

        int colorBlack = getResources().getColor(R.color.black);
        int colorBlue = getResources().getColor(R.color.light_blue);

        SpannableString span4 = new SpannableString("A P.G.D in Applied Nutrition, Ex. Chief\n" +
                " Dietitian of Lilavati Hospital, an Author,\n");
        // 84 is the combined length of the two concatenated lines (40 + 44 characters, newlines
        // included); span5 is 10 characters and span6 is 91.
        span4.setSpan(new ForegroundColorSpan(colorBlack),0,84,0);
        span4.setSpan(new CustomTypefaceSpan(BalanceNinnaApp.typefaceLatoRegular),0,84,0);

        SpannableString span5 = new SpannableString(" has lost ");
        span5.setSpan(new ForegroundColorSpan(colorBlack),0,10,0);
        span5.setSpan(new CustomTypefaceSpan(BalanceNinnaApp.typefaceLatoRegular),0,10,0);

        SpannableString span6 = new SpannableString("& battled \nPCOS herself. \n\n" +
                "Her journey became the foundation of\nBalance Nutrition programs.");
        span6.setSpan(new ForegroundColorSpan(colorBlack),0,91,0);
        span6.setSpan(new CustomTypefaceSpan(BalanceNinnaApp.typefaceLatoRegular),0,91,0);

        SpannableString span7 = new SpannableString("Riya Malhotra");
        span7.setSpan(new ForegroundColorSpan(colorBlack),0,13,0);
        span7.setSpan(new CustomTypefaceSpan(BalanceNinnaApp.typefaceLatoHeavy),0,13,0);
        span7.setSpan(new StyleSpan(Typeface.BOLD),0,13,0);

        SpannableString span8 = new SpannableString("40 kg ");
        span8.setSpan(new ForegroundColorSpan(colorBlue),0,6,0);
        span8.setSpan(new CustomTypefaceSpan(BalanceNinnaApp.typefaceLatoHeavy),0,6,0);
        span8.setSpan(new StyleSpan(Typeface.BOLD),0,6,0);

        SpannableStringBuilder ssBuilder2 = new SpannableStringBuilder();

        // The append order (span4, span7, span5, span8, span6) differs from the declaration order,
        // so the body reads as a single sentence.
        ssBuilder2.append(span4);
        ssBuilder2.append(span7);
        ssBuilder2.append(span5);
        ssBuilder2.append(span8);
        ssBuilder2.append(span6);

        TextView motivationBodyTXT = (TextView) findViewById(R.id.motivation_text);
        motivationBodyTXT.setText(ssBuilder2, TextView.BufferType.SPANNABLE);


        appintroSession = new AppintroSession(MotivationScreenActivity.this);
        // The intro is recorded as complete before any navigation, so it is stored even when this
        // screen immediately moves to the dashboard.
        appintroSession.setINTRO("complete");

        // Hidden until the delayed thread below makes it visible.
        motivation_get_started_btn.setVisibility(View.GONE);
        motivation_get_started_btn.setOnClickListener(this);
        know_more_text.setOnClickListener(this);

        loginPreference = new LoginPreference(MotivationScreenActivity.this);

        // Show the get-started button after a 3 second delay
        thread=  new Thread(){

            // Sleeps 3000 ms off the main thread, then switches to the UI thread, because views
            // may only be changed there. An interrupt is swallowed, so the button simply appears
            // sooner.
            public void run(){
                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                }
                MotivationScreenActivity.this.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        motivation_get_started_btn.setVisibility(View.VISIBLE);
                    }
                });
            }

        };

        thread.start();


        // Must come after loginPreference is created, because getHealthScore reads from it at
        // once.
        getHealthScore();
    }

    private void getHealthScore() {

        // equals is called on this value, so the preference must return a non-null string.
        SESSION_HealthStatus = loginPreference.get_HealthReadStatus();


        // An empty status starts a new score on this screen; any other value skips straight to the
        // dashboard.
        if (SESSION_HealthStatus.equals(""))
         {


             // Must run before CallHealtScore so that SESSION_USERID is set when getParams builds
             // the request body.
             getLoginDetail();

             CallHealtScore();
            }

        else
            {

                if (netConnectivity.isConnected())
                {

                Intent intent = new Intent(MotivationScreenActivity.this, LeadDashboard.class);


                startActivity(intent);


                // Finishing removes this screen from the back stack, so pressing back on the
                // dashboard does not return here.
                finish();
            }
                else
                {

                    // When offline, the user stays on this screen with no score request made.
                    Toast.makeText(MotivationScreenActivity.this,"No Internet connection",Toast.LENGTH_SHORT).show();



                }



        }





    }

    /**
     * Only the user id is kept; the email, name and type getters are called but their results are
     * discarded.
     */
    private void getLoginDetail() {


        loginPreference.get_USER_EMAIL();
        loginPreference.get_USER_NAME();
        loginPreference.get_USER_TYPE();
        SESSION_USERID = loginPreference.get_USERID();



    }





    @Override
    public void onClick(View v) {

        if(v == motivation_get_started_btn){

            if (netConnectivity.isConnected())
            {

                // strHealtScoreID and gender come from the CallHealtScore response and are null
                // until it arrives, so the questions open only once a score has been opened.
                if (strHealtScoreID != null) {
                    Intent intent = new Intent(MotivationScreenActivity.this,BMIQuestion1Activity.class);

                    intent.putExtra("HealtSCoreID",strHealtScoreID);
                    intent.putExtra("genderNAME",gender);
                    startActivity(intent);
                }
                // Runs on every connected press, whether or not the questions opened, so the next
                // response replaces the stored id and gender.
                CallHealtScore();

            }
            else
            {
                Toast.makeText(MotivationScreenActivity.this,"No Internet connection",Toast.LENGTH_SHORT).show();
            }



        }
        // Opens the dashboard without finishing, so back returns to this screen.
        if (v == know_more_text){

            if(netConnectivity.isConnected()){

                Intent intent = new Intent(MotivationScreenActivity.this,LeadDashboard.class);
                startActivity(intent);
            }
            else{

                Toast.makeText(MotivationScreenActivity.this,"No Internet connection",Toast.LENGTH_SHORT).show();

            }
        }
    }


    //    Call Health Score ID Url and Post Method

private void CallHealtScore() {


    StringRequest request = new StringRequest(Request.Method.POST, starthealthscore, new Response.Listener<String>() {


        @Override
        public void onResponse(final String response) {

            JSONObject object = null;
            try {

                object = new JSONObject(response);

                // If "gender" is missing, the id is already set but gender keeps its previous
                // value, since the exception stops the parsing there.
                strHealtScoreID = object.getString("id");
                gender = object.getString("gender");


            } catch (JSONException e) {
                e.printStackTrace();
            }



        }

    }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            AlertDialog.Builder alertbox2 = new AlertDialog.Builder(MotivationScreenActivity.this);
            final AlertDialog alert2 = alertbox2.create();
            alert2.setMessage("There might be network issue");
            alert2.setButton(DialogInterface.BUTTON_NEUTRAL, "",
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {

                            alert2.dismiss();
                        }
                    });
            // The error can arrive after the screen has started closing, so the dialog is not
            // shown on a finishing activity.
            if (!isFinishing()) alert2.show();


        }

    }) {
        @Override
        protected HashMap<String, String> getParams() {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("screen_name", AllConstantURL.Screen_body_status);
            map.put("user_id", SESSION_USERID);

            map.put("auth_key", AllConstantURL.auth_key);
            map.put("device", AllConstantURL.device);
            map.put("format", AllConstantURL.format);
            map.put("token", AllConstantURL.token);
            return map;
        }


    };
    // A new queue is built for each call, and the response is delivered back on the main thread.
    RequestQueue requestQueue = Volley.newRequestQueue(MotivationScreenActivity.this);
    requestQueue.add(request);

    }
}
