/*
 * Shows the signed-in user's profile form, fills it from the account-settings endpoint and posts
 * edits back to the same URL. onCreate binds the views and reads the location and ChangeType
 * extras, then picks one of two loaders. cityAdapter keeps the country, state and city passed in
 * and loads the other fields. getLeadDashbardAccountDetails loads every field, including the
 * location ids. Both loaders store server values in the String fields as well as in the views, so
 * onClick can hand names and ids to getsubmitdata when submit is pressed. Tapping a location field
 * or the delete label opens another activity and finishes this one.
 */
package in.norvatix.appnina.EditProfile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;
import in.norvatix.appnina.view.CustomEditText;
import in.norvatix.appnina.view.CustomFontTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener: onClick tells views apart by comparing the clicked view with the
 * stored field references, so any view registered with this listener must also be kept in a field.
 */
public class EditProfile extends AppCompatActivity implements View.OnClickListener
{
    private Toolbar toolbar;
    private TextView mTitle;
    Button submit;
    /**
     * Editable form inputs; the three location inputs are also click targets that open
     * CountryActivity instead of being typed into.
     */
    CustomEditText txt_area, txt_landmark, txt_pincode, txt_flat, state_view, country_view, city_view, txt_password, txt_confirmpass, alternate_phone, phone_num;
    /**
     * Read-only name and email display, plus the delete label that opens DeleteActivity.
     */
    CustomFontTextView txt_first_name, txt_last_name, txt_email, btn_delete;
    /**
     * State shared by the loaders, onClick and getsubmitdata. Location ids arrive either from
     * intent extras or from the LeadDashborad response, and stay null if neither path sets them.
     */
    String emailid, country_name, country_id, state_name, state_id, city_name, city_id, SESSION_USERID, firstname, lastname, password, confirm_password, landmark, area, flat, pincode, phone, alternatephone1, changeType;
    /**
     * Loading and saving both post to this one endpoint and differ only in the parameters sent.
     */
    String editprofileurl = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.ACCOUNT_SETTING;
    LoginPreference loginPreference;
    LinearLayout edit_profile_lyt;

    private static final String TAG = "EditProfile";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_profile_activity);

        submit = (Button) findViewById(R.id.submit);
        toolbar = (Toolbar) findViewById(R.id.edit_profile_toolbar);
        setSupportActionBar(toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mTitle.setText("Edit Profile");
        // Hides the default action-bar title so only the custom toolbar_title text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // The back arrow finishes this activity directly rather than navigating up to a declared
        // parent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        submit.setOnClickListener(this);
        country_view = (CustomEditText) findViewById(R.id.country_view);
        state_view = (CustomEditText) findViewById(R.id.state_view);
        city_view = (CustomEditText) findViewById(R.id.city_view);
        txt_password = (CustomEditText) findViewById(R.id.txt_password);
        txt_confirmpass = (CustomEditText) findViewById(R.id.txt_confirmpass);
        btn_delete = (CustomFontTextView) findViewById(R.id.btn_delete);

        country_view.setOnClickListener(this);
        state_view.setOnClickListener(this);
        city_view.setOnClickListener(this);
        btn_delete.setOnClickListener(this);

        txt_first_name = (CustomFontTextView) findViewById(R.id.txt_first_name);
        txt_last_name = (CustomFontTextView) findViewById(R.id.txt_last_name);
        txt_email = (CustomFontTextView) findViewById(R.id.txt_email);

        phone_num = (CustomEditText) findViewById(R.id.phone_num);
        alternate_phone = (CustomEditText) findViewById(R.id.alternate_phone);

        txt_flat = (CustomEditText) findViewById(R.id.flat);
        txt_area = (CustomEditText) findViewById(R.id.area);
        txt_landmark = (CustomEditText) findViewById(R.id.landmark);
        txt_pincode = (CustomEditText) findViewById(R.id.pincode);

        // These extras are applied to the views only in the cityAdapter branch; in the
        // LeadDashborad branch the server response overwrites these fields.
        country_name = getIntent().getStringExtra("country_name");
        country_id = getIntent().getStringExtra("country_id");
        state_id = getIntent().getStringExtra("state_id");
        state_name = getIntent().getStringExtra("state_name");
        city_id = getIntent().getStringExtra("city_id");
        city_name = getIntent().getStringExtra("city_name");

        // ChangeType must be present, since equals is called on it directly. Any value other than
        // the two handled leaves the form unfilled and starts no request.
        changeType = getIntent().getStringExtra("ChangeType");
        loginPreference = new LoginPreference(this);
        // The user id is read once here and sent as user_id in every request from this screen.
        SESSION_USERID = loginPreference.get_USERID();
        if (changeType.equals("cityAdapter"))
        {
            country_view.setText(country_name);
            state_view.setText(state_name);
            city_view.setText(city_name);
            cityAdapter();
        } else if (changeType.equals("LeadDashborad"))
        {
            getLeadDashbardAccountDetails();
        }
    }

    /**
     * Loads the profile without touching location. The country, state and city names and ids from
     * the intent stay in place, so they are what submit later posts.
     */
    private void cityAdapter()
    {
        StringRequest loginPostrequest = new StringRequest(Request.Method.POST, editprofileurl, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String ServerResponse)
            {
                Log.d("EditProfile", "Asha checking edit profile API");
                try
                {
                    // All getString calls run before any setText. A missing key therefore throws
                    // before the form is touched, while the fields read so far keep their new
                    // values.
                    JSONObject jsonObjectMain = new JSONObject(ServerResponse);

                    firstname = jsonObjectMain.getString("first_name");
                    lastname = jsonObjectMain.getString("last_name");
                    emailid = jsonObjectMain.getString("email_id");
                    phone = jsonObjectMain.getString("phone");
                    alternatephone1 = jsonObjectMain.getString("alternate_phone");
                    flat = jsonObjectMain.getString("flat");
                    area = jsonObjectMain.getString("area");
                    landmark = jsonObjectMain.getString("landmark");
                    pincode = jsonObjectMain.getString("pincode");

                    txt_first_name.setText(firstname);
                    txt_last_name.setText(lastname);
                    txt_email.setText(emailid);
                    phone_num.setText(phone);
                    alternate_phone.setText(alternatephone1);
                    txt_flat.setText(flat);
                    txt_area.setText(area);
                    txt_landmark.setText(landmark);
                    txt_pincode.setText(pincode);


                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                return;
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                // Any Volley failure ends up in this generic dialog, whether it is a timeout, no
                // connection or an HTTP error status.
                AlertDialog alert = new AlertDialog.Builder(EditProfile.this).create();
                alert.setMessage("There might be network issue");
                alert.setButton(DialogInterface.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                // Skips showing the dialog when the activity is already finishing, because a
                // dialog cannot attach to a window that is going away.
                if (!isFinishing()) alert.show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> SessionUserID = new HashMap<>();
                SessionUserID.put("auth_key", AllConstantURL.auth_key);
                SessionUserID.put("device", AllConstantURL.device);
                SessionUserID.put("format", AllConstantURL.format);
                SessionUserID.put("token", AllConstantURL.token);
                SessionUserID.put("user_id", SESSION_USERID);
                SessionUserID.put("screen_name", AllConstantURL.Screen_dashboard_health_score_report);
                return SessionUserID;
            }
        };
        // A new queue is created for each request. The request runs off the main thread, and
        // Volley calls the listeners above back on the main thread, so they may touch views.
        RequestQueue requestQueue = Volley.newRequestQueue(EditProfile.this);
        requestQueue.add(loginPostrequest);
    }

    /**
     * Loads the full profile, including location names and ids, and replaces any values that came
     * in as extras.
     */
    private void getLeadDashbardAccountDetails()
    {
        StringRequest loginPostrequest = new StringRequest(Request.Method.POST, editprofileurl, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String ServerResponse)
            {
                Log.d("EditProfile", "Asha checking edit profile API");
                try
                {
                    JSONObject jsonObjectMain = new JSONObject(ServerResponse);

                    firstname = jsonObjectMain.getString("first_name");
                    lastname = jsonObjectMain.getString("last_name");
                    emailid = jsonObjectMain.getString("email_id");
                    phone = jsonObjectMain.getString("phone");
                    alternatephone1 = jsonObjectMain.getString("alternate_phone");
                    flat = jsonObjectMain.getString("flat");
                    area = jsonObjectMain.getString("area");
                    landmark = jsonObjectMain.getString("landmark");
                    pincode = jsonObjectMain.getString("pincode");
                    // These overwrite the extras-derived values, and the ids read here are the
                    // ones later posted on submit.
                    country_name = jsonObjectMain.getString("country");
                    state_name = jsonObjectMain.getString("state");
                    city_name = jsonObjectMain.getString("city");
                    country_id = jsonObjectMain.getString("country_id");
                    state_id = jsonObjectMain.getString("state_id");
                    city_id = jsonObjectMain.getString("city_id");

                    txt_first_name.setText(firstname);
                    txt_last_name.setText(lastname);
                    txt_email.setText(emailid);
                    phone_num.setText(phone);
                    alternate_phone.setText(alternatephone1);
                    txt_flat.setText(flat);
                    txt_area.setText(area);
                    txt_landmark.setText(landmark);
                    txt_pincode.setText(pincode);
                    country_view.setText(country_name);
                    state_view.setText(state_name);
                    city_view.setText(city_name);
                    Log.d("EditProfile", "Asha checking edit profile API..." + ServerResponse);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                return;
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                AlertDialog alert = new AlertDialog.Builder(EditProfile.this).create();
                alert.setMessage("There might be network issue");
                alert.setButton(DialogInterface.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                if (!isFinishing()) alert.show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> SessionUserID = new HashMap<>();
                SessionUserID.put("auth_key", AllConstantURL.auth_key);
                SessionUserID.put("device", AllConstantURL.device);
                SessionUserID.put("format", AllConstantURL.format);
                SessionUserID.put("token", AllConstantURL.token);
                SessionUserID.put("user_id", SESSION_USERID);
                SessionUserID.put("screen_name", AllConstantURL.Screen_dashboard_health_score_report);
                return SessionUserID;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(EditProfile.this);
        requestQueue.add(loginPostrequest);
    }

    @Override
    public void onClick(View v)
    {
        // All three location fields open the same CountryActivity and finish this screen, so any
        // unsaved edits in the form are dropped.
        if (v == country_view)
        {
            Intent country = new Intent(EditProfile.this, CountryActivity.class);
            startActivity(country);
            finish();
        }
        if (v == state_view)
        {
            Intent country = new Intent(EditProfile.this, CountryActivity.class);
            startActivity(country);
            finish();
        }
        if (v == city_view)
        {
            Intent country = new Intent(EditProfile.this, CountryActivity.class);
            startActivity(country);
            finish();
        }
        if (v == submit)
        {
            // Copies the current form text into the shared fields so the request reflects the
            // user's edits. Name, email and location still come from the last load or from the
            // extras.
            password = txt_password.getText().toString();
            confirm_password = txt_confirmpass.getText().toString();
            landmark = txt_landmark.getText().toString();
            area = txt_area.getText().toString();
            flat = txt_flat.getText().toString();
            pincode = txt_pincode.getText().toString();
            phone = phone_num.getText().toString();
            Log.d("EditProfile", "check num" + phone);
            alternatephone1 = alternate_phone.getText().toString();

            // A plain string comparison. For example, "abc" against "abd" shows the toast and
            // sends nothing, while two empty fields match and send a request with empty password
            // values.
            if (password.equals(confirm_password))
            {
                getsubmitdata(password, confirm_password, firstname, lastname, emailid, flat, area, landmark, country_name, city_name,
                        state_name, country_id, state_id, city_id, phone, alternatephone1, pincode);
            } else
            {
                Toast.makeText(EditProfile.this, "Password does not match", Toast.LENGTH_SHORT).show();
            }
        }
        // Opens DeleteActivity and finishes this screen, so returning from it does not land back
        // on this form.
        if (v == btn_delete)
        {
            Intent deleteIntent = new Intent(this, DeleteActivity.class);
            startActivity(deleteIntent);
            this.finish();
        }
    }

    /**
     * Posts the edited profile. The final parameters are captured by the anonymous getParams
     * below, so the request carries the values as they were when this method was called.
     */
    private void getsubmitdata(final String password, final String confirm_password, final String firstName, final String lastName,
                               final String emailid, final String flat, final String area, final String landmark, String countryName,
                               String cityName, String stateName, final String country_id, final String state_id, final String city_id,
                               final String phone, final String alternate_phone, final String pincode)
    {
        Log.d("EditProfile", "Asha checking edit profile API for submit");
        StringRequest loginPostrequest = new StringRequest(Request.Method.POST, editprofileurl, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String ServerResponse)
            {
                try
                {
                    // Shows the server's response_message as a toast. The form stays on screen and
                    // is not reloaded, and a reply without that key only prints a stack trace.
                    JSONObject jsonObjectMain = new JSONObject(ServerResponse);
                    String response_message = jsonObjectMain.getString("response_message");
                    Toast.makeText(EditProfile.this, response_message, Toast.LENGTH_SHORT).show();
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                return;
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                AlertDialog alert = new AlertDialog.Builder(EditProfile.this).create();
                alert.setMessage("There might be network issue");
                alert.setButton(DialogInterface.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                if (!isFinishing()) alert.show();
            }
        })
        {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> SessionUserID = new HashMap<>();
                SessionUserID.put("auth_key", AllConstantURL.auth_key);
                SessionUserID.put("device", AllConstantURL.device);
                SessionUserID.put("format", AllConstantURL.format);
                SessionUserID.put("token", AllConstantURL.token);
                SessionUserID.put("user_id", SESSION_USERID);
                // Only the location ids are posted, not the names. The postal code goes under the
                // zipcode key even though the form calls it pincode.
                SessionUserID.put("flat", flat);
                SessionUserID.put("area", area);
                SessionUserID.put("landmark", landmark);
                SessionUserID.put("country_id", country_id);
                SessionUserID.put("state_id", state_id);
                SessionUserID.put("city_id", city_id);
                SessionUserID.put("zipcode", pincode);
                SessionUserID.put("screen_name", AllConstantURL.Screen_dashboard_health_score_report);
                // Both password fields are sent as typed, including when they are empty.
                SessionUserID.put("password", password);
                SessionUserID.put("confirm_password", confirm_password);
                SessionUserID.put("phone", phone);
                SessionUserID.put("alternate_phone", alternate_phone);
                return SessionUserID;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(EditProfile.this);
        requestQueue.add(loginPostrequest);
    }
}
