/*
 * Asks about health issues and, unless the "Gender" extra is "Male", about period regularity; it
 * prefills both from the server and saves them before opening BMIQuestion4Activity. onCreate reads
 * the ids and the gender, binds the checkboxes and radio buttons, then queues
 * getConsumptionDetails, whose reply checks the saved radio button and, through selectAll, the
 * saved issue boxes. Radio_check keeps strGender equal to the checked period answer. Next joins
 * the checked boxes into a comma-terminated string, and when online insertScreenData posts it with
 * the period. strGender holds the gender first and is reset to "NA" at the end of onCreate, after
 * the one check that reads it.
 */
package in.norvatix.appnina.bmiquestions;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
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

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BMIQuestion3Activity extends AppCompatActivity implements View.OnClickListener {

    LoginPreference loginPreference;
    private static final String TAG = "BMIQuestion3Activity";
    /**
     * strGender starts as the "Gender" extra; after onCreate it holds the period choice ("NA" until
     * Radio_check sets one), which is sent as "periods" when Next is tapped.
     */
    String result, strGender = "NA";
    String SESSION_USERID, strHealtScoreID;
    RadioButton notapplicabel, Regular, Irregular;
    //Health Score Url
    String healtscoreURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_healthscore;
    RelativeLayout next_btn_lay;
    String selectionMessage = "";
    /**
     * The raw "periods" value from the prefill reply.
     */
    String strperiod;
    NetConnectivity netConnectivity;
    /**
     * Section holding the period question, hidden when the gender is "Male".
     */
    LinearLayout femalDetails;

    /**
     * None1 is sent as "None" and None2 as "None2"; selectAll restores neither of them.
     */
    CheckBox Constipation, diarrhea, Lowimmunity, BodyAche, Acidity, None1, None2;
    RadioGroup Radiogroup1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bmi_question3_activity);

        netConnectivity = new NetConnectivity(this);
        //Initialize Toolbar
        Toolbar toolbar = findViewById(R.id.BMI_helathscore_toolbar);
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

        femalDetails = (LinearLayout) findViewById(R.id.femalDetails);

        loginPreference = new LoginPreference(this);
        SESSION_USERID = loginPreference.get_USERID();
        strHealtScoreID = getIntent().getStringExtra("HealtSCoreID");


        // Read only by the "Male" check at the end of onCreate; BMIQuestion2Activity passes
        // "Female".
        strGender = getIntent().getStringExtra("Gender");

        Constipation = (CheckBox) findViewById(R.id.Constipation);
        diarrhea = (CheckBox) findViewById(R.id.diarrhea);
        Lowimmunity = (CheckBox) findViewById(R.id.Lowimmunity);
        BodyAche = (CheckBox) findViewById(R.id.BodyAche);
        Acidity = (CheckBox) findViewById(R.id.Acidity);
        None1 = (CheckBox) findViewById(R.id.None1);
        None2 = (CheckBox) findViewById(R.id.None2);
        next_btn_lay = (RelativeLayout) findViewById(R.id.next_btn_lay);


        Radiogroup1 = (RadioGroup) findViewById(R.id.Radiogroup1);
        notapplicabel = (RadioButton) findViewById(R.id.notapplicabel);
        Regular = (RadioButton) findViewById(R.id.Regular);
        Irregular = (RadioButton) findViewById(R.id.Irregular);

        //Click Listener
        next_btn_lay.setOnClickListener(BMIQuestion3Activity.this);

        notapplicabel.setOnCheckedChangeListener(new Radio_check());
        Regular.setOnCheckedChangeListener(new Radio_check());
        Irregular.setOnCheckedChangeListener(new Radio_check());


        //Get Data from API
        getConsumptionDetails();

        // Hiding is the only effect of gender. The radio buttons stay bound, so a "periods" reply
        // of "Regular" still checks one, and that period is then sent.
        if ("Male".equals(strGender)) {
            femalDetails.setVisibility(View.GONE);
        }
        // From here on strGender holds the period answer, with "NA" sent if no radio button is
        // ever checked. The prefill reply is delivered on the main thread only after onCreate
        // returns, so it comes after this reset, and a period restored from the server reaches
        // strGender through Radio_check.
        strGender = "NA";
    }

    /**
     * Posts the health-issues screen name with the ids and credentials to fetch earlier answers.
     * Only "Regular" and "Irregular" check a radio button; any other "periods" value leaves the
     * group as it is. A reply with no "periods" throws before selectAll runs, so no boxes are
     * restored either. Failures show the network dialog unless the activity is finishing.
     */
    private void getConsumptionDetails() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, healtscoreURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    strperiod = jsonObject.getString("periods");
                    Log.e("DataFromDatabase", strperiod);
                    if (strperiod.equals("Regular"))
                        Regular.setChecked(true);
                    if (strperiod.equals("Irregular"))
                        Irregular.setChecked(true);

                    selectAll(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                final AlertDialog alertDialog = new AlertDialog.Builder(BMIQuestion3Activity.this).create();
                alertDialog.setMessage("There might be network issue");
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

                Map<String, String> params = new HashMap<String, String>();
                params.put("screen_name", AllConstantURL.SCREEN_health_issues);
                params.put("health_score_id", strHealtScoreID);
                params.put("user_id", SESSION_USERID);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);

                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * Checks the box for each "health_issue" in the "result" array that exactly matches one of
     * five names. For example, [{"health_issue":"Acidity"},{"health_issue":"None"}] checks only
     * Acidity. It only checks boxes and never clears them. A missing array or field throws to
     * getConsumptionDetails, where the exception is printed, and boxes checked before the throw
     * stay checked.
     */
    private void selectAll(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("result");

        for (int i = 0; i < jsonArray.length(); i++) {
            String strhealth = jsonArray.getJSONObject(i).getString("health_issue");
            System.out.println("sdsdsd" + strhealth);
            Log.e("df", strhealth);

            if (strhealth.equals("Constipation")) {
                Constipation.setChecked(true);
            } else if (strhealth.equals("BodyAche")) {
                BodyAche.setChecked(true);
            } else if (strhealth.equals("Acidity")) {
                Acidity.setChecked(true);
            } else if (strhealth.equals("diarrhea")) {
                diarrhea.setChecked(true);
            } else if (strhealth.equals("Lowimmunity")) {
                Lowimmunity.setChecked(true);
            }


        }

    }


    @Override
    public void onClick(View v) {

        // Lists the checked boxes in a fixed order, each followed by a comma: Constipation and
        // Acidity give "Constipation,Acidity,", and nothing checked gives "", which is still sent
        // because no selection is required. result is cleared first so earlier taps don't add to
        // it.
        if (v == next_btn_lay) {
            result = "";
            if (Constipation.isChecked()) {
                result += "Constipation" + ",";
            }
            if (diarrhea.isChecked()) {
                result += "diarrhea" + ",";
            }
            if (Lowimmunity.isChecked()) {
                result += "Lowimmunity" + ",";
            }
            if (BodyAche.isChecked()) {
                result += "BodyAche" + ",";
            }
            if (Acidity.isChecked()) {
                result += "Acidity" + ",";
            }
            if (None1.isChecked()) {
                result += "None" + ",";
            }
            if (None2.isChecked()) {
                result += "None2" + ",";
            }
                if (netConnectivity.isConnected()) {

                    // The save is queued and the next screen starts from its reply, so a failed
                    // save leaves the user here with a toast.
                    insertScreenData(result, strGender);

                } else {
                    Toast.makeText(BMIQuestion3Activity.this, "No Internet connection", Toast.LENGTH_SHORT).show();
                }


        }

    }


    /**
     * The period parameter carries strGender: the radio choice, or "NA" if no radio button has
     * been checked.
     */
    private void insertScreenData(final String result, final String period) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, healtscoreURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply that refuses the save shows its message; any other reply opens the
                // next screen.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("response_status").equals("ERROR")) {
                        Toast.makeText(BMIQuestion3Activity.this, jsonObject.optString("response_message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only the health score id goes on to the next screen.
                Intent in = new Intent(BMIQuestion3Activity.this, BMIQuestion4Activity.class);
                in.putExtra("HealtSCoreID", strHealtScoreID);
                startActivity(in);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the user stays here and can tap Next again.
                Toast.makeText(BMIQuestion3Activity.this, "Check Api ", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // health_issue reads the result field rather than the parameter of the same name
                // that shadows it, so the body carries whatever the field holds when Volley builds
                // it; periods comes from the final parameter fixed at the tap.
                Map<String, String> params = new HashMap<String, String>();

                params.put("health_issue", BMIQuestion3Activity.this.result);
                params.put("periods", period);
                params.put("screen_name", AllConstantURL.SCREEN_health_issues);
                params.put("health_score_id", strHealtScoreID);
                params.put("user_id", SESSION_USERID);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    /**
     * Sets selectionMessage from the clicked box's id and its new state; checking BodyAche, for
     * example, gives "BodyAche Selected". None2 or any other id matches no case and leaves the
     * message unchanged, and a view that is not a CheckBox throws ClassCastException at the cast.
     */
    public void onCheckboxClicked(View view) {

        boolean checked = ((CheckBox) view).isChecked();
        switch (view.getId()) {
            case R.id.Constipation:
                selectionMessage = checked ? "Constipation Selected" : "Constipation Deselected";
                break;
            case R.id.diarrhea:
                selectionMessage = checked ? "diarrhea" : "diarrhea Deselected";
                break;
            case R.id.Lowimmunity:
                selectionMessage = checked ? "Lowimmunity" : "Lowimmunity Deselected";
                break;
            case R.id.BodyAche:
                selectionMessage = checked ? "BodyAche Selected" : "BodyAche Deselected";
                break;
            case R.id.Acidity:
                selectionMessage = checked ? "Acidity Selected" : "Acidity Deselected";
                break;
            case R.id.None1:
                selectionMessage = checked ? "None Selected" : "None Deselected";
                break;

        }
    }

    /**
     * Any state change on any of the three buttons rereads all three instead of trusting
     * buttonView and isChecked, so the result does not depend on the order of events.
     * notapplicabel is tested last, so it wins if several are checked, and with none checked
     * strGender keeps its last value. For example, checking Irregular after Regular ends with
     * "Irregular". The class keeps no state of its own, so each button having its own instance
     * behaves the same as sharing one.
     */
    private class Radio_check implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (Regular.isChecked()) {
                strGender = "Regular";
            }
            if (Irregular.isChecked()) {
                strGender = "Irregular";
            }
            if (notapplicabel.isChecked()) {
                strGender = "NA";
            }

        }

    }
}
