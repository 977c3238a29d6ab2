/*
 * Lets the user pick one of four body shapes for a health score and saves the pick before moving
 * on, preselecting a shape when the launch intent names one. onCreate reads the user id from
 * LoginPreference and the health score id and shape extras from the intent, wires every tappable
 * view to onClick, queues getBodyType and applies any preset shape. onClick keeps GLOBALSHAPE and
 * the four highlighted layouts in step. Next checks GLOBALSHAPE and connectivity, then insertShape
 * posts the shape, and its reply decides whether BMIQuestion3Activity opens with the same health
 * score id. GLOBALSHAPE holds "NA" while no shape is chosen.
 */
package in.norvatix.appnina.bmiquestions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;
import in.norvatix.appnina.view.CustomFontTextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BMIQuestion2Activity extends AppCompatActivity implements View.OnClickListener {
    LoginPreference loginPreference;
    private static final String TAG = "BMIQuestion2Activity";

    String SESSION_USERID;
    RelativeLayout next_btn_lay, banana_layout, apple_layout, pear_layout, hourglass_layout;
    ImageView bmi_condition;
    ImageView banana, apple, pear, hourglass;
    CustomFontTextView next;
    TextView text, text1, text2, text3;
    /**
     * strHealtScoreID comes from the "HealtSCoreID" extra and goes with both requests and on to
     * the next screen; strbodyShape holds the "strbodyShape" extra used to preselect a layout.
     */
    String strBodyGender, checkBodyStatus, strHealtScoreID, strbodyShape;

    //Health Score Url
    String healtscoreURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_healthscore;
    /**
     * Shape that Next will save: "NA" when nothing is chosen, one of the four shape names after a
     * tap or preset, or whatever the "strbodytype" extra carried.
     */
    String GLOBALSHAPE = "NA";
    NetConnectivity netConnectivity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bmi_question2_activity);

        loginPreference = new LoginPreference(this);
        // Read once at creation and sent as "user_id" with both requests.
        SESSION_USERID = loginPreference.get_USERID();

        netConnectivity = new NetConnectivity(this);
        GLOBALSHAPE = strbodyShape;
        strBodyGender = getIntent().getStringExtra("BodyGender");

        // The "strbodytype" extra sets the starting shape; if it is absent the null is turned into
        // "NA" just below, so the equals calls in onClick never meet null. For example, extra
        // "Apple" with no "strbodyShape" gives GLOBALSHAPE "Apple" with no layout highlighted, and
        // Next saves "Apple" without a tap.
        GLOBALSHAPE = getIntent().getStringExtra("strbodytype");

        strHealtScoreID = getIntent().getStringExtra("HealtSCoreID");
        // When this names one of the four shapes, the checks at the end of onCreate override
        // GLOBALSHAPE and highlight that layout.
        strbodyShape = getIntent().getStringExtra("strbodyShape");
        if (GLOBALSHAPE == null) {
            GLOBALSHAPE = "NA";
        }
        //Initialize Toolbar
        Toolbar toolbar = findViewById(R.id.BMI_helathscore_toolbar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mTitle.setText("BN Health Score");
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // The back arrow finishes the activity without saving anything.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //Find Reference Layout
        next_btn_lay = (RelativeLayout) findViewById(R.id.next_btn_lay);
        banana_layout = (RelativeLayout) findViewById(R.id.banana_layout);
        apple_layout = (RelativeLayout) findViewById(R.id.apple_layout);
        pear_layout = (RelativeLayout) findViewById(R.id.pear_layout);
        hourglass_layout = (RelativeLayout) findViewById(R.id.hourglass_layout);
        next = (CustomFontTextView) findViewById(R.id.next);
        text = (TextView) findViewById(R.id.text);
        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);

        //Other Id
        bmi_condition = (ImageView) findViewById(R.id.bmi_condition);
        //Click Listener
        next_btn_lay.setOnClickListener(BMIQuestion2Activity.this);
        banana_layout.setOnClickListener(BMIQuestion2Activity.this);
        apple_layout.setOnClickListener(BMIQuestion2Activity.this);
        pear_layout.setOnClickListener(BMIQuestion2Activity.this);
        hourglass_layout.setOnClickListener(BMIQuestion2Activity.this);
        bmi_condition.setOnClickListener(BMIQuestion2Activity.this);

        //Get Data from API
        getBodyType();

        // getBodyType above only queues its request; Volley delivers the reply on the main thread
        // after onCreate returns, so these preset checks run first. A "strbodyShape" of "Pear",
        // for example, sets GLOBALSHAPE to "Pear" and frames the pear layout, overriding
        // "strbodytype". The Banana branch also turns its label black; the other three change only
        // the background. Any other value leaves GLOBALSHAPE and the highlights as set above.
        if ("Banana".equals(strbodyShape)) {
            GLOBALSHAPE = "Banana";
            banana_layout.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_selected_view));
            text.setTextColor(getResources().getColor(R.color.black));

        }
        if ("Apple".equals(strbodyShape)) {
            GLOBALSHAPE = "Apple";
            apple_layout.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_selected_view));
        }
        if ("Pear".equals(strbodyShape)) {
            GLOBALSHAPE = "Pear";
            pear_layout.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_selected_view));
        }
        if ("Hourglass".equals(strbodyShape)) {
            GLOBALSHAPE = "Hourglass";
            hourglass_layout.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_selected_view));
        }

    }

    /**
     * Posts the user id, health score id and the fixed credentials to the health score URL on a
     * newly built request queue. A reply that is not JSON or has no "body_type" throws
     * JSONException, which is only printed. A network or HTTP failure shows a "network issue"
     * dialog.
     */
    private void getBodyType() {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, healtscoreURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    jsonObject.getString("body_type");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                final AlertDialog alertDialog = new AlertDialog.Builder(BMIQuestion2Activity.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The reply can arrive after the user has left this screen; showing a dialog on a
                // finishing activity can throw a window-token error, so the dialog is skipped
                // then.
                if (!isFinishing()) alertDialog.show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", SESSION_USERID);
                params.put("health_score_id", strHealtScoreID);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);

                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    /**
     * One listener serves every tappable view, matching the view by identity; the views are
     * distinct, so at most one of the six branches runs per tap.
     */
    @Override
    public void onClick(View v) {

        // Each shape branch sets GLOBALSHAPE, frames its own layout and unframes the other three,
        // and turns its own label black and the rest grey, so exactly one shape looks selected
        // whatever was selected before. For example, tapping Apple after Banana gives GLOBALSHAPE
        // "Apple", a framed apple layout, text1 black and text grey.
        if (v == banana_layout) {
            GLOBALSHAPE = "Banana";
            banana_layout.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_selected_view));
            apple_layout.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_unselected_view));
            pear_layout.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_unselected_view));
            hourglass_layout.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_unselected_view));
            text.setTextColor(getResources().getColor(R.color.black));
            text1.setTextColor(getResources().getColor(R.color.tab_grey));
            text2.setTextColor(getResources().getColor(R.color.tab_grey));
            text3.setTextColor(getResources().getColor(R.color.tab_grey));
            checkBodyStatus = "done";
        }
        if (v == apple_layout) {
            GLOBALSHAPE = "Apple";
            banana_layout.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_unselected_view));
            apple_layout.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_selected_view));
            pear_layout.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_unselected_view));
            hourglass_layout.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_unselected_view));
            text1.setTextColor(getResources().getColor(R.color.black));
            text.setTextColor(getResources().getColor(R.color.tab_grey));
            text2.setTextColor(getResources().getColor(R.color.tab_grey));
            text3.setTextColor(getResources().getColor(R.color.tab_grey));
            checkBodyStatus = "done";
        }
        if (v == pear_layout) {
            GLOBALSHAPE = "Pear";
            banana_layout.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_unselected_view));
            apple_layout.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_unselected_view));
            pear_layout.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_selected_view));
            hourglass_layout.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_unselected_view));
            text2.setTextColor(getResources().getColor(R.color.black));
            text.setTextColor(getResources().getColor(R.color.tab_grey));
            text1.setTextColor(getResources().getColor(R.color.tab_grey));
            text3.setTextColor(getResources().getColor(R.color.tab_grey));
            checkBodyStatus = "done";
        }
        if (v == hourglass_layout) {
            GLOBALSHAPE = "Hourglass";
            banana_layout.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_unselected_view));
            apple_layout.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_unselected_view));
            pear_layout.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_unselected_view));
            hourglass_layout.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_selected_view));
            text3.setTextColor(getResources().getColor(R.color.black));
            text.setTextColor(getResources().getColor(R.color.tab_grey));
            text2.setTextColor(getResources().getColor(R.color.tab_grey));
            text1.setTextColor(getResources().getColor(R.color.tab_grey));
            checkBodyStatus = "done";
        }

        if (v == next_btn_lay) {

            // This check and the next one are complementary and nothing between them changes
            // GLOBALSHAPE, so a tap either shows the prompt or tries to save, never both.
            if (GLOBALSHAPE.equals("NA")) {
                final AlertDialog alertDialog = new AlertDialog.Builder(BMIQuestion2Activity.this).create();
                alertDialog.setMessage("Please Select Body Shape");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }

            if (!GLOBALSHAPE.equals("NA")) {
                // When offline, nothing is sent and the user stays on this screen. When online,
                // the save is queued and the next screen opens from its reply, so a failed save
                // leaves the user here with a toast.
                if (netConnectivity.isConnected()) {
                    insertShape(GLOBALSHAPE);
                } else {
                    Toast.makeText(BMIQuestion2Activity.this, "No Internet connection", Toast.LENGTH_SHORT).show();
                }

            }


        }

        // Opens a plain Dialog with the shape-guide layout. The close icon is looked up in the
        // dialog's own view tree, so its listener closes only this instance, and the shape
        // selection is left untouched.
        if (v == bmi_condition) {
            final Dialog dailog = new Dialog(this);
            dailog.setContentView(R.layout.cardbmidemaleshapepopup);

            ImageView imgCloseTermsandCond = (ImageView) dailog.findViewById(R.id.terms_and_cond_close);

            ImageView container = dailog.findViewById(R.id.femaleconditionimg);
            dailog.show();

            //Close the popup
            imgCloseTermsandCond.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    dailog.dismiss();
                }
            });
        }
    }


    /**
     * Saves the chosen shape under the body types screen name. A reply that refuses the save shows
     * its message and a failure a toast; any other reply opens the next screen.
     */
    private void insertShape(final String bodyShape) {
        // The shape arrives as a final parameter, so getParams sends the value from the tap even
        // if GLOBALSHAPE changes before Volley builds the body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, healtscoreURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("response_status").equals("ERROR")) {
                        Toast.makeText(BMIQuestion2Activity.this, jsonObject.optString("response_message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The next screen gets the health score id and always "Gender" "Female", so
                // BMIQuestion3Activity keeps its period section visible on this path whatever
                // strBodyGender holds.
                Intent in = new Intent(BMIQuestion2Activity.this, BMIQuestion3Activity.class);
                in.putExtra("HealtSCoreID", strHealtScoreID);
                in.putExtra("Gender", "Female");
                startActivity(in);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the user stays on this screen and can tap Next again.
                Toast.makeText(BMIQuestion2Activity.this, "Check  APi", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("body_type", bodyShape);
                params.put("screen_name", AllConstantURL.Screen_body_body_types);
                params.put("user_id", SESSION_USERID);
                params.put("health_score_id", strHealtScoreID);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);
                return params;
            }
        };
        // Each save builds its own request queue, so repeated taps send independent requests.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
