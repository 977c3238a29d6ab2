/*
 * Lists the states of one country for the user to pick from. onCreate reads the country id and
 * name from the intent and sets up a single-column RecyclerView backed by a StateAdapter that
 * shares arrayList. It then calls getState, which posts the country id to the state-list endpoint.
 * select parses the reply's result array into StateModel items, appends them to that shared list
 * and notifies the adapter. The country id and name are also handed to the adapter.
 */
package in.norvatix.appnina.EditProfile;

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

import in.norvatix.appnina.Adapter.StateAdapter;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Model.StateModel;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateActivity extends AppCompatActivity{
    private Toolbar toolbar;
    private TextView mTitle;
    RecyclerView recyclerview;
    ArrayList<StateModel> arrayList;
    StateAdapter adapter;
    StaggeredGridLayoutManager layoutManager;
    /**
     * The endpoint that returns the states for the posted country_id.
     */
    String statelisturl = AllConstantURL.BASEURL+AllConstantURL.DIRECTORYNAME+AllConstantURL.STATE_List;
    LoginPreference loginPreference;
    /**
     * country_id and country_name come from the launching intent and are passed both to the
     * request and to the adapter.
     */
    String SESSION_USERID, country_name, country_id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.state_activity);

        toolbar = (Toolbar) findViewById(R.id.state_toolbar);
        setSupportActionBar(toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mTitle.setText("State");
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
        country_id = getIntent().getStringExtra("country_id");
        country_name = getIntent().getStringExtra("country_name");
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // One span in a vertical StaggeredGridLayoutManager gives a plain single-column list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        arrayList = new ArrayList<>();

        // The adapter holds this same list instance, so select fills it in place and only needs
        // notifyDataSetChanged. Assigning a new list to arrayList would leave the adapter showing
        // the old one.
        adapter = new StateAdapter(this,arrayList,country_id, country_name);
        recyclerview.setAdapter(adapter);
        // Called after the adapter is attached, so parsed items always have a list and an adapter
        // to go to.
        getState();
    }

    private void getState()
    {
        StringRequest loginPostrequest = new StringRequest(Request.Method.POST, statelisturl, new Response.Listener<String>() {
            @Override
            public void onResponse(String ServerResponse)
            {
                try
                {
                    JSONObject jsonObject = new JSONObject(ServerResponse);
                    // Parse errors, including a missing result key, are only printed and leave the
                    // list empty.
                    select(jsonObject);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                return;
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError volleyError)
            {
                // Shown for any network failure or HTTP error status returned through Volley.
                AlertDialog alert = new AlertDialog.Builder(StateActivity.this).create();
                alert.setMessage("There might be network issue");
                alert.setButton(DialogInterface.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        }){
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String> SessionUserID = new HashMap<>();
                SessionUserID.put("auth_key", AllConstantURL.auth_key);
                SessionUserID.put("device", AllConstantURL.device);
                SessionUserID.put("format", AllConstantURL.format);
                SessionUserID.put("token", AllConstantURL.token);
                SessionUserID.put("user_id", SESSION_USERID);
                // Scopes the state list to this id. It is null if the launching intent did not set
                // the extra.
                SessionUserID.put("country_id", country_id);
                return SessionUserID;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(StateActivity.this);
        requestQueue.add(loginPostrequest);
    }
    /**
     * Expects a reply shaped like {"result":[{"state_id":...,"state_name":...},...]}. For example,
     * a result of two objects appends two StateModel entries in server order. Items are appended
     * rather than replaced, so every call adds to what is already in the list.
     */
    private void select(JSONObject jsonObject) throws JSONException {

        JSONArray stateArray = jsonObject.getJSONArray("result");
        for (int i = 0; i < stateArray.length(); i++)
        {
            StateModel stateModel = new StateModel();
            // A missing key in any item throws out of the loop. Items before it stay in the list,
            // but the notify call below is skipped.
            JSONObject stateObject = stateArray.getJSONObject(i);
            stateModel.setFeedStateID(stateObject.getString("state_id"));
            stateModel.setFeedStateName(stateObject.getString("state_name"));
            arrayList.add(stateModel);
        }
        // Refreshes the whole list once, after all items have been added.
        adapter.notifyDataSetChanged();
    }

}
