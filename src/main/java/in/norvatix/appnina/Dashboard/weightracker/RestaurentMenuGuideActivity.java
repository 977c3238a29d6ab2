/*
 * Shows one e-kit detail page whose id comes from the launching intent. onCreate reads the user id
 * and type and sets the toolbar with a fixed title, then posts the EkitID to the details URL. The
 * reply sets the title, two Glide images, the bottom caption and strurl. The program button opens
 * strurl for client users or LeadDashboard for others. The client path works only once that reply
 * has arrived.
 */
package in.norvatix.appnina.Dashboard.weightracker;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Dashboard.LeadDashboard;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RestaurentMenuGuideActivity extends AppCompatActivity implements View.OnClickListener {
    TextView mTitle;
    LoginPreference loginPreference;
    String SESSION_USERID;
    String SESSION_EMAILID;
    ImageView image1, image2;
    Button txtbtn_goprogramm;
    String strbodytype;
    String SESSION_USERTYPE;
    TextView bottom_title;


    String strnotifcationID;
    /**
     * Built from the shared base and directory, and used only by getEkitDetails.
     */
    String EkitDetailsURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.getstrEkitID;
    String strEkitID;
    String strekit_details;
    String strurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.restaurent_menu_guide_activity);

        loginPreference = new LoginPreference(this);
        SESSION_USERID = loginPreference.get_USERID();
        SESSION_USERTYPE = loginPreference.get_USER_TYPE();

        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);
        txtbtn_goprogramm = (Button) findViewById(R.id.txtbtn_goprogramm);
        bottom_title = (TextView) findViewById(R.id.bottom_title);

        Toolbar toolbar = (Toolbar) findViewById(R.id.restaurent_guide_toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        // E_kitActivity sends values such as "5" here, with screen_name "ekit_details".
        strEkitID = getIntent().getStringExtra("EkitID");
        strekit_details = getIntent().getStringExtra("screen_name");

        setSupportActionBar(toolbar);
        // This fixed title shows until a details reply replaces it with lead_ekit_details_title.
        mTitle.setText("BN Restaurant Menu Guide");
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        txtbtn_goprogramm.setOnClickListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The fetch runs on each onCreate, so a recreated activity requests the details again.
        getEkitDetails(strEkitID);

    }

    private void getEkitDetails(final String strEkitID) {
        StringRequest request = new StringRequest(Request.Method.POST, EkitDetailsURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Glide refuses a destroyed activity, e.g. one closed before this reply came.
                if (isDestroyed()) return;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // All four keys are read before any view changes. If one is missing, the
                    // JSONException leaves the title, images, caption and strurl untouched.
                    String lead_ekit_details_title = jsonObject.getString("lead_ekit_details_title");
                    String lead_ekit_details_image1 = jsonObject.getString("lead_ekit_details_image1");
                    String lead_ekit_details_image2 = jsonObject.getString("lead_ekit_details_image2");
                    // strurl is set only here; until then the client branch of onClick does nothing.
                    strurl =  jsonObject.getString("url");

                    // Glide loads each image from the returned address into its view off the main
                    // thread.
                    Glide.with(RestaurentMenuGuideActivity.this).load(lead_ekit_details_image1).into(image1);

                    Glide.with(RestaurentMenuGuideActivity.this).load(lead_ekit_details_image2).into(image2);

                    mTitle.setText(lead_ekit_details_title);

                    // For a title "Menu Guide" the caption becomes "To Access The Entire Menu
                    // Guide".
                    bottom_title.setText("To Access The Entire "+lead_ekit_details_title);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request shows a dialog that can only be dismissed, and strurl stays
                // null. The isFinishing check skips the dialog while the activity is closing.
                AlertDialog alertDialog = new AlertDialog.Builder(RestaurentMenuGuideActivity.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                if (!isFinishing()) alertDialog.show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sends the same auth fields as the other screens plus id carrying the EkitID.
                Map<String, String> maps = new HashMap<String, String>();
                maps.put("auth_key", AllConstantURL.auth_key);
                maps.put("device", AllConstantURL.device);
                maps.put("format", AllConstantURL.format);
                maps.put("token", AllConstantURL.token);
                maps.put("user_id", SESSION_USERID);
                maps.put("id", strEkitID);


                return maps;
            }
        };
        // Each call creates its own request queue.
        Volley.newRequestQueue(this).add(request);
    }

    @Override
    public void onClick(View v) {

        // Assumes the stored user type is non-null. Only "client" opens strurl, once the details
        // reply has set it; every other type goes to LeadDashboard.
        if (v.equals(txtbtn_goprogramm)){
            if (SESSION_USERTYPE.equals("client")) {
                if (strurl == null) return;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(strurl));
                startActivity(intent);

            } else {
                // LeadDashboard receives "One" as the int 2, not a string. This screen stays open
                // under it.
                Intent intent = new Intent(this, LeadDashboard.class);
                intent.putExtra("One",2);
                startActivity(intent);

            }
        }
    }
}
