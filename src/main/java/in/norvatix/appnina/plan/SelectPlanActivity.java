/*
 * A questionnaire screen that collects a goal, a travel frequency and a set of health conditions,
 * then hands them to ProgramSuggestionActivity as intent extras. Listeners on the radio buttons
 * keep strYourGoal and strTravel current as the user changes choices. Clicking txtDietProgramm
 * rebuilds strDisease from the checkboxes, starts the suggestion screen and finishes this one. The
 * lead ID, health score ID and gender come in as extras in onCreate. The stored session user type
 * decides whether the dashboard link or the program button is shown.
 */
package in.norvatix.appnina.plan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Dashboard.LeadDashboard;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.HashMap;
import java.util.Map;

public class SelectPlanActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtDietProgramm;
    LoginPreference loginPreference;
    /**
     * Read once from LoginPreference in onCreate; SHARED_USER_TYPE drives the client-only layout
     * below.
     */
    String SESSION_USERID, SHARED_USER_TYPE;
    RelativeLayout now_get_a_diet_program_btn_lay, client_dashboard;
    RadioGroup Radiogroup1, Radiogroup2;
    RadioButton txtLoseWeight, txtToning, txtBodyShaping, txtBodyAche;
    RadioButton txtNever, twice, txtfrequently, txtonce;
    CheckBox Check_lose_weight, Check_Toning, Check_BodyShapping, Check_PCOS, Check_None;
    /**
     * struser_id holds the "HealtSCoreID" extra and is forwarded as "health_score_id"; strLeadID
     * holds the "strLeadID" extra.
     */
    String struser_id, strLeadID, strGender, result;

    /**
     * These start empty, so any question left unanswered is forwarded as an empty string rather
     * than null.
     */
    String strYourGoal = "", strDisease = "", strTravel = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_plan_activity);


        // getStringExtra returns null for a missing key, and strGender is later compared with
        // equals, so the caller must supply "strGender".
        strLeadID = getIntent().getStringExtra("strLeadID");
        struser_id = getIntent().getStringExtra("HealtSCoreID");
        strGender = getIntent().getStringExtra("strGender");


        loginPreference = new LoginPreference(this);
        SESSION_USERID = loginPreference.get_USERID();
        SHARED_USER_TYPE = loginPreference.get_USER_TYPE();

        Toolbar mToolbar = (Toolbar) findViewById(R.id.select_plan_toolbar);
        TextView mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);

        txtDietProgramm = (TextView) findViewById(R.id.txtDietProgramm);
        now_get_a_diet_program_btn_lay = (RelativeLayout) findViewById(R.id.now_get_a_diet_program_btn_lay);
        client_dashboard = (RelativeLayout) findViewById(R.id.client_dashboard);

        Radiogroup1 = (RadioGroup) findViewById(R.id.Radiogroup1);

        txtLoseWeight = (RadioButton) findViewById(R.id.txtLoseWeight);
        txtToning = (RadioButton) findViewById(R.id.txtToning);
        txtBodyShaping = (RadioButton) findViewById(R.id.txtBodyShaping);
        txtBodyAche = (RadioButton) findViewById(R.id.txtBodyAche);

        txtNever = (RadioButton) findViewById(R.id.txtNever);
        twice = (RadioButton) findViewById(R.id.twice);
        txtfrequently = (RadioButton) findViewById(R.id.txtfrequently);
        txtonce = (RadioButton) findViewById(R.id.txtonce);

        Check_lose_weight = (CheckBox) findViewById(R.id.Check_lose_weight);
        Check_Toning = (CheckBox) findViewById(R.id.Check_Toning);
        Check_BodyShapping = (CheckBox) findViewById(R.id.Check_BodyShapping);
        Check_PCOS = (CheckBox) findViewById(R.id.Check_PCOS);
        Check_None = (CheckBox) findViewById(R.id.Check_None);

        // This must run before the getSupportActionBar calls below, because they configure this
        // toolbar as the action bar.
        setSupportActionBar(mToolbar);
        mTitle.setText("Get A Diet Program");
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mToolbar.setNavigationIcon(R.drawable.ic_action_back);
        // The toolbar's back arrow simply closes this screen and returns to whatever started it.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        txtDietProgramm.setOnClickListener(this);

        client_dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SelectPlanActivity.this, LeadDashboard.class);
                startActivity(intent);
            }
        });


        // PCOS is hidden only for the exact value "Male". A hidden box stays unchecked, so "PCOS,"
        // never reaches strDisease.
        if (strGender.equals("Male")) {
            Check_PCOS.setVisibility(View.GONE);
        }

        // For clients, the dashboard link replaces the program button and txtDietProgramm. Hiding
        // txtDietProgramm also hides the view that triggers onClick.
        if (SHARED_USER_TYPE.equals("client")) {

            client_dashboard.setVisibility(View.VISIBLE);
            now_get_a_diet_program_btn_lay.setVisibility(View.GONE);
            txtDietProgramm.setVisibility(View.GONE);
        }

        // Each button gets its own Radio_check, but the listener keeps no state and reads every
        // button, so all instances act the same. It fires on both checking and unchecking.
        txtLoseWeight.setOnCheckedChangeListener(new Radio_check());
        txtToning.setOnCheckedChangeListener(new Radio_check());
        txtBodyShaping.setOnCheckedChangeListener(new Radio_check());
        txtBodyAche.setOnCheckedChangeListener(new Radio_check());

        txtNever.setOnCheckedChangeListener(new Radio_check());
        twice.setOnCheckedChangeListener(new Radio_check());
        txtfrequently.setOnCheckedChangeListener(new Radio_check());
        txtonce.setOnCheckedChangeListener(new Radio_check());


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.share_menu, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item sends the app's store link as plain text through a system chooser. It
        // then still defers to super and returns super's result.
        if(item.getItemId() == R.id.txtShareIcon){

            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            String shareBody = "https://play.google.com/store/apps/details?id=in.norvatix.appnina";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sharingIntent.setType("text/plain");
            startActivity(Intent.createChooser(sharingIntent, null));

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Built when the activity object is constructed, from shared constants; getDataInserted posts
     * to this address.
     */
    String healtscoreURLReport = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_healthscorehealthreport2;

    @Override
    public void onClick(View v) {

        // Reset first, so repeated clicks do not keep appending. Example: with Check_Toning and
        // Check_PCOS ticked, strDisease becomes "High Cholesterol,PCOS,", trailing comma included.
        // With nothing ticked it stays "".
        strDisease = "";

        if (Check_lose_weight.isChecked()) {
            strDisease = strDisease + "Diabetes,";
        }
        if (Check_Toning.isChecked()) {
            strDisease = strDisease + "High Cholesterol,";
        }
        if (Check_BodyShapping.isChecked()) {
            strDisease = strDisease + "Low Immunity,";
        }
        if (Check_PCOS.isChecked()) {
            strDisease = strDisease + "PCOS,";
        }
        if (Check_None.isChecked()) {
            strDisease = strDisease + "none,";
        }

            // finish() takes this screen off the back stack, so Back from the suggestion screen
            // skips the questionnaire.
            Intent intent = new Intent(SelectPlanActivity.this, ProgramSuggestionActivity.class);
            intent.putExtra("strTravel", strTravel);
            intent.putExtra("strYourGoal", strYourGoal);
            intent.putExtra("strDisease", strDisease);
            intent.putExtra("health_score_id", struser_id);
            startActivity(intent);
            finish();

    }

    String healtscoreURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_healthscore;

    /**
     * Posts the answers as form parameters. The success response is ignored, and any Volley error
     * shows a network dialog. The parameters shadow the fields of the same names, so the body uses
     * the values passed in, while strLeadID and struser_id are read from the fields when Volley
     * builds the request.
     */
    private void getDataInserted(final String strDisease, final String strYourGoal, final String strTravel) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, healtscoreURLReport, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shown for every kind of Volley failure, including timeouts and server error
                // codes, not just a lost connection.
                AlertDialog ad = new AlertDialog.Builder(SelectPlanActivity.this).create();
                ad.setMessage("There might be network issue");
                ad.setButton(DialogInterface.BUTTON_NEUTRAL,"", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ad.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("disease", strDisease);
                params.put("goal", strYourGoal);
                params.put("travel", strDisease);
                params.put("health_score_id", strLeadID);
                params.put("user_id", struser_id);

                // Fixed client identifiers from AllConstantURL are sent with every request
                // alongside the answers.
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);

                return params;
            }
        };
        // A new RequestQueue is created on every call rather than reusing one.
        RequestQueue requestQueue = Volley.newRequestQueue(SelectPlanActivity.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Recomputes both answers from the whole set of buttons on every change. Within each group of
     * checks, a later check overwrites an earlier one if several are checked. An answer is never
     * cleared, so after everything is unchecked the last value remains.
     */
    private class Radio_check implements RadioButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            if (txtLoseWeight.isChecked()) {
                strYourGoal = "Lose Weight";
            }
            if (txtToning.isChecked()) {
                strYourGoal = "Toned";
            }
            if (txtBodyShaping.isChecked()) {
                strYourGoal = "Body Shaping";
            }
            if (txtBodyAche.isChecked()) {
                strYourGoal = "Fit healthy";
            }
            if (txtNever.isChecked()) {
                strTravel = "none";
            }
            if (twice.isChecked()) {
                strTravel = "twice in a week";
            }
            if (txtfrequently.isChecked()) {
                strTravel = "frequently";
            }
            if (txtonce.isChecked()) {
                strTravel = "3-4 times in a month";
            }
        }
    }

    /**
     * Replaces strDisease with a single label for the clicked box instead of accumulating one
     * entry per box. onClick rebuilds strDisease from scratch before forwarding it, so this value
     * only lasts until the next onClick.
     */
    public void onCheckboxClicked(View view) {
        // Is the view now checked?
        boolean checked = ((CheckBox) view).isChecked();

        // Check which checkbox was clicked
        switch (view.getId()) {
            case R.id.Check_lose_weight:
                strDisease = checked ? "Lose Weight Selected" : "Check_lose_weight Deselected";
                break;
            case R.id.Check_Toning:
                strDisease = checked ? "Toning" : "diarrhea Deselected";
                break;
            case R.id.Check_BodyShapping:
                strDisease = checked ? "Body Shaping" : "Lowimmunity Deselected";
                break;
            case R.id.Check_PCOS:
                strDisease = checked ? "PCOS Selected" : "BodyAche Deselected";
                break;
            case R.id.Check_None:
                strDisease = checked ? "NONE Selected" : "Acidity Deselected";
                break;
            default:
                break;
        }
    }
}
