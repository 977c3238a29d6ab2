/*
 * Runs the first step of a health-score questionnaire: it collects age, height in feet and inches,
 * weight and gender, posts them to the server and moves to a screen chosen by gender. On creation
 * it asks the server for previously stored answers, and the reply preselects the spinners, fills
 * the weight and sets the body shape passed onward. The health score id and starting gender arrive
 * as intent extras. The user id comes from the login preference, and it goes into every request
 * along with the health score id. Tapping next checks the weight and posts the answers.
 * getCheckAllCondition then takes the gender from the toggle, posts again and starts the next
 * activity when a connection is available.
 */
package in.norvatix.appnina.bmiquestions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;
import in.norvatix.appnina.view.CustomEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BMIQuestion1Activity extends AppCompatActivity {

        /**
         * strBodyshape starts as "NA" and is replaced only by the body_type of a prefill reply
         * that parses up to that key. Otherwise "NA" is what the next screen receives.
         */
        String SESSION_USERID,strHealtScoreID,genderNAME,strbodytype,strweightSpinner,
                strBodyshape="NA",GenderDetails,strGarbagevalue;
        /**
         * These hold the chosen age, feet and inches as ints, read again from the spinners on each
         * tap of next.
         */
        int strageSpinner,strfeedSpinner,strinchSpinner;
        LoginPreference loginPreference;
        Thread th;
        EditText weight_spinner;
        CustomEditText age_view;
        Spinner agespinner,feetspinner,inchspinner;
        /**
         * Backing lists for the three spinners. Their start values fix the index arithmetic used
         * when prefilling: age starts at 1, feet at 2 and inches at 0.
         */
        ArrayList<Integer> age, feet, inch;
        RelativeLayout next_btn_lay;
        /**
         * Endpoint that stores this screen's answers. The URL on the next line returns the saved
         * answers used for prefill.
         */
        String healtscoreURL= AllConstantURL.BASEURL+ AllConstantURL.DIRECTORYNAME+ AllConstantURL.PAGENAME_healthscore;
        String DefaulthealtscoreURL= AllConstantURL.BASEURL+ AllConstantURL.DIRECTORYNAME+ AllConstantURL.PAGENAME_HealthScoreStart;
        private static final String TAG = "MotivationScrenActivity";
        ToggleButton switch1;
        NetConnectivity netConnectivity;

        @Override
        protected void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.bmi_question1_activity);

            // Connectivity is checked only before navigating, not before the requests are sent.
            netConnectivity=new NetConnectivity(BMIQuestion1Activity.this);
            switch1 = (ToggleButton) findViewById(R.id.switch1);

            // Both extras are null when the launching intent omits them, as the about screen's
            // intent does.
            strHealtScoreID = getIntent().getStringExtra("HealtSCoreID");
            genderNAME = getIntent().getStringExtra("genderNAME");

            Toolbar toolbar_motivation = (Toolbar) findViewById(R.id.BMI_helathscore_toolbar);
            TextView toolbar_title = (TextView) toolbar_motivation.findViewById(R.id.toolbar_title);
            setSupportActionBar(toolbar_motivation);
            // The custom title view carries the text, so the action bar's own title is hidden to
            // avoid showing two titles.
            toolbar_title.setText("BN Health Score");
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar_motivation.setNavigationIcon(R.drawable.ic_action_back);
            toolbar_motivation.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            agespinner = (Spinner) findViewById(R.id.age_spinner);
            weight_spinner=(EditText) findViewById(R.id.weight_spinner);
            feetspinner=(Spinner) findViewById(R.id.feet);
            inchspinner=(Spinner) findViewById(R.id.inch);

            loginPreference= new LoginPreference(BMIQuestion1Activity.this);
            SESSION_USERID=loginPreference.get_USERID();

            // The prefill request is queued before the spinner adapters below are set. Volley
            // delivers its reply on the main thread after onCreate returns, so the adapters exist
            // by the time setSelection runs.
            getSecondSreen();

            // the gender extra is absent when opened without one
            if ("Male".equals(genderNAME)){
                switch1.setChecked(true);
                switch1.setBackground(getResources().getDrawable(R.drawable.ic_toggle_male_selected));
            }else if ("Female".equals(genderNAME)){
                switch1.setBackground(getResources().getDrawable(R.drawable.ic_toggle_female_selected));
            }

            // The toggle keeps genderNAME in step with its state: checked means Male and unchecked
            // means Female.
            switch1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(switch1.isChecked()){
                        genderNAME="Male";
                        switch1.setBackground(getResources().getDrawable(R.drawable.ic_toggle_male_selected));
                    }else {
                        genderNAME="Female";
                        switch1.setBackground(getResources().getDrawable(R.drawable.ic_toggle_female_selected));
                    }
                }
            });

            age = new ArrayList<Integer>();
            feet = new ArrayList<Integer>();
            inch = new ArrayList<Integer>();

            // Ages 1 to 99, so index = age - 1; a stored age of 30 is selected at index 29.
            for (int i = 1; i < 100; i++) {
                age.add(Integer.valueOf(i));

            }
            // Feet 2 to 8 at index = feet - 2; 5 ft is index 3.
            for (int i = 2; i < 9; i++) {
                feet.add(i);

            }

            // Inches 0 to 11, so the index equals the inch value.
            for (int i = 0; i < 12; i++) {
                inch.add(i);
            }

// Creating adapter for spinner
            ArrayAdapter<Integer> dataAdapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, age);

// Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

// attaching data adapter to spinner
            agespinner.setAdapter(dataAdapter);

            // Creating adapter for spinner
            ArrayAdapter<Integer> dataAdapter1 = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, feet);
// Drop down layout style - list view with radio button
            dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
// attaching data adapter to spinner
            feetspinner.setAdapter(dataAdapter1);

            // Creating adapter for spinner
            ArrayAdapter<Integer> dataAdapter2 = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, inch);
// Drop down layout style - list view with radio button
            dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
// attaching data adapter to spinner
            inchspinner.setAdapter(dataAdapter2);

            findViewById(R.id.next_btn_lay).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Only an empty field or the exact text "0" is rejected; text such as "0.0"
                    // passes and is sent as typed.
                    strweightSpinner=weight_spinner.getText().toString();
                    if(strweightSpinner.equalsIgnoreCase("") || strweightSpinner.equalsIgnoreCase("0")){
                        Toast.makeText(BMIQuestion1Activity.this,"Please Add Weight",Toast.LENGTH_SHORT).show();
                    }else {
                        // The spinner items are Integers, so parsing their string form succeeds
                        // whenever an item is selected.
                        strageSpinner=Integer.parseInt(agespinner.getSelectedItem().toString());
                        strfeedSpinner=Integer.parseInt(feetspinner.getSelectedItem().toString());
                        strinchSpinner=Integer.parseInt(inchspinner.getSelectedItem().toString());

                        // This post runs before getCheckAllCondition, which reads the toggle and
                        // posts the same fields again before navigating.
                        insertCheckBMI1(strageSpinner,strweightSpinner,strfeedSpinner,strinchSpinner,genderNAME);

                        getCheckAllCondition();
                    }

                }
            });
        }

        /**
         * Shows a dialog with one of two condition panels: open "1" reveals the first panel, "2"
         * the second, and any other value neither. Both panels are hidden first, so at most one is
         * visible. The close icon dismisses the dialog.
         */
        private void getGarbageMessage(final String open) {
            final Dialog dailog = new Dialog(BMIQuestion1Activity.this);
            dailog.setContentView(R.layout.cardgarbagevalue);
            ImageView terms_and_cond_close =(ImageView) dailog.findViewById(R.id.terms_and_cond_close);
            LinearLayout bmiagecondition=(LinearLayout) dailog.findViewById(R.id.bmiagecondition);
            LinearLayout bmiagecondition2=(LinearLayout) dailog.findViewById(R.id.bmiagecondition2);

            bmiagecondition.setVisibility(View.GONE);
            bmiagecondition2.setVisibility(View.GONE);

            if(open.equals("1")){
                bmiagecondition.setVisibility(View.VISIBLE);
            }
            if(open.equals("2")){
                bmiagecondition2.setVisibility(View.VISIBLE);
            }
            dailog.show();
            terms_and_cond_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dailog.dismiss();
                }
            });
        }

        /**
         * Sets genderNAME from the toggle, so exactly one of the two navigation branches below
         * runs. The branches differ only in the target activity. Without a connection the user
         * sees a toast and stays on this screen, even though the answers have already been queued
         * for sending.
         */
        private void getCheckAllCondition() {

            if(switch1.isChecked()){
                genderNAME="Male";

                strageSpinner=Integer.parseInt(agespinner.getSelectedItem().toString());
                strfeedSpinner=Integer.parseInt(feetspinner.getSelectedItem().toString());
                strinchSpinner=Integer.parseInt(inchspinner.getSelectedItem().toString());
                insertCheckBMI1(strageSpinner,strweightSpinner,strfeedSpinner,strinchSpinner,genderNAME);

            }else {
                strageSpinner=Integer.parseInt(agespinner.getSelectedItem().toString());
                strfeedSpinner=Integer.parseInt(feetspinner.getSelectedItem().toString());
                strinchSpinner=Integer.parseInt(inchspinner.getSelectedItem().toString());
                genderNAME="Female";
                insertCheckBMI1(strageSpinner,strweightSpinner,strfeedSpinner,strinchSpinner,genderNAME);

            }
            if (genderNAME.equals("Male")){


                if (netConnectivity.isConnected()){

                    // Both targets receive the same four extras. strbodyShape is "NA" unless
                    // prefill supplied a body type.
                    Intent intent=new Intent(BMIQuestion1Activity.this,BMIQuestionMaleActivity.class);
                    intent.putExtra("BodyGender",genderNAME);
                    intent.putExtra("strbodytype",strbodytype);
                    intent.putExtra("strbodyShape",strBodyshape);
                    intent.putExtra("HealtSCoreID",strHealtScoreID);
                    startActivity(intent);

                }else {
                    Toast.makeText(BMIQuestion1Activity.this,"No Internet connection",Toast.LENGTH_SHORT).show();
                }

            }
            else if (genderNAME.equals("Female")){

                if (netConnectivity.isConnected()){

                    Intent intent=new Intent(BMIQuestion1Activity.this, BMIQuestion2Activity.class);
                    intent.putExtra("BodyGender",genderNAME);
                    intent.putExtra("strbodytype",strbodytype);
                    intent.putExtra("strbodyShape",strBodyshape);
                    intent.putExtra("HealtSCoreID",strHealtScoreID);
                    startActivity(intent);

                }else {
                    Toast.makeText(BMIQuestion1Activity.this,"No Internet connection",Toast.LENGTH_SHORT).show();
                }

            }
        }

        /**
         * Posts one set of answers and ignores both the reply and any error, so nothing is shown
         * to the user either way. Each call creates a new Volley request queue.
         */
        private void insertCheckBMI1(final int strageSpinner, final String strweightSpinner, final int strfeedSpinner, final int strinchSpinner, final String genderNAME) {

            StringRequest strRetrieveDetails = new StringRequest(Request.Method.POST, healtscoreURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> parms = new HashMap<String, String>();

                    parms.put("age", String.valueOf(strageSpinner));
                    parms.put("feet", String.valueOf(strfeedSpinner));
                    parms.put("inch", String.valueOf(strinchSpinner));
                    // Weight is sent as the raw typed text, not as a parsed number.
                    parms.put("weight", String.valueOf(strweightSpinner));
                    // gender is read from the activity's current selection when the request is sent
                    parms.put("gender", BMIQuestion1Activity.this.genderNAME);
                    // This uses the same screen constant as the prefill request in getSecondSreen.
                    parms.put("screen_name", AllConstantURL.Screen_body_status);
                    parms.put("user_id", SESSION_USERID);
                    parms.put("health_score_id", strHealtScoreID);
                    parms.put("auth_key", AllConstantURL.auth_key);
                    parms.put("device", AllConstantURL.device);
                    parms.put("format", AllConstantURL.format);
                    parms.put("token", AllConstantURL.token);

                    return parms;
                }
            };

            Volley.newRequestQueue(this).add(strRetrieveDetails);}

        /**
         * Requests the stored answers for this user and health score id. On success the reply's
         * age, height, inch and weight preselect the inputs; for example,
         * {"age":30,"height":5,"inch":7} selects indices 29, 3 and 7. On error it shows a network
         * message.
         */
        private void getSecondSreen() {
            StringRequest strRetrieveDetails = new StringRequest(Request.Method.POST, DefaulthealtscoreURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jobj = new JSONObject(response);
                                // The fields are applied in order. If a later key is missing, the
                                // JSONException leaves the earlier inputs set and skips
                                // strBodyshape and selectest.
                                agespinner.setSelection(jobj.getInt("age")-1);
                                weight_spinner.setText(jobj.getString("weight"));
                                feetspinner.setSelection(jobj.getInt("height")-2);
                                inchspinner.setSelection(jobj.getInt("inch")+0);
                                strBodyshape= jobj.getString("body_type");
                                selectest(jobj);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    AlertDialog alertDialog = new AlertDialog.Builder(BMIQuestion1Activity.this).create();
                    alertDialog.setMessage("There might be network issue");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    // The dialog is skipped when the activity is finishing, because showing a
                    // dialog for a closing window can throw.
                    if (!isFinishing()) alertDialog.show();
                }
            }) {
                @Override
                protected HashMap<String, String> getParams() {
                    HashMap<String, String> parms = new HashMap<String, String>();
                    parms.put("auth_key", AllConstantURL.auth_key);
                    parms.put("device", AllConstantURL.device);
                    parms.put("format", AllConstantURL.format);
                    parms.put("token", AllConstantURL.token);

                    // The answer fields are sent empty here, unlike in insertCheckBMI1, which
                    // fills them.
                    parms.put("age", "");
                    parms.put("feet", "");
                    parms.put("inch", "");
                    parms.put("weight", "");

                    parms.put("screen_name", AllConstantURL.Screen_body_status);
                    parms.put("user_id", SESSION_USERID);
                    parms.put("health_score_id", strHealtScoreID);

                    return parms;
                }

            };

            Volley.newRequestQueue(this).add(strRetrieveDetails);
        }

        /**
         * Reads the reply's result array. getJSONArray throws JSONException if the key is absent
         * or not an array, and onResponse catches it after the other fields are already applied.
         */
        private void selectest(JSONObject jsonObject) throws JSONException {
            JSONArray arr = jsonObject.getJSONArray("result");

            for (int i = 0; i < arr.length(); i++) {

            }

        }
    }
