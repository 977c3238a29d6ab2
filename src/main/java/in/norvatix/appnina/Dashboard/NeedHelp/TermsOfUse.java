/*
 * Displays terms-of-use text fetched from the server. onCreate sets up the toolbar with a custom
 * title view and a back icon that finishes the activity, then looks up the text view. Only after
 * that does it call getTermsofuse, because the response handler writes into terms_of_use_text. The
 * request is a Volley POST whose form fields come from getParams, and the reply is parsed as JSON
 * on the main thread; a network failure shows an alert dialog instead.
 */
package in.norvatix.appnina.Dashboard.NeedHelp;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TermsOfUse extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView mTitle;

    TextView terms_of_use_text;
    private static final String TAG="Terms of Use";
    /**
     * Built from three constants when the activity object is constructed, before onCreate runs.
     */
    String termsofuseURL= AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.TERMS_OF_USE;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_of_use_activity);
        toolbar =  (Toolbar) findViewById(R.id.termsofuse_toolbar);
        setSupportActionBar(toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mTitle.setText("Terms Of Use");
        // The built-in title is hidden so only the custom toolbar_title view shows the heading.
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
        terms_of_use_text=findViewById(R.id.terms_of_use_text);

        getTermsofuse();
    }

    /**
     * Each call creates a new RequestQueue. A missing termsofuse_title or termsofuse_text key
     * makes getString throw JSONException, which is only printed, so the text view keeps whatever
     * the layout gave it.
     */
    private void getTermsofuse() {
        Log.d(TAG, "tester checking terms of use API...");
        StringRequest stringRequest = new StringRequest(Request.Method.POST, termsofuseURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String title=jsonObject.getString("termsofuse_title");
                    String terms_text=jsonObject.getString("termsofuse_text");
                    terms_of_use_text.setText(terms_text);
                    Log.d(TAG, "tester checking terms of use text"+terms_text);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The neutral button has an empty label, and its listener only dismisses the
                // dialog.
                AlertDialog alertDialog=new AlertDialog.Builder(TermsOfUse.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }

                });
                // Skipping show() while the activity is finishing avoids attaching a dialog to a
                // window that is going away, for example when the user presses back before the
                // request fails.
                if (!isFinishing()) alertDialog.show();


            }
        }) {
            // Volley calls this when building the POST body and form-encodes the returned map;
            // every value comes from AllConstantURL, so no per-user data is sent.
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("auth_key",AllConstantURL.auth_key);
                MyData.put("device",AllConstantURL.device);
                MyData.put("format",AllConstantURL.format);
                MyData.put("token",AllConstantURL.token);
                MyData.put("screen_name",AllConstantURL.Screen_dashboard_health_score_report);
                return MyData;
            }
        };
        RequestQueue MyRequestQueue = Volley.newRequestQueue(TermsOfUse.this);
        MyRequestQueue.add(stringRequest);
    }
}
