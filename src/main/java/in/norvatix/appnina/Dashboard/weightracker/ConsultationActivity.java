/*
 * Fetches the list of counsellors from the consultation page and adds one inflated
 * cardconsultation row per entry to a LinearLayout, showing name, designation, expertise and a
 * Glide-loaded photo. onCreate sets up the toolbar, reads the stored user id from LoginPreference,
 * and then fires a single Volley POST. The response is parsed on the main thread in select, which
 * builds each row as it goes. A network error shows an alert, while a malformed response is only
 * printed, leaving the list empty or only partly filled.
 */
package in.norvatix.appnina.Dashboard.weightracker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Model.ConsultanModel;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Speak to an expert": lists the counsellors, one row each (photo, name, designation, expertise)
 * added to linearlayout.
 */
public class ConsultationActivity extends AppCompatActivity {
    Toolbar toolbar;
    TextView mTitle;
    LinearLayout linearlayout;
    LoginPreference loginPreference;
    /**
     * Set in onCreate before the request is queued, and read by getParams when Volley sends the
     * request.
     */
    String SESSION_USERID;
    /**
     * Resolves to BASEURL + "api/" + "consultation" when the activity instance is created.
     */
    String strconsultationURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_consultation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultation);
        loginPreference = new LoginPreference(this);
        SESSION_USERID = loginPreference.get_USERID();

        toolbar = (Toolbar) findViewById(R.id.consultation_toolbar);
        setSupportActionBar(toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("Speak To Our Expert");
        // Hides the default action bar title so that only the custom toolbar_title text is shown.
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

        linearlayout = (LinearLayout) findViewById(R.id.linearlayout);
        // Called last so that linearlayout is already found when select starts adding rows to it.
        getConsultantList();
    }

    private void getConsultantList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, strconsultationURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    select(jsonObject);
                } catch (JSONException e) {
                    // A response that is not a JSON object lands here and is only printed, so the
                    // screen stays empty without any message.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog alertDialog = new AlertDialog.Builder(ConsultationActivity.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("auth_key", AllConstantURL.auth_key);
                map.put("device", AllConstantURL.device);
                map.put("format", AllConstantURL.format);
                map.put("token", AllConstantURL.token);
                // Volley form-encodes these five pairs as the POST body when it performs the
                // request.
                map.put("user_id", SESSION_USERID);
                return map;
            }
        };
        // A new RequestQueue is created for this single request.
        RequestQueue requestQueue = Volley.newRequestQueue(ConsultationActivity.this);
        requestQueue.add(stringRequest);
    }

    private void select(JSONObject jsonObject) throws JSONException {
        // getJSONArray throws if result is missing or is not an array; the exception reaches the
        // catch in onResponse and no rows are added.
        JSONArray jsonArray = jsonObject.getJSONArray("result");
        for (int i = 0; i < jsonArray.length(); i++) {
            // getString throws on a missing key, which ends the loop early; rows added in earlier
            // iterations stay on screen.
            JSONObject jobj = jsonArray.getJSONObject(i);
            ConsultanModel model = new ConsultanModel();
            model.setFeedcounsellor_id(jobj.getString("counsellor_id"));
            model.setFeedName(jobj.getString("name"));
            model.setFeedDesignation(jobj.getString("designation"));
            model.setFeedImage(jobj.getString("image"));
            model.setFeedexperties(jobj.getString("expertise"));

            // Inflating with linearlayout as parent but attachToRoot false gives the row that
            // layout's LayoutParams, and addView below then attaches it.
            View row = getLayoutInflater().inflate(R.layout.cardconsultation, linearlayout, false);
            ((TextView) row.findViewById(R.id.txtName)).setText(model.getFeedName());
            ((TextView) row.findViewById(R.id.txtDesignation)).setText(model.getFeedDesignation());
            ((TextView) row.findViewById(R.id.txtExpertise)).setText(model.getFeedexperties());
            Glide.with(ConsultationActivity.this).load(model.getFeedImage()).into((ImageView) row.findViewById(R.id.consultant_image));
            linearlayout.addView(row);
        }
    }
}
