/*
 * Shows the weight report for a health score: current and ideal weight, an other-category label,
 * and a card colour returned by the weight report endpoint. onCreate shows a progress dialog that
 * cannot be cancelled and reads the user and health score ids. It then posts the report request
 * five times at once and four more times after a three-second wait. Every reply overwrites the
 * same views, so the last one to arrive is what stays on screen. The report button opens
 * BMIReport2Activity with the same health score id, and the toolbar share item sends a plain-text
 * link through the system chooser.
 */
package in.norvatix.appnina.bmiquestions;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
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
import in.norvatix.appnina.view.CustomFontTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BMIReport1Activity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "BMIReport1Activity";
    NetConnectivity netConnectivity;
    /**
     * Shared by every getreport1 reply. The first success or error dismisses it, and later dismiss
     * calls on the hidden dialog do nothing.
     */
    ProgressDialog progressDoalog;
    TextView currentweight,idealweight;
    String strMessage, strHealtScoreID;
    CardView cardbackgroundColor;
    Button othercategoryoverweight;
    RelativeLayout get_bmi_report;
    LoginPreference loginPreference;
    String SESSION_USERID;
    String healtweightscoreURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_healthscoreweightreport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bmi_report1_activity);
        netConnectivity = new NetConnectivity(this);

        Toolbar toolbar =  findViewById(R.id.BMI_helathscore_toolbar);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mTitle.setText("Weight Report");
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

        //progress Dialog
        progressDoalog = new ProgressDialog(BMIReport1Activity.this);
        // The dialog cannot be cancelled. getreport1 dismisses it when a JSON reply or an error
        // arrives; an error also shows a separate network dialog.
        progressDoalog.setMessage("Its loading....");
        progressDoalog.setTitle("Calculating....");
        // getProgress is 0 on a new dialog, and 0 is STYLE_SPINNER, so this sets a spinner.
        progressDoalog.setProgressStyle(progressDoalog.getProgress());
        progressDoalog.show();
        progressDoalog.setCancelable(false);

        cardbackgroundColor = findViewById(R.id.cardbackgroundColor);
        get_bmi_report = findViewById(R.id.get_bmi_report);
        othercategoryoverweight = findViewById(R.id.othercategoryoverweight);
        // These casts need the layout views to be CustomFontTextView; any other view type throws
        // ClassCastException here.
        currentweight = (CustomFontTextView) findViewById(R.id.currentweight);
        idealweight = (CustomFontTextView) findViewById(R.id.idealweight);

        loginPreference = new LoginPreference(this);
        SESSION_USERID = loginPreference.get_USERID();
        // Read before the first getreport1 call so every request's params carry it; an absent
        // extra gives null.
        strHealtScoreID = getIntent().getStringExtra("HealtSCoreID");


        get_bmi_report.setOnClickListener(this);
        // Each call builds its own request and queue, so these five go out independently and their
        // replies can land in any order.
        getreport1();
        getreport1();
        getreport1();
        getreport1();
        getreport1();

        // The background thread only waits. The delayed batch is handed back through
        // runOnUiThread, and is not sent once the user has left the screen. An interrupt just
        // shortens the wait.
        Thread thread = new Thread() {

            @Override
            public void run() {
                try {
                    // Waits 3000 ms before the second batch; the wait never touches views, which
                    // is why the batch is posted back to the UI thread.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }

                BMIReport1Activity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        getreport1();
                        getreport1();
                        getreport1();
                        getreport1();





                    }
                });
            }
        };

        thread.start();




    }

    /**
     * Reads response_status into strMessage, then other_category, weight, ideal_weight and
     * bg_color. getString throws JSONException on a missing key, and that exception is caught and
     * printed, so views set before the failing key keep their new text.
     */
    private void getreport1() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, healtweightscoreURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);

                    // Dismiss comes before the key reads, so valid JSON with missing keys still
                    // hides the dialog. A reply that is not JSON leaves the dialog up until
                    // another reply arrives.
                    progressDoalog.dismiss();
                    strMessage = jsonObject.getString("response_status");
                    String othercateg=jsonObject.getString("other_category");
                    String cw=jsonObject.getString("weight");
                    String iw=jsonObject.getString("ideal_weight");
                    String bgcolor=jsonObject.getString("bg_color");

                    othercategoryoverweight.setText(othercateg);
                    currentweight.setText(cw);
                    idealweight.setText(iw);

                    // parseColor accepts forms such as "#FF8800", "#80FF8800" or a colour name.
                    // Any other value throws IllegalArgumentException, which is not a
                    // JSONException.
                    cardbackgroundColor.setCardBackgroundColor(Color.parseColor(bgcolor));





                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Each failed request dismisses the dialog and builds its own alert, so several
                // failures can stack several alerts.
                progressDoalog.dismiss();
                android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(BMIReport1Activity.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(android.support.v7.app.AlertDialog.BUTTON_NEUTRAL, "",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                if (!isFinishing()) alertDialog.show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                // Carries the same identifiers the question screens post, so the endpoint can find
                // the health score by its id and owner.
                HashMap<String, String> params = new HashMap<>();
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);
                params.put("health_score_id", strHealtScoreID);
                params.put("user_id", SESSION_USERID);


                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(BMIReport1Activity.this);
        requestQueue.add(stringRequest);
    }



    /**
     * Adds the share item handled in onOptionsItemSelected.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.txtShareIcon) {

            // The share needs connectivity; offline, only a toast is shown. Either way the call
            // falls through to the superclass result.
            if (netConnectivity.isConnected()) {

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                String shareBody = "https://play.google.com/store/apps/details?id=in.norvatix.appnina";
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                sendIntent.setType("text/plain");
                // A null chooser title lets the system use its default heading.
                startActivity(Intent.createChooser(sendIntent, null));
            }else
                Toast.makeText(BMIReport1Activity.this, "No Internet connection", Toast.LENGTH_SHORT).show();


        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onClick(View v) {

        // Opens the second report only when online, passing just the health score id; the user id
        // is read again from login preferences there if needed.
        if (v==get_bmi_report){
            if (netConnectivity.isConnected()) {
                Intent intent = new Intent(BMIReport1Activity.this, BMIReport2Activity.class);
                intent.putExtra("HealtSCoreID",strHealtScoreID);
                startActivity(intent);
            }else
                Toast.makeText(BMIReport1Activity.this, "No Internet connection", Toast.LENGTH_SHORT).show();

        }

    }
}
