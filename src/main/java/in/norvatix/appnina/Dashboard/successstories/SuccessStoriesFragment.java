package in.norvatix.appnina.Dashboard.successstories;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Adapter.SuccessProgrammAdapter;
import in.norvatix.appnina.Adapter.SuccessStoriesAdapter;
import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Dashboard.LeadDashboard;
import in.norvatix.appnina.Model.SuccessStoriesModel;
import in.norvatix.appnina.Model.SuccessStoriesprogramModel;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuccessStoriesFragment  extends AppCompatActivity implements View.OnClickListener {
    String strsuccessStoriesURl = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_testimonials,
            SESSION_USERID, SESSION_EMAILID, SESSION_USERTYPE, SESSION_USERTNAME, strProgrammURl,
            strFoodType, strHealthScoreStatus, strnotifcationID;
    RecyclerView recyclerview, recyclerview2;
    StaggeredGridLayoutManager layoutManager,layoutManager2;
    LoginPreference loginPreference;
    SearchView btn_search;
    SuccessStoriesAdapter adapter;
    SuccessProgrammAdapter adapter2;
    ArrayList<SuccessStoriesModel> arrayList;
    ArrayList<SuccessStoriesprogramModel> arrayList2;
    FloatingActionButton home_btn;
    EditText story_search_bar;
    NetConnectivity netConnectivity;
    Thread thread;
    Context context;
    ImageView btn_back_header;

    @Nullable
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_success_stories);
        netConnectivity = new NetConnectivity(SuccessStoriesFragment.this);
        strProgrammURl = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_programbytestimonials;
        recyclerview = findViewById(R.id.recyclerview);
        btn_back_header = findViewById(R.id.btn_back_header);
        btn_search = findViewById(R.id.btn_search);
        story_search_bar = findViewById(R.id.story_search_bar);

        btn_back_header.setOnClickListener(this);
        btn_search.setOnClickListener(this);

        loginPreference = new LoginPreference(SuccessStoriesFragment.this);
        strFoodType = loginPreference.get_USER_FoodType();
        SESSION_USERID = loginPreference.get_USERID();
        SESSION_EMAILID = loginPreference.get_USER_EMAIL();
        SESSION_USERTYPE = loginPreference.get_USER_TYPE();
        SESSION_USERTNAME = loginPreference.get_USER_NAME();
        strFoodType = loginPreference.get_USER_FoodType();
        strHealthScoreStatus = loginPreference.get_HealthReadStatus();
        // Writes back the session values just read, passing "Done" as the last argument instead of
        // the read status held in strHealthScoreStatus.
        loginPreference.set_USERID(SESSION_USERID, SESSION_USERTNAME, SESSION_EMAILID, SESSION_USERTYPE,
                strFoodType, "Done");

        // The arguments are span count 1 and orientation 1 (VERTICAL), so stories form one
        // vertical column.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // The adapter holds this same list instance, so select() appends into it and then
        // notifies; replacing the list would detach it from the adapter.
        arrayList = new ArrayList<>();
        adapter = new SuccessStoriesAdapter(SuccessStoriesFragment.this, arrayList);
        recyclerview.setAdapter(adapter);

        recyclerview2 = findViewById(R.id.recyclerview2);
        // Orientation 0 is HORIZONTAL, so program names scroll sideways in a single row.
        layoutManager2 = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerview2.setLayoutManager(layoutManager2);
        // Same rule as arrayList: selectServerprogramm() only appends to this instance and never
        // clears it.
        arrayList2 = new ArrayList<>();
        adapter2 = new SuccessProgrammAdapter(SuccessStoriesFragment.this, arrayList2);
        recyclerview2.setAdapter(adapter2);
        // Both requests run at once and may complete in either order; each fills only its own list
        // and adapter.
        getDetailsSuccessStoried();
        getDetailsProgramServerList();
        home_btn = findViewById(R.id.home_btn);
        home_btn.setOnClickListener(this);




        // Pressing submit on the SearchView opens the filtered results screen; the EditText path
        // in onClick does the same.
        btn_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // An empty query shows the prompt dialog instead of starting a search.
                if (btn_search.getQuery().length() == 0) {
                    AlertDialog alertDialog = new AlertDialog.Builder(SuccessStoriesFragment.this).create();
                    alertDialog.setMessage("Please Type Something For Search");
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.show();
                } else {
                    if (netConnectivity.isConnected()) {
                        Intent intent = new Intent(SuccessStoriesFragment.this, SpecficSearchSuccessStories.class);
                        // The "Specificprogramname" extra key must match the key
                        // SpecficSearchSuccessStories reads.
                        intent.putExtra("Specificprogramname", query);
                        startActivity(intent);
                    } else {
                        Toast.makeText(SuccessStoriesFragment.this, "No Internet connection", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false lets the SearchView also run its default submit handling after
                // this one.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text changes are ignored; searching happens only on submit.
                return false;
            }
        });

    }


    /**
     * POSTs the form params to strProgrammURl and fills the horizontal program list from the
     * reply.
     */
    private void getDetailsProgramServerList() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, strProgrammURl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Volley calls this on the main thread, so the adapter can be updated here
                // directly.
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    selectServerprogramm(jsonObject);
                } catch (JSONException e) {
                    // Malformed JSON, a missing "result" or a missing "package_type" ends up here;
                    // rows parsed before the throw stay in arrayList2.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any Volley failure, such as a timeout, no connection or an HTTP error status,
                // shows this dialog. The list stays as it was.
                AlertDialog alertDialog = new AlertDialog.Builder(SuccessStoriesFragment.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                if (!SuccessStoriesFragment.this.isFinishing()) alertDialog.show();
            }
        }) {
            // Volley calls this to build the form-encoded POST body. SESSION_USERID is read in
            // onCreate before the request is queued.
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", SESSION_USERID);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(SuccessStoriesFragment.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Expects {"result":[{"package_type":...},...]}; each entry adds one program name.
     */
    private void selectServerprogramm(JSONObject jsonObject) throws JSONException {
        // getJSONArray throws if "result" is missing or is not an array.
        JSONArray jsonArray = jsonObject.getJSONArray("result");
        for (int i = 0; i < jsonArray.length(); i++) {
            SuccessStoriesprogramModel successStoriesprogramModel = new SuccessStoriesprogramModel();
            JSONObject jobj1 = jsonArray.getJSONObject(i);

            String packagetype_galaxy = jobj1.getString("package_type");
            Log.e("ProgrammName",packagetype_galaxy);
            successStoriesprogramModel.setFeedProgrammName(packagetype_galaxy);
            arrayList2.add(successStoriesprogramModel);
        }
        // Notifying once after the loop redraws all appended rows in one pass.
        adapter2.notifyDataSetChanged();
    }

    /**
     * POSTs the same params as the program request to the testimonials URL and fills the vertical
     * story list.
     */
    private void getDetailsSuccessStoried() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, strsuccessStoriesURl, new Response.Listener<String>() {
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
                AlertDialog alertDialog = new AlertDialog.Builder(SuccessStoriesFragment.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                if (!SuccessStoriesFragment.this.isFinishing()) alertDialog.show();
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("user_id", SESSION_USERID);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(SuccessStoriesFragment.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Each "result" entry must carry all nine keys read below; getString throws on the first
     * missing one, which stops the loop.
     */
    private void select(JSONObject jsonObject) throws JSONException {

        JSONArray jsonArray = jsonObject.getJSONArray("result");


        for (int i = 0; i < jsonArray.length(); i++) {
            SuccessStoriesModel successStoriesModel = new SuccessStoriesModel();

            JSONObject jobj = jsonArray.getJSONObject(i);


            String short_desc = jobj.getString("short_descriptions");
            String weight_loss = jobj.getString("weight_loss");
            String Before_photo = jobj.getString("photo_before");
            String after_photo = jobj.getString("photo_after");
            String feddID = jobj.getString("id");
            String fnamee = jobj.getString("first_name");
            String lnamee = jobj.getString("last_name");
            String packagetype_galaxy = jobj.getString("package_type");
            String countryname = jobj.getString("country_name");
            successStoriesModel.setFeedtxtShortDescription(short_desc);
            successStoriesModel.setFeedWeightLoss(weight_loss);
            successStoriesModel.setFeedBefore(Before_photo);
            successStoriesModel.setFeedAfter(after_photo);
            successStoriesModel.setFeedID(feddID);
            successStoriesModel.setFeedFirstName(fnamee);
            successStoriesModel.setFeedLastName(lnamee);
            successStoriesModel.setFeedProgramType(packagetype_galaxy);
            successStoriesModel.setFeedCountryName(countryname);
            // Rows are only ever appended, so a second call adds duplicates after the existing
            // entries.
            arrayList.add(successStoriesModel);

        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Shares the store listing link as plain text, as the other screens' share icon does.
            case R.id.txtShareIcon:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=in.norvatix.appnina");
                sharingIntent.setType("text/plain");
                startActivity(Intent.createChooser(sharingIntent, null));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // The three buttons use separate if blocks; the two that open another screen each repeat
        // their own connectivity check, and back leaves offline too.
        if (v == btn_back_header) {
            finish();

        }

        if (v == btn_search) {
            if (netConnectivity.isConnected()) {
                // Empty text in story_search_bar does nothing and shows no message.
                String serach_name = story_search_bar.getText().toString();
                if (!serach_name.equals("")) {
                    Intent intent = new Intent(this, SpecficSearchSuccessStories.class);
                    intent.putExtra("Specificprogramname", serach_name);
                    startActivity(intent);

                }
            } else {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }

        if(v==home_btn){
            if (netConnectivity.isConnected()) {
                // Finishing after starting LeadDashboard removes this screen from the back stack.
                startActivity(new Intent(SuccessStoriesFragment.this,LeadDashboard.class));
                finish();
            } else {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
