/*
 * Collects four lifestyle answers (sleep, activity level, smoking and alcohol) for one health
 * score record and saves them to the health score endpoint. onCreate reads the user id from
 * LoginPreference and the record id from the launching intent. It fills each spinner from its
 * fixed array, then calls getAllSpinnerData, which posts the same ids to fetch any saved answers
 * and preselect them. The Next handler refuses to continue while any spinner still shows "select",
 * checks connectivity, and calls insertDetails. The reply to that save decides whether
 * BMIQuestion5Activity opens with the same record id. Both requests go out asynchronously through
 * Volley, which runs their callbacks on the main thread.
 */
package in.norvatix.appnina.bmiquestions;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;
import in.norvatix.appnina.view.CustomFontTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the click listener, but only next_btn_lay is registered with it, so
 * onClick reacts to that one view.
 */
public class BMIQuestion4Activity extends AppCompatActivity implements View.OnClickListener{
    NetConnectivity netConnectivity;
    private static final String TAG = "BMIQuestion4Activity";

    RelativeLayout genderdependend;
    RelativeLayout next_btn_lay;
    Spinner sleepspinner,activityspinner,smokespinner,alcoholspinner;
    CustomFontTextView next;
    LoginPreference loginPreference;
    String SESSION_USERID;
    /**
     * Fetch and save both post to this one URL with the daily-activity screen_name. The save
     * differs only in carrying the answer fields.
     */
    String healtscoreURL= AllConstantURL.BASEURL+AllConstantURL.DIRECTORYNAME+ AllConstantURL.PAGENAME_healthscore;
    String strHealtScoreID;
    /**
     * In each of these four arrays, index 0, "select", is the placeholder that onClick treats as
     * unanswered. Every other label is shown to the user, sent as-is on save, and matched exactly
     * on load. Editing a label therefore makes values saved under the old text load as "select".
     */
    String[] sleephr={"select","< 6 hrs Disturbed","< 6 hrs Peaceful","6 - 9 hrs","10 > hrs"};
    String[] active={"select","Sedentary","Lightly Active","Moderately", "Very Active"};
    String[] alcohol={"select","Never","Quit since 1 year","Occasionally", "Daily"};
    String[] smoke={"select","Never","Quit for 2 years","A few times a week", "More than 2 times a day"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bmi_question4_activity);
        netConnectivity=new NetConnectivity(BMIQuestion4Activity.this);

        Toolbar toolbar= (Toolbar) findViewById(R.id.BMI_helathscore_toolbar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mTitle.setText("BN Health Score");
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

        loginPreference=new LoginPreference(BMIQuestion4Activity.this);
        SESSION_USERID=loginPreference.get_USERID();

        // The record id arrives under the "HealtSCoreID" extra and is forwarded under that same
        // key when the next screen starts.
        strHealtScoreID=getIntent().getStringExtra("HealtSCoreID");

        next_btn_lay= (RelativeLayout) findViewById(R.id.next_btn_lay);
        next= (CustomFontTextView) findViewById(R.id.next);
        sleepspinner= (Spinner) findViewById(R.id.sleep_spinner);
        activityspinner= (Spinner) findViewById(R.id.activity_spinner);
        smokespinner= (Spinner) findViewById(R.id.smoke_spinner);
        alcoholspinner= (Spinner) findViewById(R.id.alchol_spinner);
        genderdependend= (RelativeLayout) findViewById(R.id.genderdependend);

        next_btn_lay.setOnClickListener(this);

        ArrayAdapter<String> sleepdata=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,sleephr);
        sleepdata.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sleepspinner.setAdapter(sleepdata);

        ArrayAdapter<String> activetdata=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,active);
        activetdata.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        activityspinner.setAdapter(activetdata);

        ArrayAdapter<String> smokedata=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,smoke);
        smokedata.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        smokespinner.setAdapter(smokedata);

        ArrayAdapter<String> alcoholdata=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,alcohol);
        alcoholdata.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        alcoholspinner.setAdapter(alcoholdata);

        // Called only after all four adapters are attached, because the reply's setSelection calls
        // depend on each spinner already having its items.
        getAllSpinnerData();
    }

    /**
     * Loads previously saved answers for this record. Each returned string is searched for by
     * exact equals in its array, and the first matching index becomes the selection; no match
     * leaves index 0. Example: sleep "6 - 9 hrs" gives position 3, while "6-9 hrs" matches
     * nothing, so the spinner stays on "select" and must be picked again before Next.
     */
    private void getAllSpinnerData() {
        StringRequest sleepspin=new StringRequest(Request.Method.POST, healtscoreURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // getString throws when a key is missing, and all five reads happen before any
                    // selection is set. A reply lacking any one key, gender included, therefore
                    // leaves all four spinners unchanged.
                    String _strsleep=jsonObject.getString("sleep");
                    String _stractivity=jsonObject.getString("activity");
                    String _strsmoke=jsonObject.getString("smoke");
                    String _stralcohol=jsonObject.getString("alcohol");
                    String _strgender=jsonObject.getString("gender");

                    int sleeppos=0;
                    for (int i = 0; i < sleephr.length; i++) {
                        if (sleephr[i].equals(_strsleep)) {
                            sleeppos = i;
                            break;
                        }
                    }
                    // The selections are applied whenever the reply arrives, replacing anything
                    // the user picked in the meantime.
                    sleepspinner.setSelection(sleeppos);

                    int activitypos=0;
                    for (int i = 0; i < active.length; i++) {
                        if (active[i].equals(_stractivity)) {
                            activitypos = i;
                            break;
                        }
                    }
                    activityspinner.setSelection(activitypos);

                    int smokespos=0;
                    for (int i = 0; i < smoke.length; i++) {
                        if (smoke[i].equals(_strsmoke)) {
                            smokespos = i;
                            break;
                        }
                    }
                    smokespinner.setSelection(smokespos);

                    int alcoholpos=0;
                    for (int i = 0; i < alcohol.length; i++) {
                        if (alcohol[i].equals(_stralcohol)) {
                            alcoholpos = i;
                            break;
                        }
                    }
                    alcoholspinner.setSelection(alcoholpos);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Reached on transport or HTTP failure. The spinners keep their defaults, and the
                // user can still answer by hand and press Next.
                AlertDialog.Builder builder=new AlertDialog.Builder(BMIQuestion4Activity.this);
                AlertDialog alertDialog=builder.create();
                String Message = "There might be network issue";
                alertDialog.setMessage(Message);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The isFinishing check keeps the dialog off an activity that is closing, which
                // Android would reject because its window is going away.
                if (!isFinishing()) alertDialog.show();
            }
        }){
            // Sent as form fields, with only the ids and fixed constants and no answer fields.
            protected Map<String,String> getParams(){
                Map<String,String> params=new HashMap<String, String>();
                params.put("screen_name",AllConstantURL.SCREEN_Daily_activity);
                params.put("health_score_id",strHealtScoreID);
                params.put("user_id",SESSION_USERID);
                params.put("auth_key",AllConstantURL.auth_key);
                params.put("device",AllConstantURL.device);
                params.put("format",AllConstantURL.format);
                return params;
            }
        };
        // A new queue is built from this activity's context for this single request.
        RequestQueue requestQueue = Volley.newRequestQueue(BMIQuestion4Activity.this);
        requestQueue.add(sleepspin);
    }

    @Override
    public void onClick(View v) {
        if(v==next_btn_lay){
            // getSelectedItem is non-null here, since every adapter holds five entries and a
            // spinner with items always has a selected position.
            String strsleepspinner=sleepspinner.getSelectedItem().toString();
            String stractivityspinner=activityspinner.getSelectedItem().toString();
            String strsmokespinner=smokespinner.getSelectedItem().toString();
            String stralcoholspinner=alcoholspinner.getSelectedItem().toString();

            if(strsleepspinner.equals("select")){
                AlertDialog.Builder builder=new AlertDialog.Builder(BMIQuestion4Activity.this);
                AlertDialog alertDialog=builder.create();
                String Message="Please Select Duration Of Sleep";
                alertDialog.setMessage(Message);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }else if(stractivityspinner.equals("select")){
                AlertDialog.Builder builder=new AlertDialog.Builder(BMIQuestion4Activity.this);
                AlertDialog alertDialog=builder.create();
                String Message="Please Select Daily Activity Level";
                alertDialog.setMessage(Message);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }else if(strsmokespinner.equals("select")){
                AlertDialog.Builder builder=new AlertDialog.Builder(BMIQuestion4Activity.this);
                AlertDialog alertDialog=builder.create();
                String Message="Please Select How Often Do You Smoke";
                alertDialog.setMessage(Message);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }else if(stralcoholspinner.equals("select")){
                AlertDialog.Builder builder=new AlertDialog.Builder(BMIQuestion4Activity.this);
                AlertDialog alertDialog=builder.create();
                String Message="Please Select How Often Do You Consume Alcohol";
                alertDialog.setMessage(Message);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }else{
                if(netConnectivity.isConnected()){
                    // insertDetails only enqueues the save; the next screen starts from its reply,
                    // so a failed save leaves the user here with the answers and the error dialog.
                    insertDetails(strsleepspinner,stractivityspinner,strsmokespinner,stralcoholspinner);
                }else{
                    // Nothing is sent while offline, and the chosen answers stay on screen for
                    // another try.
                    Toast.makeText(BMIQuestion4Activity.this,"No Internet connection",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Saves the four chosen labels. The final parameters are captured by getParams, which Volley
     * calls when it builds the request body.
     */
    private void insertDetails(final String strsleepspinner, final String stractivityspinner, final String strsmokespinner, final String stralcoholspinner) {
        StringRequest stringRequest=new StringRequest(Request.Method.POST, healtscoreURL, new Response.Listener<String>() {
            // A reply that refuses the save shows its message; any other reply opens the next
            // screen.
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // optString returns an empty string for a missing key, so a reply with no
                    // status is treated like success and only an explicit "ERROR" stops
                    // navigation.
                    if(jsonObject.optString("response_status").equals("ERROR")){
                        Toast.makeText(BMIQuestion4Activity.this,jsonObject.optString("response_message"),Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is only logged. Control then falls through to the
                    // navigation below, because the Intent is built after the try block.
                    e.printStackTrace();
                }
                Intent intent=new Intent(BMIQuestion4Activity.this,BMIQuestion5Activity.class);
                // Uses the same extra key that onCreate reads, so the next screen finds the record
                // id.
                intent.putExtra("HealtSCoreID",strHealtScoreID);
                startActivity(intent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog.Builder builder=new AlertDialog.Builder(BMIQuestion4Activity.this);
                AlertDialog alertDialog=builder.create();
                String Message = "There might be network issue";
                alertDialog.setMessage(Message);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                if (!isFinishing()) alertDialog.show();
            }
        }){
            protected HashMap<String, String> getParams() {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                hashMap.put("sleep",strsleepspinner);
                hashMap.put("activity",stractivityspinner);
                hashMap.put("smoke",strsmokespinner);
                hashMap.put("alcohol",stralcoholspinner);
                // This screen always sends periods as "Irregular", whatever answers were chosen.
                hashMap.put("periods","Irregular");
                hashMap.put("screen_name",AllConstantURL.SCREEN_Daily_activity);
                hashMap.put("health_score_id",strHealtScoreID);
                hashMap.put("user_id",SESSION_USERID);
                hashMap.put("auth_key",AllConstantURL.auth_key);
                hashMap.put("device",AllConstantURL.device);
                hashMap.put("format",AllConstantURL.format);
                return hashMap;
            }
        };
        RequestQueue requestQueue= Volley.newRequestQueue(BMIQuestion4Activity.this);
        requestQueue.add(stringRequest);
    }
}
