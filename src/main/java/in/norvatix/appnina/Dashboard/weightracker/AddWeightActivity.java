/*
 * Lets a signed-in user post a body weight to the server, and sends client users to an external
 * page instead. onCreate reads the user id and type from LoginPreference and sets up the toolbar
 * and submit button. For the "client" type it calls getCallForClient at once; the reply's url
 * opens in another app and this screen closes. For other types, onClick checks connectivity and a
 * non-empty entry, then select posts the weight with the shared auth fields. A "SUCCESS" reply
 * returns RESULT_OK with extra "Selected" = "3" and finishes; any other status shows the server's
 * message.
 */
package in.norvatix.appnina.Dashboard.weightracker;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;
import in.norvatix.appnina.view.CustomButton;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddWeightActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mTitle;
    private Toolbar toolbar;

    /**
     * Set once in onCreate and sent as user_id by both requests; getParams reads it when Volley
     * sends the request.
     */
    String SESSION_USERID;
    LoginPreference loginPreference;
    String SESSION_EMAILID;
    NetConnectivity netConnectivity;

    EditText txtaddweightvalue;
    CustomButton weight_sbmt_btn;
    String strweightvalue;
    Context context;
    // API
    String strgetweightTrackerURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.Page_namegetaddweighttracker;
    /**
     * Both URLs join the same base and directory and differ only by page name. getCallForClient
     * posts to this one, select to strgetweightTrackerURL.
     */
    String straddweightTrackerURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.Page_namegetgetweighttrackerlist;
    String SESSION_USERTYPE;
    String strbodytype;
    /**
     * Holds the url from the client reply and is used at once to build the view intent.
     */
    private String strurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_weight_activity);

        // Checked before posting in onClick and again when the save reply arrives.
        netConnectivity = new NetConnectivity(this);
        loginPreference = new LoginPreference(this);
        SESSION_USERID = loginPreference.get_USERID();
        SESSION_USERTYPE = loginPreference.get_USER_TYPE();

        toolbar = (Toolbar) findViewById(R.id.add_tracker_toolbar);
        setSupportActionBar(toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mTitle.setText("BN Weight Tracker");
        // The default title is hidden so only the custom toolbar_title text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // The back arrow only finishes, and with no setResult call the caller gets
        // RESULT_CANCELED.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        weight_sbmt_btn = (CustomButton) findViewById(R.id.weight_sbmt_btn);
        weight_sbmt_btn.setOnClickListener(this);

        txtaddweightvalue = (EditText) findViewById(R.id.txtaddweightvalue);

        // Only the exact lowercase "client" triggers the redirect request. It runs on each
        // onCreate, so a recreated activity sends it again.
        if(SESSION_USERTYPE.equals("client")){
            getCallForClient();
        }

    }
    private void getCallForClient() {

        // The reply must be JSON with a "url" key, and finishing after startActivity means a
        // client never sees the weight form. Bad JSON or a missing key throws JSONException, which
        // is only printed, so the form stays on screen.
        StringRequest request = new StringRequest(Request.Method.POST,straddweightTrackerURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    strurl= jsonObject.getString("url");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(strurl));
                    startActivity(intent);
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or HTTP error only shows a short toast, and the form stays usable.
                Toast.makeText(AddWeightActivity.this, "Check APi", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("auth_key", AllConstantURL.auth_key);
                map.put("device", AllConstantURL.device);
                map.put("format", AllConstantURL.format);
                map.put("token", AllConstantURL.token);
                map.put("user_id", SESSION_USERID);

                return map;
            }
        };

        // Each call creates its own request queue instead of sharing one.
        Volley.newRequestQueue(this).add(request);

    }

    @Override
    public void onClick(View v) {
        if(v==weight_sbmt_btn){
            if (netConnectivity.isConnected()) {
                // The text is taken as typed: only "" is rejected, so "abc" or " " reach the
                // server unchanged.
                strweightvalue = txtaddweightvalue.getText().toString();

                if (strweightvalue.equals("")) {
                    txtaddweightvalue.setError("Please Enter Weight");
                } else {
                    // The save request is only queued here; the reply sets the result and finishes.
                    select(strweightvalue);
                }
            } else {
                Toast.makeText(AddWeightActivity.this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * The parameter shadows the field of the same name and is final so the anonymous getParams can
     * capture it.
     */
    private void select( final String strweightvalue) {

        StringRequest request = new StringRequest(Request.Method.POST, strgetweightTrackerURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String response_status = jsonObject.getString("response_status");
                    String response_message = jsonObject.getString("response_message");
                    // Connectivity is checked again when the reply arrives. If the device has gone
                    // offline by then, the offline toast shows instead of acting on the status.
                    if (netConnectivity.isConnected()) {
                        // The match is exact and case-sensitive, so "success" counts as failure
                        // and shows response_message.
                        if (response_status.equals("SUCCESS")) {


                            Intent intent = new Intent();
                            // The caller reads "Selected" as the string "3" together with
                            // RESULT_OK.
                            intent.putExtra("Selected", "3");
                            setResult(Activity.RESULT_OK, intent);
                            finish();


                        } else {

                            Toast.makeText(AddWeightActivity.this, response_message, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(AddWeightActivity.this, "No Internet connection", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog's neutral button only dismisses it. The isFinishing check keeps it
                // from showing once the activity has started closing.
                AlertDialog alertDialog = new AlertDialog.Builder(AddWeightActivity.this).create();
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
            protected HashMap<String, String> getParams() {
                HashMap<String, String> maps = new HashMap<String, String>();
                maps.put("auth_key", AllConstantURL.auth_key);
                maps.put("device", AllConstantURL.device);
                maps.put("format", AllConstantURL.format);
                maps.put("token", AllConstantURL.token);
                maps.put("user_id", SESSION_USERID);
                // The weight is sent as the raw typed string, e.g. "72.5".
                maps.put("weight", strweightvalue);
                return maps;
            }
        };
        Volley.newRequestQueue(this).add(request);
    }
}
