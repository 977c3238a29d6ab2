/*
 * Shows a single-column list of blog entries loaded from the server when the view is created, plus
 * a button that opens a category filter screen. onCreateView reads the stored user id and binds
 * the RecyclerView to an adapter over arrayList. It then calls getBlogList, whose POST response is
 * parsed by select into models appended to that same list before the adapter is notified. The
 * filter button opens HealthReadFilterCategoryActivity only when a connection is reported;
 * otherwise it shows a toast.
 */
package in.norvatix.appnina.Dashboard.healthread;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Adapter.HealthBlogAdapter;
import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Model.HealthBlogModel;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HealthReadFragment extends Fragment implements View.OnClickListener{

    RecyclerView recyclerview;
    HealthBlogAdapter adapter;
    ArrayList<HealthBlogModel> arrayList;
Context context;
    /**
     * Built once from three constants when the fragment is constructed; SpecificHealthRead uses
     * the same endpoint and differs only in the parameters it posts.
     */
    String Bloglist_URL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_BlogList;
    LoginPreference loginPreference;
    String SESSION_USERID;
    StaggeredGridLayoutManager layoutManager;
    LinearLayout filter_btn;
    NetConnectivity netConnectivity;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The user id is read here, before getBlogList queues the request; getParams reads this
        // field when Volley builds the request body.
        loginPreference = new LoginPreference(getContext());
        SESSION_USERID = loginPreference.get_USERID();
        netConnectivity = new NetConnectivity(getContext());
        // Inflated with a null parent, so the layout_ attributes on the layout's root are not
        // applied from a container.
        View view = inflater.inflate(R.layout.fragment_health_read, null);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        filter_btn=(LinearLayout)view.findViewById(R.id.filter_btn);
        // One span in vertical orientation makes the staggered grid behave as a plain vertical
        // list.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // A new list is made on each view creation, so a rebuilt view starts empty rather than
        // showing entries from an earlier request twice.
        arrayList = new ArrayList<HealthBlogModel>();
        // The adapter keeps this list, and select appends to it, so new rows appear only after
        // notifyDataSetChanged.
        adapter = new HealthBlogAdapter(getContext(), arrayList);
        recyclerview.setAdapter(adapter);
        filter_btn.setOnClickListener(this);
        getBlogList();

        return view;
    }


    /**
     * Sends a form-encoded POST and hands the parsed JSON to select; a body that is not valid JSON
     * only prints a stack trace, and the error listener does nothing, so the list keeps whatever
     * it had.
     */
    private void getBlogList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Bloglist_URL, new Response.Listener<String>() {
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


            }

        }) {
            @Override
            protected Map<String, String> getParams() {


                // Sends screen_name "blog_list" to ask for the general list, where
                // SpecificHealthRead sends category_ids instead.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", SESSION_USERID);
                params.put("screen_name", "blog_list");
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);


                return params;

            }

        };

        // A new request queue is created on every call, tied to the hosting activity.
        RequestQueue requestQueue = Volley.newRequestQueue(getActivity());

        requestQueue.add(stringRequest);
    }

    /**
     * Expects a top-level "result" array, and each element must have every key read below, or
     * getString throws. For example, with three elements three models are appended and the adapter
     * is notified once. If the second element has no "tags" key, the first model stays in
     * arrayList but the exception skips the notify call.
     */
    private void select(JSONObject result) throws JSONException {
        JSONArray playList = result.getJSONArray("result");


        for (int i = 0; i < playList.length(); i++) {
            HealthBlogModel healthBlogModel = new HealthBlogModel();

            JSONObject jsonObject = playList.getJSONObject(i);
            String blog_name = jsonObject.getString("title");
            String blog_add_date = jsonObject.getString("added_date");
            String blog_total_view = jsonObject.getString("total_view");
            String blog_image_url = jsonObject.getString("image");
            String Blog_id = jsonObject.getString("id");
            String blog_Lead_line = jsonObject.getString("tags");
            healthBlogModel.setStrFeedImage(blog_image_url);
            healthBlogModel.setStrFeedBlogTitle(blog_name);
            healthBlogModel.setStrFeedImage(blog_image_url);
            healthBlogModel.setStrFeedDate(blog_add_date);
            healthBlogModel.setStrFeedView(blog_total_view);
            healthBlogModel.setStrFeedBlogId(Blog_id);
            healthBlogModel.setStrFeedblog_tags(blog_Lead_line);
            arrayList.add(healthBlogModel);
        }

        // One notification after the loop refreshes every appended row together.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {


        // Compared by reference; filter_btn is the only view registered with this listener.
        if (v==filter_btn)
        {
            if (netConnectivity.isConnected())
        {
            Intent i = new Intent(getActivity(), HealthReadFilterCategoryActivity.class);
            startActivity(i);
        }
            else
            {
                Toast.makeText(getContext(), "No Internet connection", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 1 with RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            data.getStringExtra("Selected");

        }
    }

    }
