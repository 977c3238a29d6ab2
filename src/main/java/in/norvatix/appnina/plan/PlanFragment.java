/*
 * Builds the programme list tab. onCreateView reads the stored user id and sets up a one-column
 * vertical staggered grid whose adapter shares an empty list with this fragment, then calls
 * getProgramList. That method POSTs the user id and the fixed request fields from AllConstantURL
 * through Volley. On a reply, select turns each entry of the JSON array under "result" into a
 * ProgrammlistModel, appends it to that same list and tells the adapter to redraw. The list must
 * exist and be handed to the adapter before the request is sent, because the reply fills it in
 * place.
 */
package in.norvatix.appnina.plan;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import in.norvatix.appnina.Adapter.ProgrammListAdapter;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Model.ProgrammlistModel;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard "Programs" tab: lists the programmes in a single column; each card opens
 * PlanDetailActivity.
 */
public class PlanFragment extends Fragment {

    RecyclerView recyclerview;
    ProgrammListAdapter adapter;
    ArrayList<ProgrammlistModel> arrayList;
    /**
     * The endpoint joins the base URL, directory and page name, and is fixed when the fragment
     * object is constructed.
     */
    String Programlist_URL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_programlist;
    LoginPreference loginPreference;
    String SESSION_USERID;
    StaggeredGridLayoutManager layoutManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        loginPreference = new LoginPreference(getContext());
        // Read once per view creation; getParams sends this value, so the request carries the user
        // stored when the view was built.
        SESSION_USERID = loginPreference.get_USERID();
        View view = inflater.inflate(R.layout.fragment_plan, null);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        // A span count of one makes the staggered grid a single vertical column.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        arrayList = new ArrayList<ProgrammlistModel>();
        // The adapter keeps this same list object; select adds to it and then notifies, so
        // assigning a new list to arrayList later would cut it off from what is shown.
        adapter = new ProgrammListAdapter(getContext(), arrayList);
        recyclerview.setAdapter(adapter);
        getProgramList();

        return view;
    }

    private void getProgramList() {
        // Volley delivers both listeners on the main thread, so select can touch the adapter
        // directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Programlist_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    select(jsonObject);
                } catch (JSONException e) {
                    // A reply that isn't JSON, or that lacks "result" or one of the five keys,
                    // ends here and is only printed; items parsed before the failing one stay in
                    // the list, but the adapter is not notified of them.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getContext(), "There might be network issue", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as the form body of the POST.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", SESSION_USERID);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());
        requestQueue.add(stringRequest);
    }

    /**
     * Each element of "result" becomes one model with five string fields, and getString throws if
     * any key is missing. Items are appended without clearing, so each call adds to what is
     * already there. Example: a result holding two objects adds two cards, then one
     * notifyDataSetChanged redraws them.
     */
    private void select(JSONObject result) throws JSONException {
        JSONArray jsonArray = result.getJSONArray("result");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            ProgrammlistModel model = new ProgrammlistModel();
            model.setPack_type_id(jsonObject.getString("pack_type_id"));
            model.setProgram_img(jsonObject.getString("program_img"));
            model.setPackage_type(jsonObject.getString("package_type"));
            model.setIdeal_for(jsonObject.getString("ideal_for"));
            model.setBanner_image(jsonObject.getString("banner_image"));
            arrayList.add(model);
        }
        // Called once after the loop, not once per item.
        adapter.notifyDataSetChanged();
    }
}
