/*
 * Final questionnaire screen: it collects daily water and fruit-and-vegetable intake plus a phone
 * number for one health score record, then opens the report. onCreate reads the user id and the
 * "HealtSCoreID" extra, fills both spinners from fixed arrays, and calls getAllConsumption to
 * prefill the spinners and the phone field from saved values. Three views share one click handler,
 * which rejects spinners left on "select", checks connectivity and calls insertData.
 * BMIReport1Activity opens only from that save's reply. Fetch and save post to the same URL with
 * the consumption screen name.
 */
package in.norvatix.appnina.bmiquestions;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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

public class BMIQuestion5Activity extends AppCompatActivity implements View.OnClickListener{
    NetConnectivity netConnectivity;
    private static final String TAG = "BMIQuestion5Activity";

    RelativeLayout next_btn_lay,clicknext;
    TextView next;
    CustomFontTextView get_your_health_score;
    EditText txtphonenumber;
    CardView phone_card;
    Spinner waterspinner,veggiespinner;
    String healtscoreURL= AllConstantURL.BASEURL+AllConstantURL.DIRECTORYNAME+ AllConstantURL.PAGENAME_healthscore;
    LoginPreference loginPreference;
    String SESSION_USERID;
    String strHealtScoreID;
    String strwaterspinner;
    String strveggiespinner;
    /**
     * In both arrays, index 0, "select", marks an unanswered question. The other labels are sent
     * verbatim on save and matched verbatim on load, so changing one stops values saved under the
     * old text from loading.
     */
    String water[]={"select","< 4 glasses","4 - 6 glasses","6 - 12 glasses","12 > glasses"};
    String veggie[]={"select","None","1 - 2 servings","3 - 4 servings","4 > servings"};
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bmi_question5_activity);
        netConnectivity=new NetConnectivity(BMIQuestion5Activity.this);

        Toolbar toolbar= (Toolbar) findViewById(R.id.BMI_helathscore_toolbar);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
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


        loginPreference=new LoginPreference(BMIQuestion5Activity.this);
        SESSION_USERID=loginPreference.get_USERID();

        // Used in both requests and forwarded unchanged to the report screen.
        strHealtScoreID=getIntent().getStringExtra("HealtSCoreID");

        next_btn_lay= (RelativeLayout) findViewById(R.id.next_btn_lay);
        clicknext= (RelativeLayout) findViewById(R.id.clicknext);
        get_your_health_score= (CustomFontTextView) findViewById(R.id.next);
        phone_card= (CardView) findViewById(R.id.phone_card);
        get_your_health_score.setOnClickListener(this);
        waterspinner= (Spinner) findViewById(R.id.water_spinner);
        veggiespinner= (Spinner) findViewById(R.id.veggie_spinner);
        txtphonenumber= (EditText) findViewById(R.id.txtphonenumber);
        ArrayAdapter<String> waterdata=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,water);
        waterdata.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        waterspinner.setAdapter(waterdata);
        ArrayAdapter<String> vegidata=new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,veggie);
        vegidata.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        veggiespinner.setAdapter(vegidata);

        // next_btn_lay, clicknext and the view with id next (held as get_your_health_score) all
        // register this activity, and onClick treats the three the same way.
        next_btn_lay.setOnClickListener(this);
        clicknext.setOnClickListener(this);
        // Called last, so the spinners already have adapters and the phone field is bound when the
        // reply is applied.
        getAllConsumption();

    }

    /**
     * Prefills the form from the saved record. Each string is looked up by exact equals in its
     * array and that index is selected; no match leaves "select". Example: water "4 - 6 glasses"
     * selects position 2, while fruits "5 servings" matches nothing and stays at 0.
     */
    private void getAllConsumption() {
        StringRequest consumptionRequest=new StringRequest(Request.Method.POST, healtscoreURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // All three keys are read before anything is applied. A missing one throws
                    // JSONException and leaves the spinners and the phone field as they were.
                    String _strwater=jsonObject.getString("water");
                    String _strfruts=jsonObject.getString("fruits");
                    String _strphone=jsonObject.getString("phone");
                    // The phone text is set first and replaces whatever the user may already have
                    // typed.
                    txtphonenumber.setText(_strphone);
                    int waterpos=0;
                    for(int i=0;i<water.length;i++){
                        if(water[i].equals(_strwater)){
                            waterpos=i;
                            break;
                        }
                    }
                    waterspinner.setSelection(waterpos);

                    int fruitspos=0;
                    for(int i=0;i<veggie.length;i++){
                        if(veggie[i].equals(_strfruts)){
                            fruitspos=i;
                            break;
                        }
                    }
                    veggiespinner.setSelection(fruitspos);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure nothing is prefilled, and the form stays usable for a manual submit.
                AlertDialog.Builder builder=new AlertDialog.Builder(BMIQuestion5Activity.this);
                AlertDialog alertDialog=builder.create();
                String Message = "There might be network issue";
                alertDialog.setMessage(Message);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Skips the dialog while the activity is finishing, since its window may already
                // be gone.
                if (!isFinishing()) alertDialog.show();
            }
        }){
            protected Map<String,String> getParams(){
                Map<String,String> params=new HashMap<String, String>();
                params.put("screen_name",AllConstantURL.SCREEN_consumption_per_day);
                params.put("health_score_id",strHealtScoreID);
                params.put("user_id",SESSION_USERID);
                params.put("auth_key",AllConstantURL.auth_key);
                params.put("device",AllConstantURL.device);
                params.put("format",AllConstantURL.format);
                return params;
            }
        };
        RequestQueue requestQueue= Volley.newRequestQueue(BMIQuestion5Activity.this);
        requestQueue.add(consumptionRequest);
    }

    @Override
    public void onClick(View v) {
        if(v==next_btn_lay || v==clicknext || v==get_your_health_score){
            String strnumber=txtphonenumber.getText().toString();
            // These values are kept in fields, but insertData receives them as arguments. Its
            // final parameters shadow the fields inside getParams.
            strwaterspinner=waterspinner.getSelectedItem().toString();
            strveggiespinner=veggiespinner.getSelectedItem().toString();
            if(strwaterspinner.equals("select")){
                AlertDialog.Builder builder=new AlertDialog.Builder(BMIQuestion5Activity.this);
                AlertDialog alertDialog=builder.create();
                String Message="Please Select Consumption Of Water Per Day";
                alertDialog.setMessage(Message);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }else if(strveggiespinner.equals("select")){
                AlertDialog.Builder builder=new AlertDialog.Builder(BMIQuestion5Activity.this);
                AlertDialog alertDialog=builder.create();
                String Message="Please Select Consumption Of Fruits & Veggies In The Day";
                alertDialog.setMessage(Message);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.show();
            }else{
                if(netConnectivity.isConnected()){
                    // The save is only enqueued. The report screen opens from its reply, once the
                    // write has finished, so a failed save leaves the user here with the error.
                    insertData(strnumber,strwaterspinner,strveggiespinner);
                }else{
                    // No request is made offline, and the form keeps its values.
                    Toast.makeText(BMIQuestion5Activity.this,"No Internet connection",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Saves water, fruits and phone for the record under the consumption screen name. getParams
     * reads the final arguments captured when Next was pressed.
     */
    private void insertData(final String strnumber,final String strwaterspinner, final String strveggiespinner) {
        StringRequest stringRequest=new StringRequest(Request.Method.POST, healtscoreURL, new Response.Listener<String>() {
            // A reply that refuses the save shows its message; any other reply opens the report.
            // Transport or HTTP errors reach the user through the dialog.
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // optString yields an empty string when the key is absent, so a reply without
                    // a status counts as success.
                    if(jsonObject.optString("response_status").equals("ERROR")){
                        Toast.makeText(BMIQuestion5Activity.this,jsonObject.optString("response_message"),Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    // A non-JSON reply is logged and still falls through to open the report, since
                    // the Intent is created after the try block.
                    e.printStackTrace();
                }
                Intent intent=new Intent(BMIQuestion5Activity.this,BMIReport1Activity.class);
                // The report receives the record id under the same key this screen was started
                // with.
                intent.putExtra("HealtSCoreID",strHealtScoreID);
                startActivity(intent);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog.Builder builder=new AlertDialog.Builder(BMIQuestion5Activity.this);
                AlertDialog alertDialog=builder.create();
                String Message = "There might be network issue";
                alertDialog.setMessage(Message);
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                if (!isFinishing()) alertDialog.show();
            }
        }){
            protected Map<String,String> getParams(){
                Map<String,String> params=new HashMap<String, String>();
                params.put("water",strwaterspinner);
                params.put("fruits",strveggiespinner);
                params.put("phone",strnumber);
                params.put("screen_name",AllConstantURL.SCREEN_consumption_per_day);
                params.put("health_score_id",strHealtScoreID);
                params.put("user_id",SESSION_USERID);
                params.put("auth_key",AllConstantURL.auth_key);
                params.put("device",AllConstantURL.device);
                params.put("format",AllConstantURL.format);
                return params;
            }
        };
        RequestQueue requestQueue= Volley.newRequestQueue(BMIQuestion5Activity.this);
        requestQueue.add(stringRequest);
    }
}
