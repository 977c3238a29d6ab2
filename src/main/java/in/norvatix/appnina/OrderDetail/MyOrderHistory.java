/*
 * Shows the signed-in user's past orders as a single-column list. onCreate reads the user id from
 * LoginPreference and binds an empty list to the adapter before it sends the POST request. The
 * response's "result" array is turned into model objects that are appended to that same list, and
 * the adapter is then notified. A network error shows a dialog unless the activity is finishing. A
 * click on order_history_lyt opens the detail screen and closes this one.
 */
package in.norvatix.appnina.OrderDetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Adapter.MyOrderHistoryAdapter;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Model.MyOrderHistoryListModel;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderHistory extends AppCompatActivity implements View.OnClickListener	 {

    String SESSION_USERID;
    LoginPreference loginPreference;
    private Toolbar toolbar;
    private TextView mTitle;

    RecyclerView recyclerview;
    MyOrderHistoryAdapter adapter;
    StaggeredGridLayoutManager layoutManager;
    ArrayList<MyOrderHistoryListModel> arrayList;

    LinearLayout order_history_lyt;


    /**
     * Built once, when the field is initialised, from base URL, directory and page constants.
     */
    String strResponseHistoryDetails = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGE_orderhistorySList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_history_activity);
        loginPreference = new LoginPreference(this);
        SESSION_USERID = loginPreference.get_USERID();

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        // A span count of 1 in vertical orientation lays the orders out as a plain one-column
        // list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);

        // This list object is shared with the adapter, and select() adds to it in place; assigning
        // a new list here later would leave the adapter showing the old one.
        arrayList = new ArrayList<MyOrderHistoryListModel>();
        adapter = new MyOrderHistoryAdapter(MyOrderHistory.this, arrayList);
        recyclerview.setAdapter(adapter);

        toolbar = (Toolbar) findViewById(R.id.my_order_history_toolbar);
        setSupportActionBar(toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mTitle.setText("My Order History");
        // The built-in title is hidden because mTitle inside the toolbar already shows the
        // heading.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyOrderHistory.this.finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Called last, so the adapter and list exist before any response can reach select().
        getOrderHistoryList();
    }

    private void getOrderHistoryList() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, strResponseHistoryDetails,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            // If the body is not valid JSON, or select() hits a missing key, the
                            // exception is only printed and the list keeps whatever it already
                            // held.
                            JSONObject jsonObject = new JSONObject(response);
                            select(jsonObject);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AlertDialog alertDialog = new AlertDialog.Builder(MyOrderHistory.this).create();
                        alertDialog.setMessage("There might be network issue");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // Showing a dialog on an activity that is finishing fails with a window
                        // token error, so it is skipped then.
                        if (!isFinishing()) alertDialog.show();

                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("user_id", SESSION_USERID);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);
                return params;
            }

        };

        // Each call creates its own request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    private void select(JSONObject jsonObject) throws JSONException {

        // Throws JSONException if "result" is absent; the caller catches it, so nothing is added.
        // An empty array adds nothing but still reaches the notify call.
        JSONArray jsonArray = jsonObject.getJSONArray("result");
        for (int i = 0; i < jsonArray.length(); i++) {

            MyOrderHistoryListModel listModel = new MyOrderHistoryListModel();
            JSONObject js = jsonArray.getJSONObject(i);

            // getString throws on the first entry missing any of these four keys, which ends the
            // loop early and skips the notify call below.
            listModel.setFeedtxtDate(js.getString("date"));
            listModel.setFeedtxtProgrammname(js.getString("program_name"));
            listModel.setFeedtxtSessionID(js.getString("program_session"));
            listModel.setFeedtxtOrderID(js.getString("order_id"));
            // Entries are appended and never cleared, so a second fetch would list every order
            // twice.
            arrayList.add(listModel);
        }

        // Notified once after the whole array is parsed rather than per item.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        // Matched by object identity against the stored layout reference.
        if (v == order_history_lyt){
            Intent intent = new Intent(MyOrderHistory.this, MyOrderHistoryDetailActivity.class);
            startActivity(intent);
            finish();

        }

    }
}
