/*
 * Builds a dashboard screen. When the view is created it reads the stored session, binds its
 * widgets and sends four form-encoded POST requests. Their JSON replies fill the tip card, the
 * health-score card, two success-story slides, the lead and client cards, and a horizontal kit
 * list. The replies arrive on their own and in any order, and they write shared fields (user type,
 * story ids, tip id, health score id, url). The click handlers later read those fields to choose a
 * screen and its extras. The kit reply also picks which card, lead or client, is shown, and
 * rewrites the stored session with the user type the server returns.
 */
package in.norvatix.appnina.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import in.norvatix.appnina.Adapter.DashboardkitAdapter;
import in.norvatix.appnina.Checkinternet.NetConnectivity;
import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Dashboard.successstories.SuccessStoriesDetailActivity;
import in.norvatix.appnina.LoginScreen.LoginActivity;
import in.norvatix.appnina.Model.DashboardEkitModel;
import in.norvatix.appnina.Notification.TipOfTheDayActivity;
import in.norvatix.appnina.R;
import in.norvatix.appnina.bmiquestions.BMIReport1Activity;
import in.norvatix.appnina.bmiquestions.MotivationScreenActivity;
import in.norvatix.appnina.plan.MyGoalsActivity;
import in.norvatix.appnina.session.LoginPreference;
import in.norvatix.appnina.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener. onClick finds the tapped widget by comparing it against
 * these fields, while txt_know_more gets a separate anonymous listener.
 */
public class DashboardFragment extends Fragment implements View.OnClickListener {

    LoginPreference loginPreference;
    /**
     * These are copied from LoginPreference once, in onCreateView. SESSION_USERTYPE is later
     * replaced by the kit reply's user_type, so onClick sees the server's value only after that
     * reply has been parsed.
     */
    String SESSION_USERID, SESSION_EMAILID, SESSION_USERTYPE, SESSION_USERTNAME;
    String strFoodType;
    String strHealthScoreStatus;
    String strbodytype;
    /**
     * The success-story reply sets these. They stay null until then, so tapping a slide earlier
     * starts the detail screen with a null id extra.
     */
    String strfirstId,strsecondId;

    /**
     * Starts at "0", so the BMI report screen receives "0" if the result link is tapped before the
     * BMI reply sets the real id.
     */
    String strHealthScoreID = "0";
    ProgressDialog progressDoalog;

    //url
    String strDashboardBMIResultURL = AllConstantURL.BASEURL +
            AllConstantURL.DIRECTORYNAME + AllConstantURL.GETBMIDASHBOARD;

    /**
     * Each endpoint is the base URL, the directory and one endpoint constant joined together,
     * built once per fragment instance. Each request method below posts to one of them.
     */
    String strDashboardTipURL=AllConstantURL.BASEURL+AllConstantURL.DIRECTORYNAME+
            AllConstantURL.gettodayscustomnotification;

    String getStrDashboardSUCCESSURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME +
            AllConstantURL.getdashboardtestimonial;
    String getStrDashboardEkitURL=AllConstantURL.BASEURL+AllConstantURL.DIRECTORYNAME+
            AllConstantURL.getdashhboardleadekit;

    RecyclerView recyclerview;
    /**
     * This is the same list instance handed to the adapter in onCreateView. select appends to it
     * and then notifies the adapter, so new items appear without a new adapter.
     */
    ArrayList<DashboardEkitModel> arrayList;
    DashboardkitAdapter adapter;
    StaggeredGridLayoutManager layoutManager;


    Context c;
    LinearLayout set_your_goals_btn, health_read_lay,go_to_my_account;
    RelativeLayout dashboardsuccessslider1,dashboardsuccessslider2;

    ImageView slide1_photo_before, slide1_photo_after,slide2_photo_before, slide2_photo_after, before_photo, after_photo,myaccount_before_photo,myaccount_after_photo;
    TextView slide1_first_name, slide1_country_name, slide1_weight_loss,
            txt_take_health_score,slide2_first_name,slide2_country_name,slide2_weight_loss,
            name,txtMyAccountname;

    TextView start_weight,end_weight,firststoryID,secondstoryID;
    CustomFontTextView txt_view_result;

    /**
     * Holds the link for the client account button. The success-story reply sets it, and it stays
     * null until that reply is parsed, which the button's null check relies on.
     */
    String url;

    LinearLayout Lead_card_lay,Client_card_lay;


    TextView txtnotificationTitle,textdescriptionshortNotofication,txtnotificationID,txt_know_more;

    TextView txtweightDifference;
    TextView dashboardoverweight;
    CardView txt_know_more1;

    /**
     * The tip reply sets this id, and the know-more listener passes it to the tip screen. It is
     * null if the link is tapped before the reply arrives.
     */
    String strnotifcationID;
    //Findinternet connection
    NetConnectivity netConnectivity;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's XML layout_* attributes are not resolved
        // against a container. The returned view is attached by the fragment framework.
        View view = inflater.inflate(R.layout.fragment_dashbord, null);
        c = getContext();
        // A single NetConnectivity instance serves every click path, and each path checks
        // isConnected before starting a screen.
        netConnectivity = new NetConnectivity(this.getContext());

        progressDoalog = new ProgressDialog(getActivity());
        progressDoalog.setMessage("Its loading....");
        progressDoalog.setTitle("Please Wait");
        progressDoalog.setProgressStyle(progressDoalog.getProgress());

        loginPreference = new LoginPreference(getContext());

        // The session is read once here. Later edits to the preference do not reach these fields,
        // apart from the user type that getEkitlist writes back itself.
        SESSION_USERID = loginPreference.get_USERID();
        SESSION_EMAILID = loginPreference.get_USER_EMAIL();
        SESSION_USERTYPE = loginPreference.get_USER_TYPE();
        SESSION_USERTNAME = loginPreference.get_USER_NAME();

        strFoodType = loginPreference.get_USER_FoodType();
        strHealthScoreStatus = loginPreference.get_HealthReadStatus();

        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        // One span with horizontal orientation lays the kit items out in a single row that scrolls
        // sideways.
        layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(layoutManager);
        arrayList = new ArrayList<>();
        // The adapter gets the empty list before any request runs, so the reply handler only has
        // to append and notify.
        adapter = new DashboardkitAdapter(getActivity(), arrayList);
        recyclerview.setAdapter(adapter);

        //slider
        slide1_first_name = (TextView) view.findViewById(R.id.slide1_first_name);
        slide1_country_name = (TextView) view.findViewById(R.id.slide1_country_name);
        slide1_weight_loss = (TextView) view.findViewById(R.id.slide1_weight_loss);
        txt_take_health_score=(TextView)view.findViewById(R.id.txt_take_health_score);
        slide1_photo_before = (ImageView) view.findViewById(R.id.slide1_photo_before);
        slide1_photo_after = (ImageView) view.findViewById(R.id.slide1_photo_after);

        slide2_first_name = (TextView) view.findViewById(R.id.slide2_first_name);
        slide2_country_name = (TextView) view.findViewById(R.id.slide2_country_name);
        slide2_weight_loss = (TextView) view.findViewById(R.id.slide2_weight_loss);
        slide2_photo_before = (ImageView) view.findViewById(R.id.slide2_photo_before);
        slide2_photo_after = (ImageView) view.findViewById(R.id.slide2_photo_after);

        //slider end


        before_photo = (ImageView) view.findViewById(R.id.before_photo);
        after_photo = (ImageView) view.findViewById(R.id.after_photo);
        name = (TextView) view.findViewById(R.id.name);

        //card lead and client
        Lead_card_lay = (LinearLayout) view.findViewById(R.id.Lead_card_lay);
        Client_card_lay = (LinearLayout) view.findViewById(R.id.Client_card_lay);


        //tip of the day

        txtnotificationTitle=(TextView)view.findViewById(R.id.txtnotificationTitle);
        textdescriptionshortNotofication=(TextView)view.findViewById(R.id.textdescriptionshortNotofication);
        txtnotificationID=(TextView)view.findViewById(R.id.txtnotificationID);


        //bmi result

        txtweightDifference = (TextView) view.findViewById(R.id.txtweightDifference);
        dashboardoverweight = (TextView) view.findViewById(R.id.dashboardoverweight);

        txtMyAccountname = (TextView) view.findViewById(R.id.txtMyAccountname);
        myaccount_before_photo=(ImageView) view.findViewById(R.id.myaccount_before_photo);
        myaccount_after_photo=(ImageView) view.findViewById(R.id.myaccount_after_photo);
        start_weight=(TextView)view.findViewById(R.id.start_weight);
        end_weight=(TextView)view.findViewById(R.id.end_weight);
        firststoryID = (TextView) view.findViewById(R.id.firststoryID);
        secondstoryID = (TextView) view.findViewById(R.id.secondstoryID);
        txt_know_more1 = (CardView) view.findViewById(R.id.txt_know_more1);

        txt_know_more = (EditText)view.findViewById(R.id.txt_know_more);
        set_your_goals_btn=(LinearLayout)view.findViewById(R.id.set_your_goals_lay);
        go_to_my_account=(LinearLayout)view.findViewById(R.id.gotomyaccount);
        txt_view_result=(CustomFontTextView)view.findViewById(R.id.txt_view_result);
        dashboardsuccessslider1=(RelativeLayout)view.findViewById(R.id.dashboardsuccessslider1);
        dashboardsuccessslider2=(RelativeLayout)view.findViewById(R.id.dashboardsuccessslider2);
        // Seven widgets share the fragment's onClick. Lead_card_lay gets no listener.
        txt_view_result.setOnClickListener(this);
        set_your_goals_btn.setOnClickListener(this);
        Client_card_lay.setOnClickListener(this);
        txt_know_more1.setOnClickListener(this);
        dashboardsuccessslider1.setOnClickListener(this);
        dashboardsuccessslider2.setOnClickListener(this);
       txt_take_health_score.setOnClickListener(this);
        go_to_my_account.setOnClickListener(this);
        // The know-more link uses its own listener rather than the shared onClick. It still
        // applies the same connectivity check and toast.
        txt_know_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (netConnectivity.isConnected()) {
                    Intent intent = new Intent(getActivity(), TipOfTheDayActivity.class);
                    // Sends strnotifcationID under the key txtnotificationID. The value is
                    // whatever the tip reply last stored, or null.
                    intent.putExtra("txtnotificationID",strnotifcationID);
                    startActivity(intent);
                } else {
                    Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });


       // Each request goes to its own queue, so the order of the calls here does not fix the order
       // of the replies. No reply handler reads a value that another one sets.
       getBMIRESULT();

        getTipReslt();
        getDashboardSuccess();
        getEkitlist();
        getCheckClientorLead();


        return view;

    }

    /**
     * Posts the credential constants and the user id. The reply must hold user_type and a result
     * array. The handler shows the matching card, saves the type back to the session, then fills
     * the kit list through select.
     */
    private void getEkitlist() {

        // check user is client or lead
        StringRequest stringRequest = new StringRequest(Request.Method.POST,getStrDashboardEkitURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // getString throws if user_type is missing. The catch then skips the card, the
                    // session write and the list, so the screen keeps its layout defaults.
                    SESSION_USERTYPE=jsonObject.getString("user_type");

                    // Writes the session back with the server's user type. The id, name, email and
                    // food type keep the values read in onCreateView, and the last argument is the
                    // literal "Done".
                    loginPreference.set_USERID(SESSION_USERID, SESSION_USERTNAME, SESSION_EMAILID, SESSION_USERTYPE,strFoodType, "Done");


                    // equals is case-sensitive, so a type such as "Lead" or any other value shows
                    // neither card. Both cards then keep their layout visibility.
                    if(SESSION_USERTYPE.equals("lead")){
                        Lead_card_lay.setVisibility(View.VISIBLE);

                    }
                    else if(SESSION_USERTYPE.equals("client")){
                        Client_card_lay.setVisibility(View.VISIBLE);

                    }

                    // select runs only after the session write, so a bad result array still leaves
                    // the new user type stored and the card shown.
                    select(jsonObject);


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Returns when the fragment is no longer attached, because the toast and the
                // intent both need a non-null context.
                if (getActivity() == null) return;
                // Only a refused session (an auth failure) blanks every stored session field and
                // opens the login screen; a network failure keeps the session. The other three
                // requests open login on a refused session without touching the stored session.
                Toast.makeText(getContext(), "Check internet Connection", Toast.LENGTH_SHORT).show();
                if (error instanceof AuthFailureError) {
                    loginPreference.set_USERID("", "", "", "","", "");
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        }) {
            @Override
            protected HashMap<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);
                params.put("user_id", SESSION_USERID);

                return params;
            }
        };

        // Volley.newRequestQueue creates and starts a queue for this single request. Each of the
        // four request methods creates its own queue in the same way.
        RequestQueue router = Volley.newRequestQueue(getContext());
        router.add(stringRequest);
    }

    /**
     * Appends one model per element of the result array, then notifies the adapter once. For
     * example, a three-element array adds three items. The list is not cleared first, so calling
     * this again adds the same items a second time.
     */
    private void select(JSONObject jsonObject) throws JSONException {
        JSONArray jsonArray = jsonObject.getJSONArray("result");

        for (int i = 0; i < jsonArray.length(); i++) {

            DashboardEkitModel model = new DashboardEkitModel();

            // If an element lacks a key, getJSONObject or getString throws. The models already
            // appended stay in the list, and notifyDataSetChanged is skipped.
            JSONObject dashoardekio = jsonArray.getJSONObject(i);

           String strEkittittle= dashoardekio.getString("dashboard_title");
           String strEKitId=dashoardekio.getString("id");
           String strEkitImage=dashoardekio.getString("dashboard_icon");

            model.setFeedEkitStringName(strEkittittle);
            model.setFeedEkitID(strEKitId);
            model.setFeedEkitImage(strEkitImage);
            // Logs each kit title under the endpoint field's name as its tag.
            Log.e("getStrDashboardEkitURL",strEkittittle);
            arrayList.add(model);

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Reads one flat reply object with keys for two slides, a lead card and a client card. Fields
     * are bound in that order. A missing key throws at that point, so the fields bound before it
     * stay filled and the ones after it stay empty.
     */
    private void getDashboardSuccess() {

        StringRequest stringRequest=new StringRequest(Request.Method.POST, getStrDashboardSUCCESSURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The guard matters here because Glide.with(getContext()) needs the fragment to
                // still have a context when the reply arrives.
                if (getActivity() == null) return;
                try {
                    JSONObject jsonObject=new JSONObject(response);
            String s1wf=jsonObject.getString("slide1_first_name");
            String s1fc=jsonObject.getString("slide1_country_name");
            String s1wl=jsonObject.getString("slide1_weight_loss");
            String s1pb=jsonObject.getString("slide1_photo_before");
            String s1pa=jsonObject.getString("slide1_photo_after");

                    // Glide loads each photo URL in the background and sets it into the ImageView
                    // when it is ready.
                    Glide.with(getContext()).load(s1pa).into(slide1_photo_after);
                    Glide.with(getContext()).load(s1pb).into(slide1_photo_before);

                    slide1_first_name.setText(s1wf);
                    slide1_country_name.setText(s1fc);
                    slide1_weight_loss.setText(s1wl);


                    String s2wf=jsonObject.getString("slide2_first_name");
                    String s2fc=jsonObject.getString("slide2_country_name");
                    String s2wl=jsonObject.getString("slide2_weight_loss");
                    String s2pb=jsonObject.getString("slide2_photo_before");
                    String s2pa=jsonObject.getString("slide2_photo_after");

                    Glide.with(getContext()).load(s2pa).into(slide2_photo_after);
                    Glide.with(getContext()).load(s2pb).into(slide2_photo_before);

                    slide2_first_name.setText(s2wf);
                    slide2_country_name.setText(s2fc);
                    slide2_weight_loss.setText(s2wl);


                    String leadb=jsonObject.getString("lead_before_photo");
                    String leada=jsonObject.getString("lead_after_photo");
                    String leadn=jsonObject.getString("lead_program_name");
                    // The first slide's id goes both into strfirstId for the click handler and
                    // into the hidden-purpose firststoryID text view.
                    strfirstId=jsonObject.getString("slide1_id");

                    Glide.with(getContext()).load(leadb).into(before_photo);
                    Glide.with(getContext()).load(leada).into(after_photo);
                    name.setText(leadn);
                    firststoryID.setText(strfirstId);

                    String clienb=jsonObject.getString("before_photo");
                    String clien=jsonObject.getString("after_photo");
                    String clienn=jsonObject.getString("program_name");
                    String clien_start = jsonObject.getString("start_weight");
                    String clienend=jsonObject.getString("end_weight");
                    // strsecondId is filled late in the sequence. A missing key in any earlier
                    // lead or client field leaves it null, and slide 2 then opens with a null id.
                    strsecondId=jsonObject.getString("slide2_id");
                    // url is the last key read. Any earlier missing key leaves it null, and then
                    // the client account button does nothing.
                    url=jsonObject.getString("url");

                    Glide.with(getContext()).load(clienb).into(myaccount_before_photo);
                    Glide.with(getContext()).load(clien).into(myaccount_after_photo);
                    start_weight.setText(clien_start);
                    end_weight.setText(clienend);
                    txtMyAccountname.setText(clienn);
                    secondstoryID.setText(strsecondId);

                }catch (JSONException e){
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;

                // Every failure type shows this toast. Only an AuthFailureError also opens the
                // login screen.
                Toast.makeText(getContext(), "There might be network issue", Toast.LENGTH_SHORT).show();


                if (error instanceof AuthFailureError) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        })

        {
            @Override
            protected HashMap<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);
                params.put("user_id",SESSION_USERID);


                return params;
            }
        };

        RequestQueue router = Volley.newRequestQueue(getContext());
        router.add(stringRequest);



    }

    /**
     * Fetches the tip of the day as a flat object with title, short_description and id. It fills
     * the tip card and stores the id for the know-more link.
     */
    private void getTipReslt() {
        StringRequest stringRequest=new StringRequest(Request.Method.POST, strDashboardTipURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String title=jsonObject.getString("title");
                    String shortDescription=jsonObject.getString("short_description");
                    // The id is read after title and short_description. If either of those is
                    // missing, the exception leaves strnotifcationID unchanged.
                    strnotifcationID=jsonObject.getString("id");


                    txtnotificationTitle.setText(title);
                    textdescriptionshortNotofication.setText(shortDescription);
                    txtnotificationID.setText(strnotifcationID);
                }catch (JSONException e){
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This error path shows no toast. It reacts only to an auth failure, by opening
                // the login screen.
                if (getActivity() == null) return;

                if (error instanceof AuthFailureError) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        })

        {
            @Override
            protected HashMap<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);
                params.put("user_id",SESSION_USERID);


                return params;
            }
        };


        RequestQueue router = Volley.newRequestQueue(getContext());
        router.add(stringRequest);

    }

    /**
     * Besides the common parameters, this request sends the email and a screen-name constant. The
     * reply supplies the weight difference, a health category, a colour and the id used by the
     * result link.
     */
    private void getBMIRESULT() {

        StringRequest stringRequest=new StringRequest(Request.Method.POST, strDashboardBMIResultURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String weight_difference=jsonObject.getString("weight_difference");
                    String health_category=jsonObject.getString("health_category");
                    String bg_color=jsonObject.getString("bg_color");
                    // strHealthScoreID is stored before any widget is updated. If
                    // weight_difference, health_category or bg_color is missing, it keeps its
                    // previous value, "0" at first.
                    strHealthScoreID=jsonObject.getString("health_score_id");


                    txtweightDifference.setText(weight_difference);
                    // Html.fromHtml turns markup in health_category into styled text, so tags such
                    // as bold show as formatting instead of raw text.
                    dashboardoverweight.setText(Html.fromHtml(health_category));
                    // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
                    // IllegalArgumentException on anything else (an empty string throws
                    // StringIndexOutOfBoundsException); the catch below keeps the default colour.
                    dashboardoverweight.setTextColor(Color.parseColor(bg_color));

                }catch (JSONException | IllegalArgumentException | IndexOutOfBoundsException e){
                    e.printStackTrace();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null) return;

                Toast.makeText(getContext(), "There might be network issue", Toast.LENGTH_SHORT).show();
                if (error instanceof AuthFailureError) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        })

        {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);
                params.put("user_id",SESSION_USERID);
                params.put("email_id",SESSION_EMAILID);
                params.put("screen_name",AllConstantURL.Screen_dashboard_health_score_report);

                return params;
            }
        };

        RequestQueue router = Volley.newRequestQueue(getContext());
        router.add(stringRequest);

    }

    /**
     * Separate if blocks compare the tapped view by reference with each widget field. Every branch
     * checks connectivity first and shows the same offline toast when there is no network.
     */
    @Override
    public void onClick(View view) {
        // Opens the goals screen with no extras.
        if (view == set_your_goals_btn) {
            if (netConnectivity.isConnected()) {
                startActivity(new Intent(getActivity(), MyGoalsActivity.class));

            } else {
                Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }
        if (view == go_to_my_account) {
            if (netConnectivity.isConnected()) {


                // Leads get no action from this button. Only a client opens url, through
                // ACTION_VIEW, in whatever app handles it, once the success-stories reply has set it.
                if(SESSION_USERTYPE.equals("client") && url != null){

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData( Uri.parse(url) );

                    startActivity(i);
                }

            } else {
                Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }
        if (view == txt_view_result) {
            if (netConnectivity.isConnected()) {

                // Passes strHealthScoreID under the key HealtSCoreID. The value is the id from the
                // BMI reply, or "0" if that reply has not been parsed.
                Intent intent = new Intent(getActivity(), BMIReport1Activity.class);
                intent.putExtra("HealtSCoreID",strHealthScoreID);
                startActivity(intent);


            } else {
                Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }

        if (view == dashboardsuccessslider1) {
            if (netConnectivity.isConnected()) {

                // Both slides open the same detail screen under the key SuccessStroiesId. Only the
                // id differs: strfirstId here and strsecondId below.
                Intent intent = new Intent(getActivity(), SuccessStoriesDetailActivity.class);
                intent.putExtra("SuccessStroiesId",strfirstId);
                startActivity(intent);


            } else {
                Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }
        if (view == dashboardsuccessslider2) {
            if (netConnectivity.isConnected()) {

                Intent intent = new Intent(getActivity(), SuccessStoriesDetailActivity.class);
                intent.putExtra("SuccessStroiesId",strsecondId);
                startActivity(intent);


            } else {
                Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }

        // The take-health-score link starts the motivation screen with no extras, whatever the
        // stored health-read status is.
        if (view == txt_take_health_score) {
            if (netConnectivity.isConnected()) {

                Intent intent = new Intent(getContext(), MotivationScreenActivity.class);
                startActivity(intent);


            } else {
                Toast.makeText(c, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Called last in onCreateView. Its body is empty, so the lead or client card choice comes only
     * from the kit reply in getEkitlist.
     */
    private void getCheckClientorLead() {
    }

}
