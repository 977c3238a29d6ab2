/*
 * Lists the signed-in user's goals in a one-column RecyclerView. onCreate reads the user id from
 * LoginPreference, attaches a MyGoalAdapter to an empty list and sets up the toolbar. It then
 * calls getMyGoalsList, which posts the request through Volley. select converts each entry of the
 * reply's "result" array into a MyGoalModel with six fields, appends it to the adapter's list and
 * refreshes once. A network error shows an alert, while malformed JSON or a missing key is only
 * logged.
 */
package in.norvatix.appnina.plan;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Adapter.MyGoalAdapter;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Model.MyGoalModel;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the signed-in user's goals as programme cards; each card opens PlanDetailActivity.
 */
public class MyGoalsActivity extends AppCompatActivity {

    /**
     * Filled in onCreate before getMyGoalsList is called, and sent by getParams as user_id.
     */
    String SESSION_USERID;
    LoginPreference loginPreference;
    private Toolbar toolbar;
    private TextView mTitle;

    RecyclerView recyclerview;
    MyGoalAdapter adapter;
    StaggeredGridLayoutManager layoutManager;
    ArrayList<MyGoalModel> arrayList;

    /**
     * Endpoint joined from the base address, the directory and the goals page constant.
     */
    String strMyGoalsURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_mygoals;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_goals_activity);
        loginPreference = new LoginPreference(this);
        SESSION_USERID = loginPreference.get_USERID();

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // A single vertical span, so the grid lays cards out as a simple list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // The adapter gets this list object, and select appends to it in place.
        arrayList = new ArrayList<MyGoalModel>();
        adapter = new MyGoalAdapter(MyGoalsActivity.this, arrayList);
        recyclerview.setAdapter(adapter);

        toolbar = (Toolbar) findViewById(R.id.my_goals_toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mTitle.setText("My Goals");
        // The toolbar's own TextView carries the title, so the built-in title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyGoalsActivity.this.finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Called last, once the adapter is attached, so the reply has somewhere to go.
        getMyGoalsList();
    }

    private void getMyGoalsList() {

        // POST request whose form fields are supplied by getParams.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, strMyGoalsURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            select(jsonObject);
                        } catch (JSONException e) {
                            // A parse failure is only logged, and any rows appended before the
                            // error stay in the list.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Any Volley error shows this alert, and the list stays as it was.
                        AlertDialog alertDialog = new AlertDialog.Builder(MyGoalsActivity.this).create();
                        alertDialog.setMessage("There might be network issue");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // The session user id plus the four shared request constants.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", SESSION_USERID);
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

    private void select(JSONObject jsonObject) throws JSONException {
        // Throws JSONException if "result" is missing or is not an array, and the caller catches
        // it.
        JSONArray jsonArray = jsonObject.getJSONArray("result");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject js = jsonArray.getJSONObject(i);
            MyGoalModel model = new MyGoalModel();
            // getString throws if any of these six keys is absent, which stops the loop and skips
            // the refresh.
            model.setProgrammId(js.getString("program_id"));
            model.setMyGoalDescription(js.getString("description"));
            model.setProgram_img(js.getString("program_img"));
            model.setPackage_type(js.getString("package_type"));
            model.setIdeal_for(js.getString("ideal_for"));
            model.setBanner_image(js.getString("banner_image"));
            // The list is not cleared first, so each call adds to the cards already shown.
            arrayList.add(model);
        }
        // One refresh after the loop. An empty array adds no cards but still refreshes.
        adapter.notifyDataSetChanged();
    }
}
