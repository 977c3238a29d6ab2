/*
 * onCreate reads the user id from LoginPreference and the id extra, binds the two text views and
 * sets up the toolbar, then calls getTipOfTheDay. That method posts both ids with the shared
 * request constants through Volley. The reply's top-level "title" and "description" are written
 * straight into the views. Unlike the list screens, the reply is read as one object rather than as
 * a "result" array. A network error shows an alert, while bad JSON is only logged and the views
 * keep their layout text.
 */
package in.norvatix.appnina.Notification;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tip of the day, fetched by the id passed as "txtnotificationID".
 */
public class TipOfTheDayActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView mTitle;
    TextView txttitle, txtdescription;
    String strTipURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.Page_TipOfTheDay;
    String SESSION_USERID;
    /**
     * getStringExtra gives null when the Intent lacks this extra, and that value is sent as the id
     * field.
     */
    String txtnotificationID;
    LoginPreference loginPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_of_the_day);
        loginPreference = new LoginPreference(this);
        SESSION_USERID = loginPreference.get_USERID();
        txttitle = (TextView) findViewById(R.id.txttitle);
        txtdescription = (TextView) findViewById(R.id.txtdescription);
        txtnotificationID = getIntent().getStringExtra("txtnotificationID");
        toolbar = (Toolbar) findViewById(R.id.main_action_bar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mTitle.setText("Tip Of The Day");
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
        // Called after both text views are bound, so onResponse can fill them.
        getTipOfTheDay();
    }

    private void getTipOfTheDay() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, strTipURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Both keys are read before either view is set, so if one is missing neither
                    // view changes.
                    String title = jsonObject.getString("title");
                    String description = jsonObject.getString("description");
                    txttitle.setText(title);
                    txtdescription.setText(description);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error shows this alert, and the views keep their layout
                // text.
                AlertDialog alertDialog = new AlertDialog.Builder(TipOfTheDayActivity.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();
                // The tip is chosen by the id taken from the Intent, sent together with the
                // session user id and the shared constants.
                MyData.put("id", txtnotificationID);
                MyData.put("user_id", SESSION_USERID);
                MyData.put("auth_key", AllConstantURL.auth_key);
                MyData.put("device", AllConstantURL.device);
                MyData.put("format", AllConstantURL.format);
                MyData.put("token", AllConstantURL.token);
                return MyData;
            }
        };
        RequestQueue MyRequestQueue = Volley.newRequestQueue(TipOfTheDayActivity.this);
        MyRequestQueue.add(stringRequest);
    }
}
