/*
 * Sign-up form. onClick checks the five fields in screen order and stops at the first empty one,
 * marking it with an error. Only when all five are filled does register read them and POST them
 * together with the fixed request fields. When the reply parses, its message is toasted, and only
 * a "SUCCESS" status moves on to LoginActivity and closes this screen. A Volley failure shows an
 * alert instead.
 */
package in.norvatix.appnina.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * Sign-up screen. Posts name, email, phone and password; on success the user is sent to sign in.
 * */

public class RegisterScreen extends AppCompatActivity implements View.OnClickListener {

    EditText txtFirstName, txtLastName, txtEmail, txtPhone, txtPassword;
    Button register_submit;
    String Register_URL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_register;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_screen);

        txtFirstName = (EditText) findViewById(R.id.txtFirstName);
        txtLastName = (EditText) findViewById(R.id.txtLastName);
        txtEmail = (EditText) findViewById(R.id.txtEmail);
        txtPhone = (EditText) findViewById(R.id.txtPhone);
        txtPassword = (EditText) findViewById(R.id.txtPassword);
        register_submit = (Button) findViewById(R.id.register_submit);

        register_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is given this listener, and the check keeps any other view from
        // starting a request.
        if (v == register_submit) {
            // Only the first empty field gets an error. Example: with both names filled and the
            // email empty, only the email is marked and the phone is not checked. A value of only
            // spaces counts as filled, since nothing is trimmed.
            if (txtFirstName.getText().toString().equals("")) {
                txtFirstName.setError("Please Enter First Name");
            } else if (txtLastName.getText().toString().equals("")) {
                txtLastName.setError("Please Enter Last Name");
            } else if (txtEmail.getText().toString().equals("")) {
                txtEmail.setError("Please Enter Email");
            } else if (txtPhone.getText().toString().equals("")) {
                txtPhone.setError("Please Enter Phone");
            } else if (txtPassword.getText().toString().equals("")) {
                txtPassword.setError("Please Enter Password");
            } else {
                register();
            }
        }
    }

    private void register() {
        // The values are copied into finals because getParams runs later, when Volley builds the
        // body, and the anonymous request must capture them; edits made after the tap don't change
        // what is sent.
        final String first_name = txtFirstName.getText().toString();
        final String last_name = txtLastName.getText().toString();
        final String email = txtEmail.getText().toString();
        final String phone = txtPhone.getText().toString();
        final String password = txtPassword.getText().toString();

        StringRequest postRequest = new StringRequest(Request.Method.POST, Register_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jObject = new JSONObject(response);
                            // Both keys are required; if either is missing, the JSONException
                            // skips the toast and the navigation.
                            String response_status = jObject.getString("response_status");
                            String response_message = jObject.getString("response_message");
                            Toast.makeText(RegisterScreen.this, response_message, Toast.LENGTH_SHORT).show();
                            // The comparison is exact and case-sensitive; any other status leaves
                            // the user on the form with the server's message.
                            if (response_status.equals("SUCCESS")) {
                                startActivity(new Intent(RegisterScreen.this, LoginActivity.class));
                                // finish takes the form off the back stack, so going back from the
                                // sign-in screen doesn't return here.
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley errors, including replies with an error HTTP status, end here;
                        // the dialog's only button just dismisses it.
                        AlertDialog alertDialog = new AlertDialog.Builder(RegisterScreen.this).create();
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
                // The five form values plus the four fixed fields that every request in this app
                // sends.
                Map<String, String> params = new HashMap<String, String>();
                params.put("first_name", first_name);
                params.put("last_name", last_name);
                params.put("email", email);
                params.put("phone", phone);
                params.put("password", password);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("token", AllConstantURL.token);
                params.put("format", AllConstantURL.format);
                return params;
            }
        };
        // Each submit makes a new queue, so repeated taps each send their own request.
        Volley.newRequestQueue(this).add(postRequest);
    }
}
