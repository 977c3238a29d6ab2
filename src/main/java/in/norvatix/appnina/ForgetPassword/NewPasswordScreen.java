/*
 * Final step of the reset flow: the user types a new password twice, and after local checks both
 * values are posted together with the email and OTP that OtpScreen passed as the extras "Email"
 * and "stroptvalue". Any reply status other than "ERROR" counts as success and leads to the login
 * screen, finishing this activity. No progress indicator is shown while the request runs, so the
 * button stays clickable and repeated taps queue more requests. The sign-in link also goes to
 * login.
 */
package in.norvatix.appnina.ForgetPassword;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class NewPasswordScreen extends AppCompatActivity implements View.OnClickListener {

    /**
     * The two input fields are EditText views stored as TextView; getText and setError are all
     * this class uses, and TextView provides both.
     */
    TextView  textNewpassword, textConfirmPassword, fppasswordsignin;
    Button fp_password_reset_submit;
    /**
     * The two extras are read once in onCreate; each is null if the starting intent lacks it.
     */
    String strNewpassword, strConfirmPassword,stroptvalueEmail,stroptvalueINtent;
    String newpassword_URL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_setnewpassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_password_screen);

        textNewpassword = (EditText) findViewById(R.id.textNewpassword);
        textConfirmPassword = (EditText) findViewById(R.id.textConfirmPassword);
        fp_password_reset_submit = (Button) findViewById(R.id.fp_password_reset_submit);
        fppasswordsignin = (TextView) findViewById(R.id.fppasswordsignin);

        // These keys must match the putExtra calls in OtpScreen's verify success branch.
        stroptvalueINtent = getIntent().getStringExtra("stroptvalue");
        stroptvalueEmail = getIntent().getStringExtra("Email");


        fp_password_reset_submit.setOnClickListener(this);

        // The sign-in link has its own listener, so the shared onClick only ever receives the
        // submit button.
        fppasswordsignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(NewPasswordScreen.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    @Override
    public void onClick(View vv) {
        // Read before the view test; this is harmless because only the submit button is routed to
        // this method.
        strNewpassword = textNewpassword.getText().toString();
        strConfirmPassword = textConfirmPassword.getText().toString();

        if (vv == fp_password_reset_submit) {
            // Checks run in order and only the first failure is reported: new "abc" with confirm
            // "" marks only the confirm field, and "abc" with "abd" reaches the mismatch alert.
            if (strNewpassword.equals("")) {
                textNewpassword.setError("Please Enter New Password");

            } else if (strConfirmPassword.equals("")) {
                textConfirmPassword.setError("Please Enter Confirm Password");

            } else if (textNewpassword.getText().toString().equals("") || textConfirmPassword.getText().toString().equals("")) {

            } else if (!strNewpassword.equals(strConfirmPassword)) {

                // The comparison is exact and case-sensitive, so "Pass1" against "pass1" also
                // shows this alert.
                AlertDialog  alertView = new AlertDialog.Builder(NewPasswordScreen.this).create();
                alertView.setMessage("Does Not Match");
                alertView.setButton(AlertDialog.BUTTON_NEUTRAL, "",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertView.show();

            } else {
                // Both values are sent even though they are equal here, because the request
                // carries a separate confirm_password field.
                SetNewPassword(strNewpassword, strConfirmPassword,stroptvalueINtent,stroptvalueEmail);
            }
        }
    }

    /**
     * Posts email, OTP and both password fields; the reply decides between a toast and returning
     * to login.
     */
    private void SetNewPassword(final String strNewpassword, final String strConfirmPassword, final String stroptvalueINtent, final String stroptvalueEmail) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, newpassword_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObject = new JSONObject(response);

                            String response_status  = jObject.getString("response_status");
                            String  response_message = jObject.getString("response_message");

                            // Only the exact status "ERROR" counts as failure; "SUCCESS", a
                            // differently cased value or any other string takes the success
                            // branch.
                            if (response_status.equals("ERROR")) {
                                Toast.makeText(NewPasswordScreen.this, response_message, Toast.LENGTH_SHORT).show();                            }
                            else {
                                // The alert is attached to this activity, which is finished in the
                                // same step, so the login screen follows at once without waiting
                                // for the user.
                                AlertDialog alertDialog = new AlertDialog.Builder(NewPasswordScreen.this).create();
                                alertDialog.setMessage("OTP entered successfully");
                                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                                Intent intent = new Intent(NewPasswordScreen.this, LoginActivity.class);
                                startActivity(intent);
                                finish();
                            }

                        } catch (JSONException e) {
                            // A reply that is not JSON, or lacks either key, is only logged, and
                            // the screen stays as it was.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport failures and HTTP error statuses land here; the empty neutral
                        // label leaves the dialog without a visible button.
                        AlertDialog alertDialog = new AlertDialog.Builder(NewPasswordScreen.this).create();
                        alertDialog.setMessage("There might be network issue");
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
                // Email and OTP come from the intent extras through the method parameters, and
                // null values are not checked here.
                params.put("email", stroptvalueEmail);
                params.put("otp", stroptvalueINtent);
                params.put("password", strNewpassword);
                params.put("confirm_password", strConfirmPassword);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("token", AllConstantURL.token);
                params.put("format", AllConstantURL.format);


                return params;
            }
        };
        // Each submit creates its own request queue.
        Volley.newRequestQueue(this).add(postRequest);
    }
}
