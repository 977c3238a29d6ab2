/*
 * Fetches a health score report from the server for the score id passed in the launching intent,
 * and routes the user on to consultation, plan selection or goals screens. onCreate reads session
 * values from LoginPreference and binds the views. It shows or hides the action buttons by user
 * type and health-read status, then calls getLastReport. The POST response sets the card colour,
 * the percentage and a label, and stores the lead id, user id and gender in fields. onClick later
 * forwards those fields to SelectPlanActivity, so they are null if a button is pressed before the
 * response arrives. Every navigation button and the share menu item check connectivity first and
 * show a toast when offline.
 */
package in.norvatix.appnina.bmiquestions;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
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
import in.norvatix.appnina.Dashboard.weightracker.ConsultationActivity;
import in.norvatix.appnina.R;
import in.norvatix.appnina.plan.MyGoalsActivity;
import in.norvatix.appnina.plan.SelectPlanActivity;
import in.norvatix.appnina.session.LoginPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BMIReport3Activity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Full endpoint, made by joining the base, directory and page constants; getLastReport posts
     * to it.
     */
    String healthscorehealthreportURL= AllConstantURL.BASEURL+AllConstantURL.DIRECTORYNAME+ AllConstantURL.PAGENAME_healthscorehealthreport;


    NetConnectivity netConnectivity;
    LoginPreference loginPreference;
    CardView cardbackground1;


    /**
     * Set only inside the report response handler, so they are null until it has run.
     */
    String struser_id,strLeadID,strGender;
    String SESSION_HealthStatus;
    String SESSION_USERID,SHARED_USER_TYPE,strHealtScoreID;


    TextView txtweightpercentage,txt_candobetter;
    RelativeLayout speak_to_an_expert_btn_lay;
    RelativeLayout get_a_diet_program_btn_lay,set_My_goal,client_dashboard;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bmi_report3_activity);

        netConnectivity = new NetConnectivity(BMIReport3Activity.this);



        Toolbar toolbar = (Toolbar) findViewById(R.id.BMI_helathscore_toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);

        toolbar_title.setText("Your Health BN Score Is");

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


        loginPreference = new LoginPreference(BMIReport3Activity.this);

        SESSION_USERID = loginPreference.get_USERID();
        SHARED_USER_TYPE = loginPreference.get_USER_TYPE();
        SESSION_HealthStatus = loginPreference.get_HealthReadStatus();




        // Score id handed over by the launching screen; getParams sends it as health_score_id.
        strHealtScoreID = getIntent().getStringExtra("HealtSCoreID");


        cardbackground1 = (CardView) findViewById(R.id.cardbackground1);
        txtweightpercentage = (TextView) findViewById(R.id.txtweightpercentage);
        txt_candobetter = (TextView) findViewById(R.id.txt_candobetter);

        speak_to_an_expert_btn_lay = (RelativeLayout) findViewById(R.id.speak_to_an_expert_btn_lay);

        get_a_diet_program_btn_lay = (RelativeLayout) findViewById(R.id.get_a_diet_program_btn_lay);
        set_My_goal = (RelativeLayout) findViewById(R.id.set_My_goal);
        client_dashboard = (RelativeLayout) findViewById(R.id.client_dashboard);

        client_dashboard.setOnClickListener(this);

        // The goals button starts hidden and is shown below only when the health status is "Done".
        set_My_goal.setVisibility(View.GONE);

        set_My_goal.setOnClickListener(this);

        speak_to_an_expert_btn_lay.setOnClickListener(this);

        get_a_diet_program_btn_lay.setOnClickListener(this);


        // equals is called on the stored value, so the preference must return a non-null string.
        // Clients keep only the dashboard button.
        if(SHARED_USER_TYPE.equals("client"))
        {

            client_dashboard.setVisibility(View.VISIBLE);


            get_a_diet_program_btn_lay.setVisibility(View.GONE);
            set_My_goal.setVisibility(View.GONE);
            speak_to_an_expert_btn_lay.setVisibility(View.GONE);

        }


        // This check runs after the client check, so a client whose status is "Done" gets the
        // goals button back while the diet program button stays hidden.
        if(SESSION_HealthStatus.equals("Done"))
        {

            set_My_goal.setVisibility(View.VISIBLE);

            get_a_diet_program_btn_lay.setVisibility(View.GONE);

        }



        // Called last so that every view the response handler writes to is already bound.
        getLastReport();
    }


    /**
     * Posts the auth fields, the score id and the session user id, then fills the report views
     * from the JSON reply; failures end in the error dialog.
     */
    private void getLastReport(){

        StringRequest request = new StringRequest(Request.Method.POST, healthscorehealthreportURL, new Response.Listener<String>()
        {



            @Override
            public void onResponse(String response) {

                JSONObject object = null;
                try {

                    object = new JSONObject(response);
                    // The percentage is shown as received and is also parsed with Integer.parseInt
                    // for the label, so the server must send whole-number text such as "65".
                    String percentage =  object.getString("percentage");

                    String color_img = object.getString("color_img");
                    strLeadID = object.getString("lead_id");
                    struser_id = object.getString("user_id");
                    strGender = object.getString("gender");

                    int percentageNumber;
                    percentageNumber = Integer.parseInt(percentage);

                    // Color.parseColor takes strings such as "#RRGGBB"; for example "#FF0000"
                    // paints the card red.
                    cardbackground1.setCardBackgroundColor(Color.parseColor(color_img));
                    txtweightpercentage.setText(percentage);

                    // Label bands: 0–30 "Call Us Now", 31–50 "Needs Attention", 51–70 "Can Do
                    // Better", 71–89 "Very Good", 90–99 "Excellent". For example, 65 fails the
                    // first two tests, passes 50 < 65 < 71 and shows "Can Do Better". Values
                    // outside 0–99 leave the label text unchanged.
                    if(percentageNumber >=0  && percentageNumber <31)
                    {

                        txt_candobetter.setText("Call Us Now");
                    }
                    else if(percentageNumber >30 && percentageNumber <51)
                    {

                        txt_candobetter.setText("Needs Attention");
                    }
                    else if(percentageNumber>50 && percentageNumber<71)

                        {

                            txt_candobetter.setText("Can Do Better");

                        }
                        else if(percentageNumber>70 && percentageNumber<90){

                            txt_candobetter.setText("Very Good");

                        }
                        else if(percentageNumber>89 && percentageNumber<100){

                            txt_candobetter.setText("Excellent");

                        }





                } catch (JSONException e) {
                    // A missing key or a malformed body is only logged, and the views keep
                    // whatever they showed before.
                    e.printStackTrace();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {






                    AlertDialog.Builder alertbox2 = new AlertDialog.Builder(BMIReport3Activity.this);
                    final AlertDialog alert2 = alertbox2.create();
                    alert2.setMessage("There might be network issue");
                    alert2.setButton(DialogInterface.BUTTON_NEUTRAL, "",
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    alert2.dismiss();
                                }
                            });
                    alert2.show();
                }


        }){
            @Override
            protected Map<String, String> getParams() {

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("auth_key", AllConstantURL.auth_key);
                map.put("device", AllConstantURL.device);
                map.put("format", AllConstantURL.format);

                map.put("health_score_id", strHealtScoreID);

                map.put("user_id", SESSION_USERID);

                return map;
            }
        };
        // A new queue is built on each call; the request runs in the background and Volley
        // delivers the listener callbacks on the main thread.
        RequestQueue requestQueue= Volley.newRequestQueue(BMIReport3Activity.this);
        requestQueue.add(request);

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection


        if (item.getItemId() == R.id.txtShareIcon) {

            // Sharing goes through a system chooser with a plain-text store link, and only when
            // online.
            if (netConnectivity.isConnected())
            {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=in.norvatix.appnina");
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, null));


            }
            else
            {
                Toast.makeText(BMIReport3Activity.this,"No Internet connection",Toast.LENGTH_SHORT).show();


            }



        }


        // Every item, including the share item, is also passed to the superclass.
        return super.onOptionsItemSelected(item);

    }


    @Override
    public void onClick(View v) {



        if(v == speak_to_an_expert_btn_lay)
        {


            if (netConnectivity.isConnected())
            {


                Intent intent = new Intent(BMIReport3Activity.this, ConsultationActivity.class);

                startActivity(intent);
            }
            else
            {

                Toast.makeText(BMIReport3Activity.this,"No Internet connection",Toast.LENGTH_SHORT).show();
            }


        }

        if(v == get_a_diet_program_btn_lay)
        {

            if (netConnectivity.isConnected())
            {





                // Lead id and gender come from the report response, and the score id comes from
                // the launching intent.
                Intent intent = new Intent(BMIReport3Activity.this, SelectPlanActivity.class);

                intent.putExtra("strLeadID", strLeadID);
                intent.putExtra("HealtSCoreID", strHealtScoreID);
                intent.putExtra("strGender", strGender);
                startActivity(intent);
            }else{

                Toast.makeText(BMIReport3Activity.this,"No Internet connection",Toast.LENGTH_SHORT).show();

            }

        }

        if(v == set_My_goal)
        {



            if (netConnectivity.isConnected())
            {
                Intent intent = new Intent(BMIReport3Activity.this, MyGoalsActivity.class);


                startActivity(intent);
            }
            else {

                Toast.makeText(BMIReport3Activity.this,"No Internet connection",Toast.LENGTH_SHORT).show();




            }


        }

        if(v == client_dashboard)
        {

            if (netConnectivity.isConnected())
            {


                // The client dashboard button opens the same plan screen with the same extras as
                // the diet program button.
                Intent intent = new Intent(BMIReport3Activity.this, SelectPlanActivity.class);

                intent.putExtra("strLeadID", strLeadID);
                intent.putExtra("HealtSCoreID", strHealtScoreID);
                intent.putExtra("strGender", strGender);
                startActivity(intent);
            }
            else {

                Toast.makeText(BMIReport3Activity.this,"No Internet connection",Toast.LENGTH_SHORT).show();



            }


        }


    }
}
