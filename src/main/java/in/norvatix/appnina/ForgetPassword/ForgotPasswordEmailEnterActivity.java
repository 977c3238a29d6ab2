/*
 * Collects an email address and posts it, with the shared auth fields, to the forgot-password
 * endpoint. On a SUCCESS reply it opens OtpScreen and passes the email under "strEmail" and the
 * reply's "otp" field under "strOTP". A modal progress dialog covers the wait, and every callback
 * path dismisses it. onClick starts the request, and the Volley listeners, which run back on the
 * main thread, decide the next screen. The sign-in link leaves for the login screen.
 */
package in.norvatix.appnina.ForgetPassword;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.LoginScreen.LoginActivity;
import in.norvatix.appnina.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Asks the user for an email address and requests a password reset OTP for it.
 * On success the OTP screen is opened with the email; the OTP itself reaches the user by mail, not in the reply.
 * */

public class ForgotPasswordEmailEnterActivity extends AppCompatActivity implements View.OnClickListener {

    TextView  txtEmail, fp_enter_email_signin;
    Button fp_enter_email_submit;
    /**
     * Holds the text from the last submit tap; getCallID gets it as a final parameter with the
     * same name, and that parameter is the value the request body captures.
     */
    String strEmail;
    ProgressDialog progressDoalog;
    String serverotp;
    /**
     * Built from three constants when the activity is constructed; OtpScreen builds the same
     * address for its resend link, so both requests go to one endpoint.
     */
    String Forget_URL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_forgotpassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_email_enter);
        progressDoalog = new ProgressDialog(this);
        progressDoalog.setMessage("Its loading....");
        progressDoalog.setTitle("Please Wait");
        // On a freshly built dialog getProgress() returns 0, the value of STYLE_SPINNER, so the
        // dialog shows as a spinner.
        progressDoalog.setProgressStyle(progressDoalog.getProgress());

        txtEmail = (TextView) findViewById(R.id.txtEmail);

        fp_enter_email_submit = (Button) findViewById(R.id.fp_enter_email_submit);
        fp_enter_email_signin = (TextView) findViewById(R.id.fp_enter_email_signin);

        fp_enter_email_submit.setOnClickListener(this);
        fp_enter_email_signin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == fp_enter_email_submit) {
            // Read again on every tap, so a corrected address is used on retry; the text is
            // compared as typed, untrimmed, so a value of only spaces counts as non-empty.
            strEmail = txtEmail.getText().toString();
            if (strEmail.equals("")) {
                txtEmail.setError("Please Enter Email");
            }

            if (!strEmail.equals("")) {
                // The request is queued before show(), but Volley delivers callbacks on the main
                // thread, which is busy in this handler, so no dismiss can run before the dialog
                // appears.
                getCallID(strEmail);
                // Not cancelable, so the back key cannot remove it; only the success, failure,
                // parse-error and network-error paths dismiss it.
                progressDoalog.setCancelable(false);
                progressDoalog.show();

            }
        }
        if (v == fp_enter_email_signin) {
            Intent intent = new Intent(ForgotPasswordEmailEnterActivity.this, LoginActivity.class);
            startActivity(intent);
            // Finishing removes this screen, so back from the login screen does not return here.
            finish();
        }

    }

    /**
     * Sends one form-encoded POST and routes the reply: SUCCESS opens the OTP screen, and any
     * other status only shows the server's message.
     */
    private void getCallID(final String strEmail) {

        StringRequest postRequest = new StringRequest(Request.Method.POST, Forget_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObject = new JSONObject(response);
                            String response_status  = jObject.getString("response_status");
                            String  response_message = jObject.getString("response_message");
                            // optString returns an empty string when the key is absent, so a reply
                            // without "otp" still proceeds; a missing "response_status" or
                            // "response_message" instead throws JSONException and lands in the
                            // catch.
                            String otp = jObject.optString("otp");
                            // Exact, case-sensitive match: "ERROR", "success" or any other value
                            // takes the else branch.
                            if (response_status.equals("SUCCESS")) {
                                progressDoalog.dismiss();
                                Toast.makeText(ForgotPasswordEmailEnterActivity.this, response_message, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(ForgotPasswordEmailEnterActivity.this, OtpScreen.class);

                                intent.putExtra("strEmail", strEmail);
                                intent.putExtra("strOTP" , otp);
                                // This activity is not finished, so back from the OTP screen
                                // returns to the email form.
                                startActivity(intent);
                            }
                            else
                            {
                                progressDoalog.dismiss();
                                Toast.makeText(ForgotPasswordEmailEnterActivity.this, response_message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON only logs the trace and closes the
                            // spinner; the user sees no message.
                            e.printStackTrace();
                            progressDoalog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Runs for transport failures and for HTTP error statuses, which Volley
                        // reports here instead of calling onResponse.
                        progressDoalog.dismiss();

                        AlertDialog alertDialog = new AlertDialog.Builder(ForgotPasswordEmailEnterActivity.this).create();
                        alertDialog.setMessage("There might be network issue");
                        // AlertDialog hides a button whose label is empty, so this dialog has no
                        // visible button and closes through back or an outside touch.
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();


                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("email", strEmail);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("token", AllConstantURL.token);
                params.put("format", AllConstantURL.format);

                return params;
            }
        };
        // A new queue is created on each call and starts its worker threads right away.
        Volley.newRequestQueue(this).add(postRequest);
    }


}
