/*
 * Confirmation screen for deleting the signed-in account. onCreate reads the user id and email
 * from LoginPreference and registers this activity as the click listener for both text buttons.
 * onClick either closes the screen or calls getdeleteApifunction, which posts those two values
 * with the shared request constants through Volley. The reply's status decides whether the session
 * is cleared and the login screen opened. A network failure shows an alert, and a reply that
 * cannot be parsed is only logged.
 */
package in.norvatix.appnina.EditProfile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.LoginScreen.LoginActivity;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks to confirm the deletion of the account; delete sends the delete request for the current
 * user, cancel closes the screen.
 */
public class DeleteActivity extends AppCompatActivity implements View.OnClickListener {
    TextView txtcancel, txtdelete;
    LoginPreference loginPreference;
    /**
     * Both values are read once in onCreate and sent later by getParams as user_id and user_email.
     */
    String SESSION_USERID, SESSION_EMAILID;
    String strDeleteAccountURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.Page_NameAppDeleteAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carddeleteaccount);
        loginPreference = new LoginPreference(this);
        SESSION_USERID = loginPreference.get_USERID();
        SESSION_EMAILID = loginPreference.get_USER_EMAIL();
        txtcancel = (TextView) findViewById(R.id.txtcancel);
        txtdelete = (TextView) findViewById(R.id.txtdelete);
        txtcancel.setOnClickListener(this);
        txtdelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The views are compared by identity because this one listener serves both buttons.
        if (v == txtcancel) {
            finish();
        }
        // The two views are distinct objects, so at most one of these branches runs per click.
        if (v == txtdelete) {
            getdeleteApifunction();
        }
    }

    /**
     * Only a "response_status" of exactly "SUCCESS" clears the session and goes to login; any other
     * status just shows the server's "response_message".
     */
    private void getdeleteApifunction() {
        StringRequest sr = new StringRequest(Request.Method.POST, strDeleteAccountURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject mainJosnobject = new JSONObject(response);
                    // Both keys are read before branching, so if either is missing the
                    // JSONException skips everything and the session stays untouched.
                    String strmeesage = mainJosnobject.getString("response_message");
                    String getstatus = mainJosnobject.getString("response_status");
                    if (getstatus.equals("SUCCESS")) {
                        // The stored session fields are overwritten through set_USERID before
                        // navigating, so the login screen opens with them already replaced.
                        loginPreference.set_USERID("", "", "", "", "", "");
                        Intent i = new Intent(DeleteActivity.this, LoginActivity.class);
                        startActivity(i);
                        // finish removes this screen from the back stack, so pressing back from
                        // login does not return to the confirmation.
                        finish();
                        Toast.makeText(DeleteActivity.this, strmeesage, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DeleteActivity.this, strmeesage, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley error ends here, and the account and session are left as they were.
                AlertDialog alertDialog = new AlertDialog.Builder(DeleteActivity.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                alertDialog.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The account is identified by both the stored user id and the stored email,
                // together with the shared request constants.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("user_id", SESSION_USERID);
                map.put("user_email", SESSION_EMAILID);
                map.put("auth_key", AllConstantURL.auth_key);
                map.put("device", AllConstantURL.device);
                map.put("format", AllConstantURL.format);
                map.put("token", AllConstantURL.token);
                return map;
            }
        };
        RequestQueue rq = Volley.newRequestQueue(this);
        rq.add(sr);
    }
}
