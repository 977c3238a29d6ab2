/*
 * Hosts the signed-in user's main screen: it checks for a stored session and sends the user to
 * login when none exists, then builds a five-page tabbed pager, a ten-row navigation drawer and
 * several server calls made with Volley. The user id read from LoginPreference in onCreate is kept
 * in a field and sent by every request's getParams, together with the fixed auth, device, format
 * and token values. Drawer rows are handled by their position in selectItemFromDrawer, and tab
 * pages by their index in ViewPagerAdapter, so the order in which rows and fragments are added
 * must match those branches and the tabIcons array. Server replies come back as JSON strings: one
 * sets the notification icon, one fills the location fields handed to the profile editor, and one
 * handles account removal.
 */
package in.norvatix.appnina.Dashboard;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import in.norvatix.appnina.Dashboard.NeedHelp.NeedHelpFragment;
import in.norvatix.appnina.Dashboard.healthread.HealthReadFragment;
import in.norvatix.appnina.Dashboard.recipes.ReceipeFragment;
import in.norvatix.appnina.Dashboard.successstories.SuccessStoriesFragment;
import in.norvatix.appnina.Dashboard.weightracker.ConsultationActivity;
import in.norvatix.appnina.Dashboard.weightracker.E_kitActivity;
import in.norvatix.appnina.Dashboard.weightracker.WeightTrackerFragment;
import in.norvatix.appnina.EditProfile.DrawerListAdapter;
import in.norvatix.appnina.EditProfile.EditProfile;
import in.norvatix.appnina.EditProfile.NavItem;
import in.norvatix.appnina.LoginScreen.LoginActivity;
import in.norvatix.appnina.Notification.NotificationActivity;
import in.norvatix.appnina.OrderDetail.MyOrderHistory;
import in.norvatix.appnina.R;
import in.norvatix.appnina.aboutbalance.AboutUsActivity;
import in.norvatix.appnina.aboutbalance.HowWeWorkActivity;
import in.norvatix.appnina.fragments.DashboardFragment;
import in.norvatix.appnina.plan.PlanFragment;
import in.norvatix.appnina.session.LoginPreference;
import in.norvatix.appnina.view.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for both the edit-profile icon and the notification area; onClick
 * tells them apart by comparing view references.
 */
public class LeadDashboard extends AppCompatActivity implements View.OnClickListener {
    TextView sessionEmailID, userName;
    String SESSION_USERID, SESSION_USERTYPE, SESSION_USERNAME;
    String SESSION_EMAILID;
    LoginPreference loginPreference;
    NetConnectivity netConnectivity;
    LinearLayout notify,notification_bell;
    RelativeLayout mDrawerPane;
    ImageView edit_profile,bell_icon,new_notification;
    ActionBarDrawerToggle toggle;
    /**
     * All endpoint URLs are joined from the base, directory and page constants when the field is
     * initialised, which happens before onCreate runs.
     */
    String editprofileurl = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.ACCOUNT_SETTING;
    private ActionBarDrawerToggle mDrawerToggle;
    DrawerLayout drawer;
    ListView mDrawerList;
    /**
     * The order of the add calls in onCreate sets each row's position, and selectItemFromDrawer
     * branches on that number, so inserting a row shifts the meaning of every later branch.
     */
    ArrayList<NavItem> mNavItems = new ArrayList<NavItem>();
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private Toolbar toolbar;
    ViewPagerAdapter adapter;
    private TextView mTitle;
    Dialog dialogfordeleteaccount;
    String strlogoutulr = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.LogoutPage;
    String strDeleteAccountURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.Page_NameAppDeleteAPI;
    String strnotifcationID;
    String strgetnewnotification = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.Page_NewNotification;


    /**
     * Set only by the response callback in getLeadDashbardAccountDetails and passed as extras to
     * EditProfile; they are null until a response has been parsed.
     */
    String country_id, state_id, city_id;
    String country_name, state_name, city_name;
    String changeType;
    // tab icons
    private int[] tabIcons = {
            R.drawable.ic_tab_myaccount_selecter,
            R.drawable.ic_tab_blog_selecter,
            R.drawable.ic_tab_plan_selecter,
            R.drawable.ic_tab_weight_selecter,
            R.drawable.ic_tab_need_help_selecter
    };
    String strbodytype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_dashboard);
        sessionEmailID = (TextView) findViewById(R.id.sessionEmailID);
        userName = (TextView) findViewById(R.id.userName);
        loginPreference = new LoginPreference(this);
        // Read once here. Later requests read this field when they build their parameters, so
        // after logout clears the stored values the field still holds the id read at this point.
        SESSION_USERID = loginPreference.get_USERID();
        SESSION_EMAILID = loginPreference.get_USER_EMAIL();
        SESSION_USERNAME = loginPreference.get_USER_NAME();
        netConnectivity = new NetConnectivity(this);
        // An empty stored user id means there is no session, so the stored fields are cleared and
        // the login screen replaces this activity.
        if (SESSION_USERID.equals("")) {
            loginPreference.set_USERID("", "", "", "", "", "");
            Intent i = new Intent(LeadDashboard.this, LoginActivity.class);
            startActivity(i);
            finish();
            // Returning here means no toolbar, pager, drawer or delayed requests are set up for an
            // activity that is already finishing.
            return;

        }
        toolbar = (Toolbar) findViewById(R.id.main_action_bar);

        notify = (LinearLayout) findViewById(R.id.notification_bell);
        setSupportActionBar(toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mTitle.setText("Home");
        // The built-in title is hidden so that the mTitle TextView inside the toolbar is the only
        // title shown; it is set from the page titles below.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        sessionEmailID.setText(SESSION_EMAILID);
        userName.setText(SESSION_USERNAME);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        edit_profile = (ImageView) findViewById(R.id.edit_profile);
        bell_icon= (ImageView)findViewById(R.id.bell_icon);
        new_notification= (ImageView)findViewById(R.id.new_notification);
        edit_profile.setOnClickListener(this);
        notify.setOnClickListener(this);
        mNavItems.add(new NavItem("Home", R.drawable.ic_menu_my_account));
        mNavItems.add(new NavItem("Success Stories", R.drawable.ic_menu_success_stories));
        mNavItems.add(new NavItem("BN Programs", R.drawable.ic_menu_our_programs));
        mNavItems.add(new NavItem("How We Work", R.drawable.ic_menu_how_we_work));
        mNavItems.add(new NavItem("E-kit", R.drawable.ic_menu_ekit));
        mNavItems.add(new NavItem("Speak To Our Expert", R.drawable.ic_menu_request_consultation));
        mNavItems.add(new NavItem("About Us", R.drawable.ic_menu_about_us));
        mNavItems.add(new NavItem("Order History", R.drawable.ic_menu_order_history));
        mNavItems.add(new NavItem("Logout", R.drawable.ic_menu_logout));
        mNavItems.add(new NavItem("BN Recipes", R.drawable.ic_menu_ekit));
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        viewPager = (CustomViewPager) findViewById(R.id.viewpager);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of these calls sets the tab indices: 0 Home, 1 Blogs, 2 Programs, 3 Tracker, 4
        // Need Help. tabIcons and the corner backgrounds in getTabView assume this order and a
        // count of exactly five.
        adapter.addFragment(new DashboardFragment(), "Home");
        adapter.addFragment(new HealthReadFragment(), "Blogs");
        adapter.addFragment(new PlanFragment(), "Programs");
        adapter.addFragment(new WeightTrackerFragment(), "Tracker");
        adapter.addFragment(new NeedHelpFragment(), "Need Help");
        viewPager.setAdapter(adapter);

        Intent i = getIntent();
        // Callers choose the first page with the "One" extra, and 0 (Home) is used when it is
        // missing. The title lookup indexes the list directly, so the value must be in the range 0
        // to 4. For example, drawer row 2 sends 2, which opens Programs with the title "Programs".
        int startTab = i.getIntExtra("One", 0);
        viewPager.setCurrentItem(startTab);
        mTitle.setText(adapter.mFragmentTitleList.get(startTab));
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // setupWithViewPager creates one tab per adapter page from getPageTitle. The loop below
        // then replaces each tab's view with the custom layout, so it must run after this call.
        tabLayout.setupWithViewPager(viewPager);
        for (int i1 = 0; i1 < tabLayout.getTabCount(); i1++) {
            viewPager.setEnableSwipe(false);
            TabLayout.Tab tab = tabLayout.getTabAt(i1);
            tab.setCustomView(adapter.getTabView(i1));
        }


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the toolbar title in step with the page shown; the empty-string prefix
                // converts the CharSequence to a String.
                mTitle.setText("" + adapter.mFragmentTitleList.get(position));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Calls invalidateOptionsMenu when the drawer opens and when it closes, so the options
        // menu is rebuilt for each drawer state. setDrawerListener registers it, and the second
        // toggle below is added with addDrawerListener, so both receive drawer events.
        mDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                Log.d("", "onDrawerClosed: " + getTitle());
                invalidateOptionsMenu();
            }
        };
        drawer.setDrawerListener(mDrawerToggle);

        mDrawerPane = (RelativeLayout) findViewById(R.id.drawerPane);
        mDrawerList = (ListView) findViewById(R.id.navList);

        DrawerListAdapter adapter1 = new DrawerListAdapter(this, mNavItems);
        mDrawerList.setAdapter(adapter1);

        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position is the row index in mNavItems, in the order the rows were added above.
                selectItemFromDrawer(position);

            }
        });

        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState brings this toggle's indicator into line with the drawer's current open or
        // closed state.
        toggle.syncState();

        // after a short delay, load the welcome data and the notification state on the UI thread
        new Thread() {
            // Waits three seconds on a background thread before the two calls are made. An
            // interrupt is swallowed, so the calls still go ahead, only sooner.
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                }
                // The calls are posted back to the main thread because they start requests whose
                // callbacks change views of this activity.
                runOnUiThread(new Runnable() {
                    public void run() {
                        getWelcome();
                        getNewNotiification();

                    }
                });
            }
        }.start();
    }

    /**
     * Asks the server whether unread notifications exist. An "icon_flag" of exactly "unread" shows
     * the new-notification image and hides the plain bell, and any other value does the reverse.
     * If the key is missing, getString throws, and the exception is only printed, so both icons
     * keep their current visibility.
     */
    private void getNewNotiification() {
        StringRequest sr = new StringRequest(Request.Method.POST, strgetnewnotification, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String strflag = object.getString("icon_flag");
                    if(strflag.equals("unread"))
                    {
                        new_notification.setVisibility(View.VISIBLE);
                        bell_icon.setVisibility(View.GONE);

                    }
                    else
                    {
                        bell_icon.setVisibility(View.VISIBLE);
                        new_notification.setVisibility(View.GONE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog alertDialog = new AlertDialog.Builder(LeadDashboard.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                // A reply can arrive after the activity has started finishing, for example after a
                // logout. Skipping show() in that case avoids attaching a dialog to a window that
                // is going away.
                if (!LeadDashboard.this.isFinishing()) alertDialog.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("user_id", SESSION_USERID);
                map.put("auth_key", AllConstantURL.auth_key);
                map.put("device", AllConstantURL.device);
                map.put("format", AllConstantURL.format);
                map.put("token", AllConstantURL.token);
                return map;
            }
        };
        // Each call creates a new RequestQueue with its own worker threads instead of sharing one
        // queue across requests.
        RequestQueue rq = Volley.newRequestQueue(this);
        rq.add(sr);
    }

    /**
     * Row 0 selects the Home tab in place and does not check connectivity. Rows 1 to 9 each
     * require a connection and otherwise show a toast. Whatever the result, the drawer is closed
     * at the end.
     */
    private void selectItemFromDrawer(int position) {

        if (position == 0) {
            tabLayout.getTabAt(position).select();

        } else if (position == 1) {
            if (netConnectivity.isConnected()) {
                Intent i = new Intent(LeadDashboard.this, SuccessStoriesFragment.class);
                startActivity(i);
            } else {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();

            }


        } else if (position == 2) {
            if (netConnectivity.isConnected()) {
                // Starts a new dashboard opened on the Programs tab (index 2). This activity is
                // not finished here, so the new instance is placed above it.
                Intent i = new Intent(LeadDashboard.this, LeadDashboard.class);
                i.putExtra("One", 2);
                startActivity(i);
            } else {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();

            }


        } else if (position == 3) {
            if (netConnectivity.isConnected()) {
                Intent i = new Intent(LeadDashboard.this, HowWeWorkActivity.class);
                startActivity(i);
            } else {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();

            }


        } else if (position == 4) {
            if (netConnectivity.isConnected()) {
                Intent i = new Intent(LeadDashboard.this, E_kitActivity.class);
                startActivity(i);
            } else {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();

            }


        } else if (position == 5) {
            if (netConnectivity.isConnected()) {
                Intent i = new Intent(LeadDashboard.this, ConsultationActivity.class);
                startActivity(i);
            } else {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();

            }


        } else if (position == 6) {
            if (netConnectivity.isConnected()) {
                Intent i = new Intent(LeadDashboard.this, AboutUsActivity.class);
                startActivity(i);
            } else {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();

            }


        }

        else if (position == 7) {
            if (netConnectivity.isConnected()) {
                 Intent i = new Intent(LeadDashboard.this, MyOrderHistory.class);
                startActivity(i);
            } else {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();

            }

        }

        else if (position == 8) {
            if (netConnectivity.isConnected()) {
                // The stored session values are cleared before login is shown and this activity
                // finishes. getLogout is called afterwards and still sends the id held in
                // SESSION_USERID, which was read in onCreate.
                loginPreference.set_USERID("", "", "", "", "0", "");
                Intent i = new Intent(LeadDashboard.this, LoginActivity.class);
                startActivity(i);
                finish();
                getLogout();
            } else {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();

            }

        } else if (position == 9) {
            if (netConnectivity.isConnected()) {
                startActivity(new Intent(LeadDashboard.this, ReceipeFragment.class));
            } else {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();
            }
        }

        // This local variable shadows the field of the same name and looks up the same layout
        // again. Closing it runs for every row, including the offline cases.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);

    }

    /**
     * Shows the account-removal confirmation built from the carddeleteaccount layout.
     * setCancelable(false) stops the back key and outside taps from closing it, so the cancel text
     * is the way to dismiss it.
     */
    private void getDeleteAccount() {
        dialogfordeleteaccount = new Dialog(LeadDashboard.this);
        dialogfordeleteaccount.setContentView(R.layout.carddeleteaccount);
        TextView txtcancel = (TextView) dialogfordeleteaccount.findViewById(R.id.txtcancel);
        TextView txtdelete = (TextView) dialogfordeleteaccount.findViewById(R.id.txtdelete);

        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogfordeleteaccount.dismiss();
            }
        });
        txtdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialogfordeleteaccount.setCancelable(false);
        dialogfordeleteaccount.show();

    }

    /**
     * Sends the user id and email to the account-removal endpoint. Only a "response_status" of
     * exactly "SUCCESS" clears the session, opens login and finishes this activity; any other
     * status just shows the server's "response_message". A reply that lacks either key throws, and
     * the exception is only printed.
     */
    private void getdeleteApifunction() {
        StringRequest sr = new StringRequest(Request.Method.POST, strDeleteAccountURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject mainJosnobject = new JSONObject(response);
                    String strmeesage = mainJosnobject.getString("response_message");
                    String getstatus=mainJosnobject.getString("response_status");
                    if(getstatus.equals("SUCCESS"))
                    {
                        loginPreference.set_USERID("", "", "", "", "", "");
                        Intent i = new Intent(LeadDashboard.this, LoginActivity.class);
                        startActivity(i);
                        finish();
                        // The toast is raised after finish(); it still appears, because a toast is
                        // not tied to the activity window.
                        Toast.makeText(LeadDashboard.this, strmeesage, Toast.LENGTH_SHORT).show();

                    }
                    else
                    {
                        Toast.makeText(LeadDashboard.this, strmeesage, Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog alertDialog = new AlertDialog.Builder(LeadDashboard.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                if (!LeadDashboard.this.isFinishing()) alertDialog.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("user_id", SESSION_USERID);
                map.put("user_email", SESSION_EMAILID);
                map.put("auth_key", AllConstantURL.auth_key);
                map.put("device", AllConstantURL.device);
                map.put("format", AllConstantURL.format);
                map.put("token", AllConstantURL.token);
                return map;
            }
        };
        RequestQueue rq = Volley.newRequestQueue(this);
        rq.add(sr);
    }

    /**
     * Notifies the server of a logout. A successful reply is ignored, and only a failure leads to
     * the network dialog.
     */
    private void getLogout() {
        StringRequest sr = new StringRequest(Request.Method.POST, strlogoutulr, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog alertDialog = new AlertDialog.Builder(LeadDashboard.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                // When this request comes from the logout row, finish() has already been called,
                // so isFinishing() is true and the dialog is not shown.
                if (!LeadDashboard.this.isFinishing()) alertDialog.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("user_id", SESSION_USERID);
                map.put("auth_key", AllConstantURL.auth_key);
                map.put("device", AllConstantURL.device);
                map.put("format", AllConstantURL.format);
                map.put("token", AllConstantURL.token);
                return map;
            }
        };
        RequestQueue rq = Volley.newRequestQueue(this);
        rq.add(sr);
    }

    @Override
    public void onClick(View view) {
        // Views are matched by reference. The two checks are separate ifs rather than else-if, so
        // each click is tested against both views.
        if (view == edit_profile) {
            if (netConnectivity.isConnected()) {
                getLeadDashbardAccountDetails();
                Intent in = new Intent(LeadDashboard.this, EditProfile.class);
                in.putExtra("country_id", country_id);
                in.putExtra("country_name", country_name);
                in.putExtra("state_id", state_id);
                in.putExtra("state_name", state_name);
                in.putExtra("city_id", city_id);
                in.putExtra("city_name", city_name);
                in.putExtra("ChangeType", "LeadDashborad");
                getAccountDetails();
                startActivity(in);
            } else {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();

            }
        }
        if(view==notify)
        {
            if(netConnectivity.isConnected())
            {
               Intent i=new Intent(LeadDashboard.this, NotificationActivity.class);
               startActivity(i);

            }
            else
            {
                Toast.makeText(this, "No Internet connection", Toast.LENGTH_SHORT).show();

            }

        }
    }


    /**
     * Loads account details for the dashboard screen and copies the country, state and city names
     * and ids into the fields. The keys are read in order, so if one is missing, the fields before
     * it already hold new values and the rest keep their old ones.
     */
    private void getLeadDashbardAccountDetails() {
        StringRequest sr = new StringRequest(Request.Method.POST, editprofileurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject mainJosnobject = new JSONObject(response);
                    country_name = mainJosnobject.getString("country");
                    state_name = mainJosnobject.getString("state");
                    city_name = mainJosnobject.getString("city");
                    country_id = mainJosnobject.getString("country_id");
                    state_id = mainJosnobject.getString("state_id");
                    city_id = mainJosnobject.getString("city_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AlertDialog alertDialog = new AlertDialog.Builder(LeadDashboard.this).create();
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                if (!LeadDashboard.this.isFinishing()) alertDialog.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("auth_key", AllConstantURL.auth_key);
                map.put("device", AllConstantURL.device);
                map.put("format", AllConstantURL.format);
                map.put("token", AllConstantURL.token);
                map.put("user_id", SESSION_USERID);
                map.put("screen_name", AllConstantURL.Screen_dashboard_health_score_report);
                return map;
            }
        };
        RequestQueue rq = Volley.newRequestQueue(this);
        rq.add(sr);
    }


    /**
     * Keeps two parallel lists, fragments and titles, which addFragment appends to together so
     * that index i means the same page in both. getItem returns the instances created in onCreate
     * rather than building new ones.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        /**
         * Declared private but read directly by the outer activity for the toolbar title, which
         * Java allows for members of an inner class.
         */
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

       @Override
        public CharSequence getPageTitle(int position) {

            return mFragmentTitleList.get(position);
        }
        /**
         * Builds one tab's view: the title and icon come from the same index, positions 0 and 4
         * get the rounded left and right backgrounds, and the others get plain white. For example,
         * position 2 gives "Programs", the plan icon and a white background.
         */
        public View getTabView(int position) {
            View root = LayoutInflater.from(LeadDashboard.this).inflate(R.layout.custom_tab_item, null);
            RelativeLayout parent = (RelativeLayout) root.findViewById(R.id.parent);

            TextView textView = (TextView) root.findViewById(R.id.tab_item_text);
            textView.setText(mFragmentTitleList.get(position));
            ImageView tabItemImageView = (ImageView) root.findViewById(R.id.tab_item_imageview);
            tabItemImageView.setImageResource(tabIcons[position]);
            if (position == 0) {
                parent.setBackgroundResource(R.drawable.tab_left_corner_bg);
            } else if (position == 4) {
                parent.setBackgroundResource(R.drawable.tab_right_corner_bg);

            } else {
                parent.setBackgroundColor(getResources().getColor(R.color.white));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // setElevation exists only from Lollipop onward, which is why it is guarded. The
                // tab is raised to twice the toolbar's elevation.
                parent.setElevation(toolbar.getElevation() * 2);
            }
            return root;
        }
    }


    private void getAccountDetails() {

    }

    private void getWelcome() {
     }


}
