/*
 * Fetches and lists the user's notifications in a one-column RecyclerView. onCreate attaches a
 * NotificationListAdapter to an empty list, sets up the toolbar and reads the user id before
 * calling getNotificationList. That method posts the request through Volley and passes the parsed
 * reply to select. select turns each entry of the "result" array into a NotificationListModel,
 * appends it to the adapter's list and refreshes once. A network error shows an alert, while
 * malformed JSON or a missing key is only logged.
 */
package in.norvatix.appnina.Notification;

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

import in.norvatix.appnina.Adapter.NotificationListAdapter;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Model.NotificationListModel;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's notifications, opened from the dashboard bell. Tapping one opens the screen its
 * redirect page names (see NotificationListAdapter).
 */
public class NotificationActivity extends AppCompatActivity {
    RecyclerView recyclerview;
    NotificationListAdapter adapter;
    ArrayList<NotificationListModel> arrayList;
    private Toolbar toolbar;
    private TextView mTitle;
    /**
     * Endpoint joined from the base address, the directory and the notification-list page
     * constant.
     */
    String NotificationList_URL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.Page_NotificationList;
    LoginPreference loginPreference;
    String SESSION_USERID;
    StaggeredGridLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // A single vertical span makes the grid act as a simple list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        toolbar = (Toolbar) findViewById(R.id.main_action_bar);
        setSupportActionBar(toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("Notifications");
        // The title is shown in the toolbar's own TextView, so the built-in title is turned off.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // select appends to this same list object, so it must stay the one handed to the adapter.
        arrayList = new ArrayList<NotificationListModel>();
        adapter = new NotificationListAdapter(this, arrayList);
        recyclerview.setAdapter(adapter);
        loginPreference = new LoginPreference(this);
        // Read before getNotificationList runs, so the user_id field in getParams is already set.
        SESSION_USERID = loginPreference.get_USERID();
        getNotificationList();
    }

    private void getNotificationList() {
        // POST request whose body fields come from getParams.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, NotificationList_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    select(jsonObject);
                } catch (JSONException e) {
                    // A parse failure is only logged, leaving the list as it was.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any network or server error shows this alert instead of a list.
                AlertDialog alertDialog = new AlertDialog.Builder(NotificationActivity.this).create();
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
        RequestQueue requestQueue = Volley.newRequestQueue(NotificationActivity.this);
        requestQueue.add(stringRequest);
    }

    private void select(JSONObject result) throws JSONException {
        // Throws JSONException if "result" is absent or is not an array, and the caller catches
        // it.
        JSONArray jsonArray = result.getJSONArray("result");
        for (int i = 0; i < jsonArray.length(); i++) {
            NotificationListModel model = new NotificationListModel();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            // getString throws if any of these seven keys is missing, which ends the loop and
            // skips the refresh below.
            model.setFeedNotificationDetailsId(jsonObject.getString("id"));
            model.setFeedNotificationTitle(jsonObject.getString("title"));
            model.setFeedNotificationDetails(jsonObject.getString("description"));
            model.setTxtnotificationDate(jsonObject.getString("date"));
            // The read flag and the redirect id and page name are kept as text on the model for
            // the adapter.
            model.setTxtstrReadFlag(jsonObject.getString("read_flag"));
            model.setStrredirectID(jsonObject.getString("redirect_id"));
            model.setStrredirectpagename(jsonObject.getString("redirect_page_name"));
            arrayList.add(model);
        }
        // A single refresh after every entry is appended. An empty array still calls it.
        adapter.notifyDataSetChanged();
    }
}
