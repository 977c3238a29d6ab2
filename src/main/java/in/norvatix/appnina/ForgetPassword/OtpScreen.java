/*
 * Middle step of the reset flow: it receives the email from the email screen, lets the user type
 * the OTP, and posts both to the verification endpoint. On a SUCCESS status the typed OTP and the
 * email go to NewPasswordScreen, which sends them again with the new password, and this screen
 * finishes. The resend link posts the email to the same forgot-password endpoint the first screen
 * uses and only shows the reply's message. The sign-in link opens the login screen without
 * finishing this one.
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

/*
 * Verifies the OTP that was sent for the entered email address.
 * If the server accepts the OTP, the new password screen is opened.
 * The OTP can also be requested again from here.
 * */

public class OtpScreen extends AppCompatActivity implements View.OnClickListener {

    EditText otpvalue;
    /**
     * OTPEMAILINTENTVARAIBLE is the email used by both the verify and resend requests; it stays
     * null if the "strEmail" extra is absent.
     */
    String stroptvalue1, stroptvalue2, stroptvalue3, stroptvalue4, OTPEMAILINTENTVARAIBLE, serverotp, strEmail, strEnterotp, optlen,otp;
    ProgressDialog progressDoalog;
    Button fp_verify_otp_submit;
    TextView fp_verify_otp_signin, textResendOTP;
    EditText otp1;
    String serverresendotp;

    private static final String TAG = "OTPscreen";
    /**
     * Both addresses are built at construction from shared constants; Forget_URL matches the email
     * screen's endpoint.
     */
    String OTP_URL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_otpverification;
    String Forget_URL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_forgotpassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_screen);
        // The keys "strEmail" and "strOTP" match the extras set by
        // ForgotPasswordEmailEnterActivity.
        OTPEMAILINTENTVARAIBLE = getIntent().getStringExtra("strEmail");
        otp = getIntent().getStringExtra("strOTP");

        otp1 = (EditText) findViewById(R.id.otp1);

        textResendOTP = (TextView) findViewById(R.id.textResendOTP);
        fp_verify_otp_submit = (Button) findViewById(R.id.fp_verify_otp_submit);
        fp_verify_otp_signin = (TextView) findViewById(R.id.fp_verify_otp_signin);

        // One listener serves all three views, and onClick tells them apart by reference.
        fp_verify_otp_submit.setOnClickListener(this);
        textResendOTP.setOnClickListener(this);
        fp_verify_otp_signin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v == fp_verify_otp_submit) {

            strEnterotp = otp1.getText().toString();

            // Only emptiness is checked, not length or digits; any other text, such as "12", is
            // posted and the server decides.
            if (strEnterotp.equals("")) {
                otp1.setError("Please Enter Otp");
            } else {

                // No progress dialog is shown, so each extra tap before a reply sends another
                // verification request.
                Sendupdate(strEnterotp);
            }

        }
        if (v == fp_verify_otp_signin) {
            // This screen is not finished, so back from login returns to OTP entry.
            startActivity(new Intent(OtpScreen.this, LoginActivity.class));

        }

        if (v == textResendOTP) {

            // Resend: requests a new OTP for the same email address
            StringRequest postRequest = new StringRequest(Request.Method.POST, Forget_URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jObject = new JSONObject(response);

                                String response_status  = jObject.getString("response_status");
                                String  response_message = jObject.getString("response_message");
                                // Both branches show the server's message; any otp in this reply
                                // is not read, so the otp field keeps the value from the intent.
                                if (response_status.equals("SUCCESS")) {
                                    Toast.makeText(OtpScreen.this, response_message, Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    Toast.makeText(OtpScreen.this, response_message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                // A malformed reply is only logged, with no message to the user.
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The same network alert as the other screens, with an empty neutral
                            // label, so no button is shown.
                            AlertDialog alertDialog = new AlertDialog.Builder(OtpScreen.this).create();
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

                    // The same parameter set as the email screen's request, so the endpoint treats
                    // a resend like a first request for this email.
                    params.put("email", OTPEMAILINTENTVARAIBLE);
                    params.put("auth_key", AllConstantURL.auth_key);
                    params.put("device", AllConstantURL.device);
                    params.put("token", AllConstantURL.token);
                    params.put("format", AllConstantURL.format);

                    return params;
                }
            };
            // A new queue for each resend tap.
            Volley.newRequestQueue(this).add(postRequest);
        }


        }

    /**
     * Posts the email and the typed OTP; SUCCESS moves forward, and any other status leaves the
     * user here to edit and retry.
     */
    private void Sendupdate(  final  String strEnterotp) {
        StringRequest postRequest = new StringRequest(Request.Method.POST, OTP_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObject = new JSONObject(response);

                            String response_status  = jObject.getString("response_status");
                            String  response_message = jObject.getString("response_message");
                            // Exact, case-sensitive match: any status other than "SUCCESS" only
                            // shows a toast.
                            if (response_status.equals("SUCCESS")) {
                                Intent intent = new Intent(OtpScreen.this, NewPasswordScreen.class);
                                // The typed OTP is forwarded, not the one received in the intent,
                                // so the next screen posts exactly the value this request sent.
                                intent.putExtra("stroptvalue", strEnterotp);
                                intent.putExtra("Email", OTPEMAILINTENTVARAIBLE);
                                startActivity(intent);
                                // Finishing drops this screen, so back from the new password
                                // screen returns to the email form, which was left running.
                                finish();



                            }

                            else {
                                Toast.makeText(OtpScreen.this, response_message, Toast.LENGTH_SHORT).show();

                            }

                        } catch (JSONException e) {
                            // Invalid JSON or a missing key is only logged, and the user sees
                            // nothing.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Runs for transport failures and HTTP error statuses; the entered OTP
                        // stays in the field for another try.
                        AlertDialog alertDialog = new AlertDialog.Builder(OtpScreen.this).create();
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

                // The email comes from the intent and the OTP from the final parameter captured
                // when the request was created.
                params.put("email", OTPEMAILINTENTVARAIBLE);
                params.put("otp", strEnterotp);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("token", AllConstantURL.token);
                params.put("format", AllConstantURL.format);

                return params;
            }
        };
        Volley.newRequestQueue(this).add(postRequest);


    }
}
