/*
 * Shows the signed-in user's weight history in a one-column list and lets them add an entry. When
 * the view is created, getWeightList posts the session user id with fixed auth parameters to the
 * server. Its reply supplies the user type, kept in SESSION_USERTYPE, and a result array that
 * select copies into arrayList, the list the adapter draws from. The add button depends on that
 * user type: a "lead" user opens AddWeightActivity for a result and the list is fetched again when
 * it returns OK, while any other user opens it plainly and getCallForClient queries the same
 * endpoint. Both server calls go through Volley, which delivers their replies on the main thread.
 */
package in.norvatix.appnina.Dashboard.weightracker;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Adapter.WeightTrackerAdapter;
import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Model.WeightTrackerModel;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;
import in.norvatix.appnina.view.CustomButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class WeightTrackerFragment extends Fragment implements View.OnClickListener {
    RecyclerView recyclerview;
    StaggeredGridLayoutManager layoutManager;
    String strbodytype;
    private String strurl;
    ArrayList<WeightTrackerModel> arrayList;
    CustomButton btn_add_weight;
    WeightTrackerAdapter adapter;
    LoginPreference loginPreference;
    NetConnectivity netConnectivity;
    /**
     * SESSION_USERID comes from LoginPreference in onCreateView; SESSION_USERTYPE stays null until
     * the first list response has been parsed.
     */
    String SESSION_USERTYPE,SESSION_USERID,SESSION_EMAILID;
    /**
     * Captured in onCreateView and reused later by the error dialogs and the offline toast, which
     * run after the view was built.
     */
    Context context;
    /**
     * Both server calls post to this one endpoint, built by joining the base URL, directory and
     * page name constants.
     */
    String straddweightTrackerURL = AllConstantURL.BASEURL+ AllConstantURL.DIRECTORYNAME + AllConstantURL.Page_namegetgetweighttrackerlist;
    public WeightTrackerFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_weight_tracker, container, false);
        context = getContext();
        recyclerview = (RecyclerView)view.findViewById(R.id.recyclerview);
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        btn_add_weight = (CustomButton)view.findViewById(R.id.add_your_weight);
        recyclerview.setLayoutManager(layoutManager);
        // The adapter is given this list, and select refills it in place before calling
        // notifyDataSetChanged.
        arrayList = new ArrayList<WeightTrackerModel>();
        adapter = new WeightTrackerAdapter(getContext(),arrayList);
        recyclerview.setAdapter(adapter);
        loginPreference = new LoginPreference(getContext());
        netConnectivity = new NetConnectivity(getContext());
        // The user id must be read before the first request is queued, because getParams sends
        // SESSION_USERID when Volley builds the request body.
        SESSION_USERID = loginPreference.get_USERID();
        // Starts the first load; until it answers, the list is empty and SESSION_USERTYPE is null.
        getWeightList();
        btn_add_weight.setOnClickListener(this);

        return view;
    }


    /**
     * Posts the same parameters as getWeightList to the same endpoint and reads a "url" field from
     * the reply into strurl. A reply that is not JSON or lacks that field throws JSONException,
     * which is only printed.
     */
    private void getCallForClient() {

        //**Querying server for the client url
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                straddweightTrackerURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            JSONObject obj = new JSONObject(response);
                            strurl = obj.getString("url");
                            Intent launchBrowser = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(strurl));


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley may answer after the fragment has left its activity; returning
                        // here keeps a dialog from being built for a detached fragment.
                        if (getActivity() == null) return;
                        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setMessage("There might be network issue");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("auth_key", AllConstantURL.auth_key);
                map.put("device", AllConstantURL.device);
                map.put("format", AllConstantURL.format);
                map.put("token", AllConstantURL.token);
                map.put("user_id",SESSION_USERID );
                return map;
            }
        };
        //queue
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);

    }

    /**
     * Loads the weight entries for SESSION_USERID. The reply must be a JSON object holding
     * "user_type" and a "result" array; user_type is stored before select runs, so it is set even
     * if select then fails on a bad entry.
     */
    private void getWeightList() {

        //**Querying server for the weight tracker list
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                straddweightTrackerURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        try {
                            JSONObject obj = new JSONObject(response);

                                SESSION_USERTYPE = obj.getString("user_type");
                                select(obj);



                        } catch (JSONException e) {
                            // A malformed reply or a missing key only prints a stack trace; the
                            // user sees no message.
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Same detached-fragment guard as in getCallForClient.
                        if (getActivity() == null) return;
                        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setMessage("There might be network issue");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Each call sends the fixed auth_key, device, format and token constants plus the
                // session user id.
                Map<String, String> map = new HashMap<String, String>();
                map.put("auth_key", AllConstantURL.auth_key);
                map.put("device", AllConstantURL.device);
                map.put("format", AllConstantURL.format);
                map.put("token", AllConstantURL.token);
                map.put("user_id",SESSION_USERID );
                return map;
            }
        };
        //queue
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(stringRequest);

    }

    /**
     * Replaces the list contents with the entries of the "result" array, reading date, weight and
     * the key spelled "diffrence" as strings. Clearing first makes a reload after adding a weight
     * show the fresh list rather than duplicates, and an empty array leaves an empty list. For
     * example, a result of two objects yields two models in the same order, then one adapter
     * refresh.
     */
    private void select(JSONObject obj) throws JSONException {
        JSONArray jArray = obj.getJSONArray("result");
        arrayList.clear();
        for (int i = 0; i < jArray.length(); i++) {
            WeightTrackerModel weightTrackerModel = new WeightTrackerModel();
            JSONObject jobj = jArray.getJSONObject(i);
            weightTrackerModel.setFeedDate(jobj.getString("date"));
            weightTrackerModel.setFeedWeight(jobj.getString("weight"));
            weightTrackerModel.setFeedDifference(jobj.getString("diffrence"));
            arrayList.add(weightTrackerModel);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View view) {
        // Only the add button is handled; any other view passed in is ignored.
        if (view == btn_add_weight){
            // An offline tap only shows a toast and starts nothing.
            if (netConnectivity.isConnected()) {
                // Comparing from the literal side keeps a null SESSION_USERTYPE, before the list
                // has loaded, from throwing; such a tap takes the else branch.
                if ("lead".equals(SESSION_USERTYPE)) {
                    Intent intent = new Intent(getContext(), AddWeightActivity.class);
                    // Request code 1 is the value onActivityResult matches to reload the list.
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(getContext(), AddWeightActivity.class);
                    startActivity(intent);
                    // Non-lead users get no result callback, so their list is not reloaded here;
                    // the client query runs while AddWeightActivity opens.
                    getCallForClient();

                }
            }else {
                Toast.makeText(context, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with request code 1 triggers a reload; cancelled results and other
        // codes change nothing.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 1:
                    String selectedCountry = data.getStringExtra("Selected");
                    // Fetches the whole list again, which select then clears and refills.
                    getWeightList();
                    break;
            }
        }
    }
}
