/*
 * Signs a user in with email and password against a server endpoint and sends them on according to
 * the reply. onCreate skips the form and opens MotivationScreenActivity when LoginPreference
 * already holds a user id and the device is online. It also asks for fine location and records the
 * Firebase token that the login post includes. checklogin posts the form with Volley and saves a
 * SUCCESS reply to LoginPreference, then picks the next screen from the user type. An ERROR reply
 * of update_dob instead opens a date-of-birth popup, and getinseted posts the chosen date together
 * with the email typed earlier.
 */
package in.norvatix.appnina.LoginScreen;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.iid.FirebaseInstanceId;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Dashboard.LeadDashboard;
import in.norvatix.appnina.ForgetPassword.ForgotPasswordEmailEnterActivity;
import in.norvatix.appnina.R;
import in.norvatix.appnina.bmiquestions.MotivationScreenActivity;
import in.norvatix.appnina.register.RegisterScreen;
import in.norvatix.appnina.session.FirebaseSession;
import in.norvatix.appnina.session.LoginPreference;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    EditText txt_email, txt_password;
    TextView login_forgot_password, new_user_text, login_sign_up, setdtate,txtDOB;
    String strtxt_email, strtxt_password;

    /**
     * update_age sits on the main layout, while updateage lives inside the age popup and opens the
     * date picker.
     */
    Button login_sign_in, updateage,update_age;

    /**
     * Both endpoints are built from base URL, directory and page name in AllConstantURL when the
     * activity object is created.
     */
    String LOGIN_URL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_LOGIN;
    String Insertdataurl = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGEINSERT;
    NetConnectivity netConnectivity;
    ProgressDialog progressDoalog;
    LoginPreference loginPreference;
    RelativeLayout existing_user_layout;

    /**
     * Filled from the login reply and passed on when the session is saved. First name and email
     * stay null until a SUCCESS reply sets them.
     */
    String server_UserID, server_UserFirstName, server_UserEmail, server_UserType, response_message;
   LinearLayout card;
    String SESSION_USERID;
    String strUSERID, strUSERNAME, strUSEREMAIL;
    /**
     * mYear, mMonth and mDay are set to today each time the picker opens and become its starting
     * date.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mMinute;
    private int mHour;
    /**
     * Date of birth in day-month-year form without zero padding, for example 5-3-1990. onDateSet
     * builds it and getinseted sends it as dob.
     */
    String dobformat;

    /**
     * Request code sent with the location permission request.
     */
    public static final int PERMISSIONS_LOCATION_COUNTRY = 103;
    FirebaseSession firebaseSession;
    String FirebaseFCM;
    ImageView   terms_and_cond_close;
    /**
     * The current age popup, kept as a field so the age-update reply can close it after a good
     * save.
     */
    Dialog dialog;

    String checkUSERID;
    /**
     * Saved with every session as they stand. The login reply never changes food type or
     * health-score status, while strneetotakehealthscore is overwritten from a SUCCESS reply.
     */
    String strFoodType = "Veg";
    String strHealthScoreStatus = "", strneetotakehealthscore = "No";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginPreference = new LoginPreference(this);
        netConnectivity = new NetConnectivity(this);
        progressDoalog = new ProgressDialog(this);
        progressDoalog.setMessage("Its loading....");
        progressDoalog.setTitle("Please Wait");
        progressDoalog.setProgressStyle(progressDoalog.getProgress());
        setContentView(R.layout.activity_login);
        login_sign_up = (TextView) findViewById(R.id.login_sign_up);
        new_user_text = (TextView) findViewById(R.id.new_user_text);
        login_forgot_password = (TextView) findViewById(R.id.login_forgot_password);
        login_sign_in = (Button) findViewById(R.id.login_sign_in);
        update_age = (Button) findViewById(R.id.update_age);
        txt_email = (EditText) findViewById(R.id.txt_email);
        txt_password = (EditText) findViewById(R.id.txt_password);
        login_forgot_password = (TextView) findViewById(R.id.login_forgot_password);
        existing_user_layout = (RelativeLayout) findViewById(R.id.existing_user_layout);
        txtDOB = (TextView) findViewById(R.id.txtDOB);
        login_sign_in.setOnClickListener(this);
        new_user_text.setOnClickListener(this);
        existing_user_layout.setOnClickListener(this);
        login_forgot_password.setOnClickListener(this);
        login_sign_up.setOnClickListener(this);
        // update_age shares this click listener but has no branch in onClick. Its clicks do
        // nothing until an update_dob reply gives it a listener of its own.
        update_age.setOnClickListener(this);


        // Runs on each creation of this screen and returns at once if fine location is already
        // granted.
        selfCheckpermission();
        // An empty id means signed out, which is the value every clearing call below writes. A
        // non-empty id left by an earlier SUCCESS lets the form be skipped.
        server_UserID = loginPreference.get_USERID();

        if(!server_UserID.equals("")){
            // With a stored session but no connection, the form stays open and only a toast is
            // shown.
            if (netConnectivity.isConnected()) {

                Intent direct_common_dashboard = new Intent(LoginActivity.this, MotivationScreenActivity.class);
                startActivity(direct_common_dashboard);
                // finish() takes the login screen off the back stack, so back from the next screen
                // does not return here. onCreate still runs on to the token lines below.
                finish();
            }
            else
            {
                // Display the Toast mesage
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }

        firebaseSession = new FirebaseSession(LoginActivity.this);
        // The Firebase token is stored in FirebaseSession and read back into FirebaseFCM, which
        // getParams sends as fcm_token. Firebase can return null here if no token has been
        // generated yet.
        firebaseSession.setToken(FirebaseInstanceId.getInstance().getToken());
        FirebaseFCM = firebaseSession.getToken();
    }


    @Override
    public void onClick(View v) {
        if (v == login_sign_in) {
            if (netConnectivity.isConnected()) {
                // Input is read when the button is clicked. The email is also kept in a field
                // because a later age update posts it as well.
                strtxt_email = txt_email.getText().toString();
                strtxt_password = txt_password.getText().toString();
                // Shown before the request is queued. The ERROR and SUCCESS response branches, the
                // catch of a bad reply and the error listener dismiss it.
                progressDoalog.show();
                checklogin(strtxt_email, strtxt_password);
            } else
            {
                // Display the Toast mesage
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }

        }
        // new_user_text and login_sign_up both open the same registration screen, each only when
        // online.
        if (v==new_user_text)
        {
            if (netConnectivity.isConnected()) {
                Intent registerscreen=new Intent(LoginActivity.this,RegisterScreen.class);
                startActivity(registerscreen);
            }
            else
            {
                // Display the Toast mesage
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }
        if (v==login_forgot_password)
        {
            if (netConnectivity.isConnected()) {
                Intent forgotpasswordscreen=new Intent(LoginActivity.this,ForgotPasswordEmailEnterActivity.class);
                startActivity(forgotpasswordscreen);
            }
            else
            {
                // Display the Toast mesage
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }
        if (v==existing_user_layout)
        {
            if (netConnectivity.isConnected()) {
                // Starts a fresh copy of this activity and finishes the current one. This resets
                // the form and runs the stored-session check in onCreate again.
                startActivity(new Intent(LoginActivity.this, LoginActivity.class));
                finish();
            }
            else
            {
                // Display the Toast mesage
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }
        if (v==login_sign_up)
        {
            if (netConnectivity.isConnected()) {
                Intent registerscreen=new Intent(LoginActivity.this,RegisterScreen.class);
                startActivity(registerscreen);
            }
            else
            {
                // Display the Toast mesage
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void selfCheckpermission() {

        // If fine location is missing, the request goes out with PERMISSIONS_LOCATION_COUNTRY and
        // the system shows its own prompt.
        if (ContextCompat.checkSelfPermission(LoginActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSIONS_LOCATION_COUNTRY);

    }


    /**
     * Posts the credentials. The response must contain response_status, response_message, id and
     * user_type. If any of them is missing, getString throws, and the catch takes the spinner down,
     * clears the session and shows the network-issue alert.
     */
    private void checklogin(final String str_email, final String str_password) {

        // Volley sends the map from getParams as form fields of the POST and calls both listeners
        // on the main thread, so they can update views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, LOGIN_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String res_status = jsonObject.getString("response_status");
                            response_message = jsonObject.getString("response_message");
                            server_UserID = jsonObject.getString("id");
                            server_UserType = jsonObject.getString("user_type");
                            // The id and type are stored only on SUCCESS, so a failed login is never
                            // kept as a session. First name and email here come from fields that may
                            // still be null or left over from an earlier attempt; the SUCCESS branches
                            // store them again from the response below.
                            if (res_status.equals("SUCCESS")) {
                                loginPreference.set_USERID(server_UserID, server_UserFirstName, server_UserEmail, server_UserType, strFoodType, strHealthScoreStatus);
                            }
                            if (res_status.equals("ERROR")) {
                                progressDoalog.dismiss();


                                // The server wants a date of birth. The age popup opens at once,
                                // and update_age gets a listener that opens a new popup if the
                                // user closed this one. This branch leaves any stored session as
                                // it was.
                                if (response_message.equals("update_dob")) {
                                    Log.e("TestURL","alex checking age");
                                    getCalenderpopup();
                                    update_age.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            getCalenderpopup();
                                        }
                                    });

                                } else {
                                    // Any other error text from the server is shown unchanged. The
                                    // stored session is then wiped with empty strings, so the next
                                    // onCreate shows the form again.
                                    AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                                    alertDialog.setMessage(response_message);
                                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });

                                    alertDialog.show();
                                    loginPreference.set_USERID("", "", "", "", "","");
                                }
                            } else if (res_status.equals("SUCCESS")) {
                                progressDoalog.show();
                                // Lead users see the server message and go to LeadDashboard when
                                // neetotakehealthscore is No, otherwise to
                                // MotivationScreenActivity. Every other user type goes to
                                // APPUpdateScreen whatever that flag holds.
                                if (server_UserType.equals("lead")) {

                                    progressDoalog.dismiss();
                                    AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                                    alertDialog.setMessage(response_message);
                                    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            });

                                    alertDialog.show();


                                    // These three keys are read only on SUCCESS, after the session
                                    // was already saved above. If one is missing, getString throws
                                    // and the catch clears that freshly saved session, so the user
                                    // stays signed out.
                                    strneetotakehealthscore = jsonObject.getString("neetotakehealthscore");

                                    server_UserFirstName = jsonObject.getString("first_name");
                                    server_UserEmail = jsonObject.getString("email_id");
                                    // The session is saved a second time now that first name and
                                    // email are known. The health-score flag is stored next to it.
                                    loginPreference.set_USERID(server_UserID, server_UserFirstName, server_UserEmail, server_UserType, strFoodType, strHealthScoreStatus);
                                    loginPreference.set_neetotakehealthscore(strneetotakehealthscore);
                                    if (strneetotakehealthscore.equals("No")) {
                                        Intent radar_chart_dashboard = new Intent(LoginActivity.this, LeadDashboard.class);
                                        startActivity(radar_chart_dashboard);
                                        // Each SUCCESS route finishes this activity, so back from
                                        // the next screen does not show the login form.
                                        finish();
                                    } else
                                    {
                                        Intent direct_common_dashboard = new Intent(LoginActivity.this, MotivationScreenActivity.class);
                                        startActivity(direct_common_dashboard);
                                        finish();
                                    }

                                }
                                else {
                                        progressDoalog.dismiss();

                                    // Same reads and saves as the lead branch, so a missing key
                                    // here also ends in the catch and a cleared session.
                                    strneetotakehealthscore = jsonObject.getString("neetotakehealthscore");

                                    server_UserFirstName = jsonObject.getString("first_name");
                                    server_UserEmail = jsonObject.getString("email_id");
                                    loginPreference.set_USERID(server_UserID, server_UserFirstName, server_UserEmail, server_UserType, strFoodType, strHealthScoreStatus);
                                    loginPreference.set_neetotakehealthscore(strneetotakehealthscore);
                                    if (strneetotakehealthscore.equals("No")) {
                                        Intent app_update_screen = new Intent(LoginActivity.this, APPUpdateScreen.class);
                                        startActivity(app_update_screen);
                                        finish();
                                    } else
                                    {

                                        Intent app_update_screen = new Intent(LoginActivity.this, APPUpdateScreen.class);
                                        startActivity(app_update_screen);
                                        finish();
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // Also reached when the reply is not JSON at all, since the JSONObject
                            // constructor throws before any field is read.
                            e.printStackTrace();
                            progressDoalog.dismiss();
                            loginPreference.set_USERID("", "", "", "", "","");
                            new AlertDialog.Builder(LoginActivity.this).setMessage("There might be network issue").show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Transport failures and error status codes arrive here. Unlike the catch,
                        // this path leaves the stored session untouched.
                        progressDoalog.dismiss();
                        AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                        alertDialog.setMessage("There might be network issue");
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", str_email);
                params.put("password", str_password);
                params.put("fcm_token", FirebaseFCM);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                return params;
            }

        };

        // A new RequestQueue with this activity as context is created for each login attempt.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }
    ////////for updateing age
    private void getCalenderpopup() {
        // Each call builds a new Dialog and rebinds dialog, updateage, setdtate and the close
        // icon. The fields therefore always point at the most recent popup.
        dialog = new Dialog(LoginActivity.this);
        dialog.setContentView(R.layout.cardagepopup);
        updateage = (Button) dialog.findViewById(R.id.updateage);
        setdtate = (TextView) dialog.findViewById(R.id.setdtate);
        terms_and_cond_close = (ImageView) dialog.findViewById(R.id.terms_and_cond_close);

        updateage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // The picker opens on today's date in the dark Holo theme.
                DatePickerDialog datePickerDialog = new DatePickerDialog(LoginActivity.this,
                        android.app.AlertDialog.THEME_HOLO_DARK,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // monthOfYear starts at zero, hence the +1. Picking 5 March 1990
                                // gives 5-3-1990, written to txtDOB on the screen and setdtate in
                                // the popup.
                                txtDOB.setText(dayOfMonth + "-"
                                        + (monthOfYear + 1) + "-" + year);
                                setdtate.setText(dayOfMonth + "-"
                                        + (monthOfYear + 1) + "-" + year);
                                // dobformat is read back from txtDOB and posted straight away,
                                // with no separate confirm step after a date is picked.
                                dobformat=txtDOB.getText().toString();
                                getinseted();


                            }
                        }, mYear, mMonth, mDay);
                // Caps the picker at the current time, so future dates cannot be chosen.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
        dialog.show();
        terms_and_cond_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }
    /**
     * Posts the chosen date, the email from the last sign-in click and a fixed token from
     * AllConstantURL. The reply's status and message decide whether the popup closes.
     */
    private void getinseted() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Insertdataurl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            String Message = jsonObject.getString("response_message");
                            String STATUS  = jsonObject.getString("response_status");
                            if (STATUS.equals("SUCCESS"))
                            {
                            // A SUCCESS carrying exactly "We are unable to process" opens a new
                            // age popup for another try. Any other SUCCESS message is shown, the
                            // sign-in button comes back, update_age is hidden and the popup
                            // closes.
                            if (Message.equals("We are unable to process")){
                                getCalenderpopup();
                            }else {
                                AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                                alertDialog.setMessage(Message);
                                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                alertDialog.show();
                                // The user has to press sign in again, because the login is not
                                // retried automatically after the age is saved.
                                login_sign_in.setVisibility(View.VISIBLE);
                                update_age.setVisibility(View.GONE);
                                dialog.dismiss();

                            }

                        } else
                            {
                            // On any status other than SUCCESS, the server message is shown and
                            // the popup stays open so another date can be picked.
                            AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                            alertDialog.setMessage(Message);
                            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();


                        }
                        } catch (JSONException e)
                        {
                            // A reply that cannot be parsed is only logged, so no message appears
                            // and the popup stays open.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed request shows a generic network message and leaves the popup
                        // and buttons as they were.
                        AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this).create();
                        alertDialog.setMessage("There might be network issue");
                        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("dob", dobformat);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);
                params.put("email",strtxt_email);
                return params;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(LoginActivity.this);
        requestQueue.add(stringRequest);

    }
}
