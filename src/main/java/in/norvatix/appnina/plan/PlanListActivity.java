/*
 * Loads the packages of one program from the server and shows them in a single-column list under
 * six "paying for" header texts. onCreate reads the user id from LoginPreference and the program
 * id and package type from intent extras. It then binds an empty list to the adapter, sets up the
 * toolbar, finds the views and starts the request. On success, getDetailsList fills the header
 * texts and hands the parsed response to select, which appends one model per result entry to the
 * list the adapter already holds. A failed request shows a dialog, and the options menu offers a
 * share action.
 */
package in.norvatix.appnina.plan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Adapter.ProgramListSpecificAdapter;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Model.ProgramListSpecificModel;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanListActivity extends AppCompatActivity implements  View.OnClickListener {

    RecyclerView recyclerview;
    /**
     * Owned by this activity and passed by reference to the adapter, so rows appended in select
     * appear only once notifyDataSetChanged runs.
     */
    ArrayList<ProgramListSpecificModel> arrayList;
    ProgramListSpecificAdapter adapter;
    StaggeredGridLayoutManager layoutManager;
    ImageView plan_list_price_item_arrow_img;
    RelativeLayout plan_list_price_item_lay;
    LinearLayout plan_list_price_hide_lay;
    Button program_join_now;
    /**
     * Built once when the activity object is created, from the base URL, directory and page name
     * constants.
     */
    String PlanListActivityURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_getsessionsbyprogramid;
    LoginPreference loginPreference;
    String SESSION_USERID,SESSION_EMAILID,SESSION_USERTYPE;
    /**
     * ProgrammListID comes from the "ProgrammListID" extra and is sent as program_type_id;
     * strpackagetype comes from "packageType" and becomes the toolbar title.
     */
    String strnotifcationID,ProgrammListID,strProgrammTitle,strbodytype, strpackagetype;
    TextView payingfor1,payingfor2,payingfor3,payingfor4,payingfor5,payingfor6,txtyouarepaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_list_activity);

        loginPreference = new LoginPreference(this);
        // Read once here; getParams reads this field when the request is sent, so it must be set
        // before getDetailsList runs.
        SESSION_USERID = loginPreference.get_USERID();

        strProgrammTitle =  getIntent().getStringExtra("programmType");
        ProgrammListID =  getIntent().getStringExtra("ProgrammListID");
        strpackagetype =  getIntent().getStringExtra("packageType");

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        // A span count of 1 with vertical orientation gives one column of full-width rows.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        arrayList = new ArrayList<>();
        adapter = new ProgramListSpecificAdapter(PlanListActivity.this, arrayList);
        recyclerview.setAdapter(adapter);


        Toolbar toolbar = (Toolbar) findViewById(R.id.plan_list_toolbar);
        TextView mTitle = (TextView)toolbar.findViewById(R.id.toolbar_title);

        setSupportActionBar(toolbar);
        mTitle.setText(strpackagetype);
        // The built-in title is hidden because the custom TextView inside the toolbar shows the
        // package type instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // The back arrow closes this activity and returns to whatever screen started it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


       plan_list_price_item_arrow_img = (ImageView) findViewById(R.id.plan_list_price_item_arrow_img);
       plan_list_price_item_lay = (RelativeLayout)findViewById(R.id.plan_list_price_item_lay);
       plan_list_price_hide_lay = (LinearLayout)findViewById(R.id.plan_list_price_hide_lay);
       program_join_now = (Button) findViewById(R.id.program_join_now);
       payingfor1 = (TextView) findViewById(R.id.payingfor1);
       payingfor2 = (TextView) findViewById(R.id.payingfor2);
       payingfor3 =(TextView) findViewById(R.id.payingfor3);
       payingfor4 =(TextView) findViewById(R.id.payingfor4);
       payingfor5 =(TextView) findViewById(R.id.payingfor5);
       payingfor6= (TextView) findViewById(R.id.payingfor6);
       txtyouarepaying = (TextView) findViewById(R.id.txtyouarepaying);

        // Runs last in onCreate because the response handler writes into the payingfor views and
        // the list fields assigned above.
        getDetailsList();

    }

    private void getDetailsList() {
        // A form POST whose body comes from getParams; the listeners run on the main thread, so
        // they can touch views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, PlanListActivityURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object =  new JSONObject(response);
                    JSONObject jsonObject = new JSONObject(response);


                    // All six keys are read before any view is changed, so a single missing key
                    // throws JSONException and leaves every header text and the list unchanged.
                    String payingfor1Resposne = jsonObject.getString("payingfor1");
                    String payingfor2Response = jsonObject.getString("payingfor2");
                    String payingfor3Response = jsonObject.getString("payingfor3");
                    String payingfor4Response = jsonObject.getString("payingfor4");
                    String payingfor5Response = jsonObject.getString("payingfor5");
                    String payingfor6Response = jsonObject.getString("payingfor6");

                    payingfor1.setText(payingfor1Resposne);
                    payingfor2.setText(payingfor2Response);
                    payingfor3.setText(payingfor3Response);
                    payingfor4.setText(payingfor4Response);
                    payingfor5.setText(payingfor5Response);
                    payingfor6.setText(payingfor6Response);



                        // Parses the package rows only after the header texts are set; a
                        // JSONException from select lands in the same catch and is only printed.
                        select(object);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On any Volley failure, a dialog with a fixed network message is built; its
                // neutral button just dismisses it.
                AlertDialog alertDialog = new AlertDialog.Builder(PlanListActivity.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // The finishing check keeps the dialog from being shown on an activity that is
                // already closing.
                if (!isFinishing()) alertDialog.show();}
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> param = new HashMap<>();
                param.put("user_id", SESSION_USERID);
                param.put("auth_key", AllConstantURL.auth_key);
                param.put("device", AllConstantURL.device);
                param.put("format", AllConstantURL.format);
                param.put("token", AllConstantURL.token);
                // The program id received from the previous screen selects which program's
                // packages the server returns.
                param.put("program_type_id", ProgrammListID);
                return param;
            }
        };
        // A new request queue is created on each call rather than shared.
        RequestQueue requestQueue = Volley.newRequestQueue(PlanListActivity.this);
        requestQueue.add(stringRequest);
    }




    private void select(JSONObject response) throws JSONException {

        // Each element of the "result" array becomes one ProgramListSpecificModel, in array order.
        JSONArray dataArray = response.getJSONArray("result");

        for (int i = 0; i< dataArray.length();i++)
        {
            ProgramListSpecificModel demoModel = new ProgramListSpecificModel();
            // Every element must carry all thirteen keys read below; a missing one throws out of
            // the loop before notifyDataSetChanged, so rows added earlier are not shown until
            // something else refreshes the adapter.
            JSONObject dataobj = dataArray.getJSONObject(i);

            demoModel.setFeedtxt_plandays(dataobj.getString("package_sess_display"));
            demoModel.setFeedtxtBigAmount(dataobj.getString("package_buy_amount"));
            demoModel.setFeedtxt_strikethrough(dataobj.getString("package_amount"));
            demoModel.setFeddtxt_programID(dataobj.getString("program_id"));
            demoModel.setFeedtxtdollarBigAmount(dataobj.getString("package_usd_amount"));
            demoModel.setFeedtxtstrike_amountdollar(dataobj.getString("usd_amount"));
            demoModel.setID(dataobj.getString("id"));
            demoModel.setFeedDiscount(dataobj.getString("discount_amount"));
            demoModel.setFeesUsdDiscount(dataobj.getString("usd_disc"));
            demoModel.setFeedtxt_lose_upto(dataobj.getString("wieght_lost"));
            demoModel.setFeedpackage_type(dataobj.getString("package_type"));
            demoModel.setFeedpackage_subtitle(dataobj.getString("package_subtitle"));
            demoModel.setFeedcolorcode(dataobj.getString("color_code"));

            arrayList.add(demoModel);
        }
        // The adapter is told once, after the whole array is parsed, instead of once per row.
        adapter.notifyDataSetChanged();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item opens a system chooser that sends a fixed plain-text string; other items
        // fall through to the default handling.
        if (item.getItemId() == R.id.txtShareIcon)
        {
            Intent sharingIntent = new Intent();
            sharingIntent.setAction(Intent.ACTION_SEND);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=in.norvatix.appnina");
            sharingIntent.setType("text/plain");
            startActivity(Intent.createChooser(sharingIntent, null));

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {

        // Matches by view identity; the cart screen is started with no extras.
        if (v == program_join_now)
        {
            Intent plancartintent = new Intent(PlanListActivity.this, PlanCartActivity.class);
            startActivity(plancartintent);
        }

    }
}
