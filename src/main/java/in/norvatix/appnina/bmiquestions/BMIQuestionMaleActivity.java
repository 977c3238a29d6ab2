/*
 * Collects a male user's body shape for a health score questionnaire, saves it to the health score
 * endpoint, then moves to the next question. onCreate takes the user id from login preferences and
 * the health score id and any earlier shape from the launching intent. It highlights a preselected
 * shape and sends a request that posts the same identifiers. Tapping one of three shape cards
 * stores "Oval", "Square" or "Triangular" in GLOBALSHAPE and recolours the cards and their labels.
 * The next button refuses while GLOBALSHAPE is "NA" and otherwise calls insertShape, whose reply
 * opens BMIQuestion3Activity with the same health score id.
 */
package in.norvatix.appnina.bmiquestions;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

public class BMIQuestionMaleActivity extends AppCompatActivity implements View.OnClickListener {
    String SESSION_USERID;
    LoginPreference loginPreference;
    /**
     * Shared by getBodyType and insertShape; both POST here and differ only in the params they
     * send.
     */
    String healtscoreURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_healthscore;
    private static final String TAG = "BMIQuestion2Activity";
    String strBodyGender;
    /**
     * Holds the shape the next button submits; "NA" means nothing is chosen, and it is the one
     * value the next button rejects.
     */
    String GLOBALSHAPE = "NA";
    NetConnectivity netConnectivity;
    RelativeLayout square, oval, Rectangle, next_btn_lay;
    /**
     * checkBodyStatus starts as "NA" and each shape tap sets it to "done".
     */
    String checkBodyStatus, strbodyShape, strHealtScoreID;
    ImageView bmi_condition;
    TextView text,text1,text2;
    CustomFontTextView next;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmiquestion_male);
        netConnectivity = new NetConnectivity(this);

        Toolbar toolbar =  findViewById(R.id.BMI_helathscore_toolbar);
        TextView mTitle = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mTitle.setText("BN Health Score");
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

        loginPreference = new LoginPreference(this);
        SESSION_USERID = loginPreference.get_USERID();
        // Runs before GLOBALSHAPE is replaced from the intent, so checkBodyStatus gets the initial
        // "NA" rather than the passed body type.
        checkBodyStatus = GLOBALSHAPE;
        strBodyGender = getIntent().getStringExtra("BodyGender");
        // getStringExtra gives null when the extra is absent. The check after the listeners turns
        // that into "NA" so the equals calls in onClick never run on a null receiver.
        GLOBALSHAPE = getIntent().getStringExtra("strbodytype");
        strHealtScoreID = getIntent().getStringExtra("HealtSCoreID");

        strbodyShape = getIntent().getStringExtra("strbodyShape");

        next_btn_lay = findViewById(R.id.next_btn_lay);
        square = findViewById(R.id.square);
        oval = findViewById(R.id.oval);
        Rectangle = findViewById(R.id.Rectangle);
        bmi_condition = findViewById(R.id.bmi_condition);

        text = findViewById(R.id.text);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        next = findViewById(R.id.next);


        next_btn_lay.setOnClickListener(this);
        // Queued asynchronously. Its reply only reads body_type and sets no field or view, so the
        // starting selection comes from the intent extras alone.
        getBodyType();

        square.setOnClickListener(this);
        oval.setOnClickListener(this);
        Rectangle.setOnClickListener(this);
        bmi_condition.setOnClickListener(this);

        if (GLOBALSHAPE == null) {
            GLOBALSHAPE = "NA";
        }

        // strbodyShape wins over strbodytype when it names one of the three shapes. For example,
        // "Square" sets GLOBALSHAPE to "Square" and gives the square card the selected background,
        // so next submits without a tap. Only the backgrounds change here; label colours stay as
        // the layout set them until a card is tapped.
        if ("Oval".equals(strbodyShape)){
            GLOBALSHAPE = "Oval";
            oval.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_selected_view));

        }

        if ("Square".equals(strbodyShape)){
            GLOBALSHAPE = "Square";
            square.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_selected_view));

        }

        if ("Triangular".equals(strbodyShape)){
            GLOBALSHAPE = "Triangular";
            Rectangle.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_selected_view));

        }

    }




    /**
     * Posts the user and health score ids with the fixed auth fields. A successful reply's
     * body_type is read and not stored, and a reply that is not JSON is only printed. A network
     * failure shows an alert instead.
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

                android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(BMIQuestionMaleActivity.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(android.support.v7.app.AlertDialog.BUTTON_NEUTRAL, "",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                // The alert is skipped once the activity is finishing, because the reply can
                // arrive after the user has left.
                if (!isFinishing()) alertDialog.show();
            }
        }) {

            @Override
            protected Map<String, String> getParams() {


                // Volley calls getParams when it builds the request body, so SESSION_USERID and
                // strHealtScoreID are read when the request is sent, not when it is created.
                HashMap<String, String> map = new HashMap<>();
                map.put("user_id", SESSION_USERID);
                map.put("health_score_id", strHealtScoreID);
                map.put("auth_key", AllConstantURL.auth_key);
                map.put("device", AllConstantURL.device);
                map.put("format", AllConstantURL.format);
                map.put("token", AllConstantURL.token);


                return map;
            }
        };

        // Each call builds and starts a new RequestQueue of its own, so this request does not
        // share a queue with insertShape's.
        RequestQueue requestQueue = Volley.newRequestQueue(BMIQuestionMaleActivity.this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onClick(View v) {

        // The three shape branches mirror each other. The tapped card gets the selected drawable
        // and its label turns black; the other two cards get the unselected drawable and grey
        // labels. Labels pair as oval with text, square with text1 and Rectangle with text2.
        if (v == oval) {
            GLOBALSHAPE = "Oval";
            oval.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_selected_view));
            square.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_unselected_view));
            Rectangle.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_unselected_view));
            text.setTextColor(getResources().getColor(R.color.black));
            text1.setTextColor(getResources().getColor(R.color.tab_grey));
            text2.setTextColor(getResources().getColor(R.color.tab_grey));
            checkBodyStatus = "done";
        }

        if (v == square) {
            GLOBALSHAPE = "Square";

            oval.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_unselected_view));
            square.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_selected_view));
            Rectangle.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_unselected_view));
            text1.setTextColor(getResources().getColor(R.color.black));
            text.setTextColor(getResources().getColor(R.color.tab_grey));
            text2.setTextColor(getResources().getColor(R.color.tab_grey));
            checkBodyStatus = "done";

        }

        if (v == Rectangle) {
            // The Rectangle card submits "Triangular", the same value onCreate matches to
            // preselect this card.
            GLOBALSHAPE = "Triangular";

            oval.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_unselected_view));
            square.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_unselected_view));
            Rectangle.setBackground(getResources().getDrawable(R.drawable.bmi_body_type_selected_view));
            text2.setTextColor(getResources().getColor(R.color.black));
            text.setTextColor(getResources().getColor(R.color.tab_grey));
            text1.setTextColor(getResources().getColor(R.color.tab_grey));
            checkBodyStatus = "done";

        }

        // The two checks below are complementary, so one tap either shows the selection toast or
        // goes on to the connectivity check, never both.
        if (v == next_btn_lay) {
            if (GLOBALSHAPE.equals("NA")) {
                Toast.makeText(BMIQuestionMaleActivity.this, "Please Select Body Shape", Toast.LENGTH_SHORT).show();
            }

            if (!GLOBALSHAPE.equals("NA")) {
                if (netConnectivity.isConnected()) {
                    // The post is queued and the next screen opens from its reply, so a failure
                    // leaves the user here with a toast.
                    insertShape(GLOBALSHAPE);
                } else
                    Toast.makeText(BMIQuestionMaleActivity.this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }

        // Opens an information popup. Only its close button is wired; back and outside taps fall
        // to the Dialog's default cancel behaviour.
        if (v==bmi_condition){

            final Dialog dailog = new Dialog(BMIQuestionMaleActivity.this);
            dailog.setContentView(R.layout.cardbmimaleshapepopup);

            ImageView closebtn=dailog.findViewById(R.id.terms_and_cond_close);
            ImageView imageview=dailog.findViewById(R.id.femaleconditionimg);

            dailog.show();
            closebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dailog.dismiss();
                }
            });
        }


    }

    /**
     * The parameter hides the field of the same name. getParams reads this captured copy, so a
     * shape tapped after next is pressed does not change what this request posts. On a network
     * error the user stays here with a toast.
     */
    private void insertShape(final String GLOBALSHAPE) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, healtscoreURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply that refuses the save shows its message; any other reply opens the
                // next screen.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // optString returns "" for a missing key, so a JSON reply without
                    // response_status counts as success. A reply that is not JSON is printed and
                    // also falls through to open the next screen.
                    if (jsonObject.optString("response_status").equals("ERROR")) {
                        Toast.makeText(BMIQuestionMaleActivity.this, jsonObject.optString("response_message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The next screen gets the health score id and a fixed "Male" gender; the shape is
                // only posted, not passed on. This activity is not finished, so back returns to
                // it.
                Intent intent = new Intent(BMIQuestionMaleActivity.this, BMIQuestion3Activity.class);
                intent.putExtra("HealtSCoreID", strHealtScoreID);
                intent.putExtra("Gender", "Male");
                startActivity(intent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(BMIQuestionMaleActivity.this, "Check  APi", Toast.LENGTH_SHORT).show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() {


                HashMap<String, String> map = new HashMap<>();
                map.put("body_type", GLOBALSHAPE);
                // screen_name and body_type mark this post as a save on the shared endpoint;
                // getBodyType's post carries neither.
                map.put("screen_name", AllConstantURL.Screen_body_body_types);
                map.put("user_id", SESSION_USERID);
                map.put("health_score_id", strHealtScoreID);
                map.put("auth_key", AllConstantURL.auth_key);
                map.put("device", AllConstantURL.device);
                map.put("format", AllConstantURL.format);
                map.put("token", AllConstantURL.token);


                return map;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(BMIQuestionMaleActivity.this);
        requestQueue.add(stringRequest);


    }



}
