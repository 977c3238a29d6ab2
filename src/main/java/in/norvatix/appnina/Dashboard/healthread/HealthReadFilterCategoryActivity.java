/*
 * Lets the user pick health-read categories to filter by. onCreate binds the toolbar, apply button
 * and container, then getDetails posts the user id to the category endpoint. On success, select
 * adds one CheckBox per returned category, and each box's listener adds or removes its id in
 * filterList. Tapping apply joins the selected ids into a comma-separated string, passes it to
 * SpecificHealthRead as "category_ids" and closes this screen.
 */
package in.norvatix.appnina.Dashboard.healthread;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthReadFilterCategoryActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    TextView mTitle;
    TextView apply;
    LinearLayout linearlayout;
    /**
     * Sized to the number of categories in the reply; null until select runs.
     */
    CheckBox [] cb;
    String result;
    /**
     * Overwritten for each category in select, so afterwards it holds the last category's title.
     */
    String title="";
    String SESSION_USERID;
    String IDS="";
    NetConnectivity netConnectivity;
    LoginPreference loginPreference;
    /**
     * Ids, as strings, of the currently checked boxes, in the order the user checked them.
     */
    ArrayList<String> filterList ;

    String strhealthRead_filter = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + "getblogcategory";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_read_filter_category);
        loginPreference = new LoginPreference(HealthReadFilterCategoryActivity.this);
        netConnectivity = new NetConnectivity(HealthReadFilterCategoryActivity.this);
        SESSION_USERID = loginPreference.get_USERID();
        apply = findViewById(R.id.apply);
        linearlayout = findViewById(R.id.linearlayout);
        toolbar =  findViewById(R.id.health_read_filter_toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        filterList = new  ArrayList<String>();
        mTitle.setText("Health Read");
        setSupportActionBar(toolbar);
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
        linearlayout=findViewById(R.id.linearlayout);
        // linearlayout has to be assigned before this call, because select adds checkboxes to it.
        // The apply listener set next also works before the reply arrives, and then sends an empty
        // id list.
        getDetails();
        apply.setOnClickListener(this);
    }

    private void getDetails() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, strhealthRead_filter, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject=new JSONObject(response);
                    select(jsonObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog alertDialog = new AlertDialog.Builder(HealthReadFilterCategoryActivity.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                // Skipping show() while the activity is finishing avoids showing a dialog for an
                // activity that is closing.
                if (!isFinishing()) alertDialog.show();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> MyData = new HashMap<String, String>();
                MyData.put("user_id", SESSION_USERID);
                MyData.put("auth_key", AllConstantURL.auth_key);
                MyData.put("device", AllConstantURL.device);
                MyData.put("format", AllConstantURL.format);
                MyData.put("token", AllConstantURL.token);
                return MyData;
            }
        };
        RequestQueue MyRequestQueue = Volley.newRequestQueue(HealthReadFilterCategoryActivity.this);
        MyRequestQueue.add(stringRequest);
    }

    /**
     * The reply must hold a "result" array whose items have "id" and "title". A missing key throws
     * JSONException back to getDetails, where it is printed, and any boxes already added stay. An
     * empty array creates no boxes.
     */
    private void select(JSONObject jsonObject)throws JSONException{
        JSONArray jsonArray = jsonObject.getJSONArray("result");

        cb = new CheckBox[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {

            JSONObject catlogObject = jsonArray.getJSONObject(i);
            String id = catlogObject.getString("id");
            title = catlogObject.getString("title");

            cb[i] = new CheckBox(this);
            // The server id becomes the view id so the listener can recover it. A non-numeric id
            // throws NumberFormatException, which the JSONException catch in getDetails does not
            // cover. Leading zeros are lost: "07" is stored as 7 and later sent as "7".
            cb[i].setId(Integer.parseInt(id));
            cb[i].setText(title);

            cb[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        // Converting the int view id back to a string produces the same string
                        // that is stored, so the remove below finds it; remove(Object) drops only
                        // the first equal entry.
                        filterList.add(""+buttonView.getId());

                    }
                    if (!isChecked) {
                        filterList.remove(""+buttonView.getId());

                    }
                }
            });
            System.out.println("Serverid******" + id);
            linearlayout.addView(cb[i]);

        }

    }
    @Override
    public void onClick(View v) {
        if (v==apply) {

            if (netConnectivity.isConnected()) {
                IDS = "";
                for(String str: filterList) {
                    IDS += str+",";
                }
                // The regex removes the one trailing comma: ["3","7"] gives "3,7," and then "3,7".
                // An empty filterList gives the empty string, which is still sent.
                IDS = IDS.replaceAll(",$", "");

                Intent intent=new Intent(HealthReadFilterCategoryActivity.this, SpecificHealthRead.class);
                intent.putExtra("category_ids",IDS);
                startActivity(intent);
                // This screen finishes after starting the results screen, so back does not return
                // to the filter.
                finish();
            } else {
                // When offline, the checked boxes and filterList are kept, so the user can tap
                // apply again.
                Toast.makeText(HealthReadFilterCategoryActivity.this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }


    }
}
