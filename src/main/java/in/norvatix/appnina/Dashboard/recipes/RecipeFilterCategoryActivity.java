/*
 * Lets the user pick recipe categories to filter by. onCreate sets up the toolbar and fetches the
 * category list. select then adds one checkbox per category, and each checkbox keeps filterList in
 * step with its checked state. Apply joins filterList into a comma-separated id string and opens
 * SpecficRecipies with it and a "category" filter type, then closes this screen.
 */
package in.norvatix.appnina.Dashboard.recipes;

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

public class RecipeFilterCategoryActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Sized to the number of categories in select; it stays null until the category response
     * arrives.
     */
    CheckBox[] cb;
    /**
     * Ids of the checked categories, as decimal strings in the order they were checked.
     */
    ArrayList<String> filterList;
    LinearLayout linearlayout;
    TextView txtApply;
    NetConnectivity netConnectivity;
    String strRecipesfilterurl = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_appcategorylist;
    String IDS = "";
    LoginPreference loginPreference;
    /**
     * categoryId and title are overwritten on each loop pass in select, so afterwards they hold
     * the last category's values.
     */
    String SESSION_USERID, categoryId, title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_filter_category);
        loginPreference = new LoginPreference(this);
        SESSION_USERID = loginPreference.get_USERID();
        netConnectivity = new NetConnectivity(this);
        Toolbar toolbar = findViewById(R.id.recipe_filter_toolbar);
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        filterList = new ArrayList<String>();
        setSupportActionBar(toolbar);
        toolbarTitle.setText("BN Recipe");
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
        linearlayout = findViewById(R.id.linearlayout);
        txtApply = findViewById(R.id.txtApply);
        txtApply.setOnClickListener(this);
        // The checkboxes appear only after this request's response is parsed.
        getDetails();
    }

    private void getDetails() {
        StringRequest request = new StringRequest(Request.Method.POST, strRecipesfilterurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    select(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RecipeFilterCategoryActivity.this);
                final AlertDialog alertDialog = builder.create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id", SESSION_USERID);
                hashMap.put("auth_key", AllConstantURL.auth_key);
                hashMap.put("device", AllConstantURL.device);
                hashMap.put("format", AllConstantURL.format);
                hashMap.put("token", AllConstantURL.token);
                return hashMap;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    /**
     * Builds one checkbox per element of "result" and appends it to linearlayout in array order.
     */
    private void select(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("result");
        cb = new CheckBox[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            categoryId = object.getString("category_id");
            title = object.getString("category_name");
            cb[i] = new CheckBox(this);
            // The checkbox's view id is the category id, which is how the listener recovers it.
            // category_id must be an integer string: parseInt otherwise throws
            // NumberFormatException, which the caller's JSONException catch does not catch.
            cb[i].setId(Integer.parseInt(categoryId));
            cb[i].setText(title);
            cb[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // For example, checking the box for category 7 adds "7".
                        filterList.add("" + buttonView.getId());
                    }
                    if (!isChecked) {
                        // remove(Object) deletes the first equal string, so unchecking undoes the
                        // matching add.
                        filterList.remove("" + buttonView.getId());
                    }
                }
            });
            System.out.println("Serverid******" + categoryId);
            linearlayout.addView(cb[i]);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == txtApply) {
            if (netConnectivity.isConnected()) {
                // IDS is reset on each tap, so an Apply that fails the connection check leaves
                // nothing behind.
                IDS = "";
                for (String string : filterList) {
                    IDS = IDS + string + ",";
                }
                // The trailing comma is stripped: ["3","7"] builds "3,7," and becomes "3,7". An
                // empty selection stays "".
                IDS = IDS.replaceAll(",$", "");
                Intent intent = new Intent(this, SpecficRecipies.class);
                intent.putExtra("SearchCategotryID", IDS);
                intent.putExtra("FilterType", "category");
                startActivity(intent);
                // Finishing here means going back from the results skips this filter screen.
                finish();
            } else {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
