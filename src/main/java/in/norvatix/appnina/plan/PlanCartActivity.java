/*
 * Shows the checkout cart for one program. On creation it posts the user id, program type id and
 * session id to the billing endpoint and fills the buyer and price views from the JSON reply.
 * Every tap goes through the single onClick: it can open a terms dialog, post a coupon code that
 * refreshes the prices, or open a country dialog filled from the server. Checkout posts the edited
 * address, phone and zip code, checks terms and fields, then asks the server for an order id and
 * hands it to MyRazorPay with the gateway amount. The string fields are state shared between the
 * Volley callbacks and the click handler; for example, strprice is set by the cart fetch, can be
 * replaced by a coupon reply, and is then sent as the payable amount.
 */
package in.norvatix.appnina.plan;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Dashboard.LeadDashboard;
import in.norvatix.appnina.R;
import in.norvatix.appnina.RazorpayGateway.MyRazorPay;
import in.norvatix.appnina.billingAddress.CountryBillingAdapter;
import in.norvatix.appnina.billingAddress.CountryBillingModel;
import in.norvatix.appnina.session.LoginPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so the terms link, coupon button, checkout button,
 * checkbox and country field share one handler that tells them apart by comparing the clicked
 * view's reference.
 */
public class PlanCartActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int PAYPAL_REQUEST_CODE = 7272;
    private static final String TAG = "Plancart";

    /**
     * Posted once from onCreate to load the buyer details, program details and prices.
     */
    String getcartbillingdetailsURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_getcartbillingdetails;
    String strtermsofuser_URL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_termsofuse;
    String strEbsdetailsURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.Page_getPaymentEBS;
    String strPaypaldetailsURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.Page_getPaymentPayPal;
    /**
     * Same page as getcartbillingdetailsURL. The coupon request sends the same parameters plus
     * coupon_code, and the server replies with recalculated prices.
     */
    String strinstercouponDetails = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGENAME_getcartbillingdetails;
    /**
     * Receives the address, zip code and phone on every checkout tap.
     */
    String updateBillingAdressPlanListActivityURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.Page_BillingCountryUpdate;

    /**
     * Country used to pick the currency and to create the order. It is filled from the cart reply,
     * or from the launching intent's country_name extra when the reply's value is empty, and it is
     * read again from txt_country_name at checkout.
     */
    String strcountry;
    TextView txt_first_name,
            txt_email_id,
            txt_name,
            txt_country_name,
            txt_pincode,
            txt_mobile_no1,
            txt_program_price,
            txt_coupon_amount,
            txt_discount_price,
            txt_total_price,
            txt_program_name,
            txtlayoutcoupon,
            txt_program_type,gatewayprice;
    EditText txtAddress,txt_coupon_code;
    String strprogramname;
    String strprogramtype;
    String strprogramprice;
    String strdiscountprice;
    String strtotalprice;
    String strcouponamt;
    String strallow_couponCondition;
    String strcouponcode;
    LoginPreference loginPreference;
    String SESSION_USERID;
    String SESSION_EMAILID;
    //To Check Check Box
    CheckBox cb1;
    /**
     * Serves as the terms flag. "NA" means not accepted; the checkbox handler puts in other text
     * when the box is checked, and checkout only tests for "NA".
     */
    String strDefaultCheckboxvalue = "NA";
    //Coupon Button
    Button apply, Appcheckout;
    // country adapter
    in.norvatix.appnina.billingAddress.CountryBillingAdapter adapter;
    /**
     * Backing list for the country dialog. A new empty list replaces it each time the dialog
     * opens, and select then fills it.
     */
    ArrayList<CountryBillingModel> arrayList;
    /**
     * Country list endpoint, posted with the credentials and user id each time the picker opens.
     */
    String strbillingcategoryurl = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.COUNTRY_List;
    // Razorpay order creation
    String strPageOrderIDCreateUrl1 = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.Page_Razorpaylist;
    // get perticuler session value
    String psession_id;
    /**
     * Sent as program_type_id on the cart and coupon requests. p_idd is sent as session_id on the
     * cart and coupon requests and passed to MyRazorPay; psession_id only goes to the country
     * adapter.
     */
    String ProgrammID;

    CardView layoutcouponcard;

    TextView terms_condition;
    String strname;
    String straddress;
    String strphone;
    String strpincode;
    //Multiple Session ID
    String p_idd;
    // currency
    String currency = "USD";
    /**
     * Label for the discount row; it is made visible together with the discount price when the
     * reply disallows coupons.
     */
    TextView txt_discount_price_lay;
    String gateway_price;
    /**
     * Payable amount. The cart fetch sets it from gateway_price, every coupon reply replaces it,
     * order creation posts it as amount, and MyRazorPay receives it as payableamount.
     */
    String strprice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plan_cart_activity);

        // The session user id and email and the intent's ids are read before the cart request is
        // queued, so getParams finds them set when Volley builds the request body.
        loginPreference = new LoginPreference(PlanCartActivity.this);
        this.SESSION_USERID = loginPreference.get_USERID();
        this.SESSION_EMAILID = loginPreference.get_USER_EMAIL();
        this.ProgrammID = getIntent().getStringExtra("ProgrammID");
        this.psession_id = getIntent().getStringExtra("psession_id");
        this.p_idd = getIntent().getStringExtra("p_idd");

        Toolbar toolbar = findViewById(R.id.plan_cart_toolbar);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        toolbar_title.setText("Cart");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        // The navigation arrow just finishes this activity, returning to whichever screen launched
        // the cart.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ImageView card_arrow_img = (ImageView) findViewById(R.id.card_arrow_img);

        txt_first_name = findViewById(R.id.txt_first_name);
        txt_email_id = findViewById(R.id.txt_email_id);
        txt_name = findViewById(R.id.txt_name);
        txt_country_name = findViewById(R.id.txt_country_name);
        txt_pincode = findViewById(R.id.txt_pincode);
        txt_mobile_no1 = findViewById(R.id.txt_mobile_no1);
        txt_program_price = findViewById(R.id.txt_program_price);
        txt_coupon_amount = findViewById(R.id.txt_coupon_amount);
        txt_discount_price = findViewById(R.id.txt_discount_price);
        txt_total_price = findViewById(R.id.txt_total_price);
        txt_program_name = findViewById(R.id.txt_program_name);
        txt_program_type = findViewById(R.id.txt_program_type);
        txt_name = findViewById(R.id.txt_name);
        txtlayoutcoupon = findViewById(R.id.txtlayoutcoupon);
        terms_condition = (TextView) findViewById(R.id.terms_condition);
        txt_discount_price_lay = (TextView) findViewById(R.id.txt_discount_price_lay);
        gatewayprice = (TextView) findViewById(R.id.gateway_price);

        layoutcouponcard = (CardView) findViewById(R.id.layoutcouponcard);

        txtAddress = (EditText) findViewById(R.id.txtAddress);
        txt_coupon_code = (EditText) findViewById(R.id.txt_coupon_code);

        cb1 = (CheckBox) findViewById(R.id.cb1);
        apply = (Button) findViewById(R.id.btn_apply);
        Appcheckout = (Button) findViewById(R.id.Appcheckout);
        terms_condition.setOnClickListener(this);
        apply.setOnClickListener(this);
        Appcheckout.setOnClickListener(this);
        cb1.setOnClickListener(this);

        // txt_country_name is looked up again and given the shared click listener, so a tap on it
        // opens the country picker dialog.
        txt_country_name = (EditText) findViewById(R.id.txt_country_name);
        txt_country_name.setOnClickListener(this);

        // Starts the asynchronous cart load; the views keep their layout contents until the reply
        // is handled.
        getcartbillingdetails();

    }
    //Get cart billing information
    private void getcartbillingdetails(){
        StringRequest stringRequest = new StringRequest(Request.Method.POST, getcartbillingdetailsURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Every getString call comes before any setText, so a reply missing any one
                    // key throws JSONException, which is only printed, and every view is left
                    // unfilled.
                    JSONObject jsonObject= new JSONObject(response);
                    String firstname = jsonObject.getString("first_name");
                    String emailid = jsonObject.getString("email_id");
                    strphone = jsonObject.getString("mobile_no1");
                    strcountry = jsonObject.getString("country_name");
                    strpincode = jsonObject.getString("pincode");
                    strprogramname = jsonObject.getString("program_name");
                    strprogramtype = jsonObject.getString("program_type");
                    strprogramprice = jsonObject.getString("program_price");
                    strdiscountprice = jsonObject.getString("discount_price");
                    strtotalprice = jsonObject.getString("total_price");
                    strcouponamt = jsonObject.getString("coupon_amount");
                    strname = jsonObject.getString("first_name");
                    strallow_couponCondition = jsonObject.getString("allow_coupon");
                    straddress=jsonObject.getString("address");
                    strprice=jsonObject.getString("gateway_price");
                    txt_first_name.setText(firstname);
                    txt_email_id.setText(emailid);
                    txt_mobile_no1.setText(strphone);
                    // An empty country in the reply falls back to the launching intent's
                    // country_name extra; a non-empty one is shown as received.
                    if (strcountry.equals("")){
                        strcountry= getIntent().getStringExtra("country_name");
                        txt_country_name.setText(strcountry);
                    }else {
                        strcountry = jsonObject.getString("country_name");
                        txt_country_name.setText(strcountry);
                    }
                    txt_pincode.setText(strpincode);
                    txt_program_name.setText(strprogramname);
                    txt_program_type.setText(strprogramtype);
                    // Prices arrive as HTML fragments and go through Html.fromHtml, so any markup
                    // in them is shown as styled text rather than as tags.
                    txt_program_price.setText(Html.fromHtml(strprogramprice));
                    txt_discount_price.setText(Html.fromHtml(strdiscountprice));
                    txt_total_price.setText(Html.fromHtml(strtotalprice));
                    txtAddress.setText(straddress);
                    gatewayprice.setText(strprice);
                    // Only the exact value "Yes" shows the coupon entry views; any other value,
                    // including "yes" in lower case, hides all three of them.
                    if (strallow_couponCondition.equals("Yes")) {
                        txt_coupon_amount.setVisibility(View.VISIBLE);
                        txtlayoutcoupon.setVisibility(View.VISIBLE);
                        layoutcouponcard.setVisibility(View.VISIBLE);
                    } else {
                        txt_coupon_amount.setVisibility(View.GONE);
                        txtlayoutcoupon.setVisibility(View.GONE);
                        layoutcouponcard.setVisibility(View.GONE);
                    }

                    // Only "No" forces the discount row visible. For any other value, including
                    // "Yes", the discount row keeps whatever visibility the layout gave it.
                    if (strallow_couponCondition.equals("No")) {
                        txt_discount_price.setVisibility(View.VISIBLE);
                        txt_discount_price_lay.setVisibility(View.VISIBLE);
                    }


                    txt_coupon_amount.setText(Html.fromHtml(strcouponamt));
                    txt_name.setText(strname);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error, the dashboard is started first. This alert is
                // shown only if the activity is not already finishing, and its single neutral
                // button only dismisses it.
                final AlertDialog alertDialog = new AlertDialog.Builder(PlanCartActivity.this).create();
                Intent intent=new Intent(PlanCartActivity.this, LeadDashboard.class);
                startActivity(intent);
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                if (!isFinishing()) alertDialog.show();
            }
        }){

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);
                params.put("user_id", SESSION_USERID);
                params.put("program_type_id", ProgrammID);
                params.put("session_id", p_idd);

                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }

    @Override
    public void onClick(View v) {
        // The three editable billing fields are copied on every tap, whichever view was clicked,
        // so the billing update and the order request post what is on screen at that moment.
        straddress = txtAddress.getText().toString();
        strphone = txt_mobile_no1.getText().toString();
        strpincode = txt_pincode.getText().toString();

        // These are separate ifs, not else-ifs, but each compares v with a different registered
        // view, so at most one branch runs per tap.
        if (v == terms_condition) {
            SelectTermsCodition();
        }

        if (v == apply) {
            strcouponcode = txt_coupon_code.getText().toString();
            // An empty code is rejected here without a request; any non-empty text, even
            // whitespace, is sent to the server.
            if (strcouponcode.equals("")) {
                txt_coupon_code.setError("Please Enter Valid Coupon Code");
            } else {
                getinsertCuponfunction(strcouponcode);
            }
        }


        if (v == Appcheckout) {

            // The billing update is posted before the checks below, so it goes out on every
            // checkout tap, even when a check then stops checkout.
            getUpdateBillingdata();
            // The checks run in order and stop at the first failure: terms accepted, then address,
            // phone and zip code, then country.
            if (strDefaultCheckboxvalue.equals("NA")) {
                Toast.makeText(PlanCartActivity.this, "Please Check Terms and Condition", Toast.LENGTH_SHORT).show();
            } else if (straddress.equals("")) {
                txtAddress.setError("Please Mention your Address");
            } else if (strphone.equals("")) {
                txt_mobile_no1.setError("Please Enter Your Phone Number");
            } else if (strpincode.equals("")) {
                txt_pincode.setError("Please Enter Zip Code");
            }
            else if (!TextUtils.isEmpty(strcountry)) {
                // Hiding the button blocks repeat taps while the order request is in flight;
                // callRazorpay shows it again on a non-SUCCESS reply, a parse failure or a network
                // error.
                Appcheckout.setVisibility(View.GONE);
                Toast.makeText(PlanCartActivity.this, "Processing", Toast.LENGTH_SHORT).show();

                // The text on screen then replaces the field, and only the exact text "India"
                // switches the currency: "India" gives INR, while "india" or "INDIA" keeps the
                // default USD. Nothing in this class sets currency back to USD, so once it is INR
                // it stays INR for the life of the activity.
                strcountry = txt_country_name.getText().toString();
                if (strcountry.equals("India")) {
                    currency = "INR";
                }
                Toast.makeText(PlanCartActivity.this, "Loading...", Toast.LENGTH_SHORT).show();
                callRazorpay();

            } else if (TextUtils.isEmpty(strcountry)) {
                currency = "INR";
                getCountryAdapter();
            }
        }
        if (v == cb1) {
            // The checkbox state is copied into the flag on each click, so unchecking the box puts
            // back "NA" and blocks checkout again.
            strDefaultCheckboxvalue = (cb1.isChecked()) ? "Terms Condition is  checked" : "NA";
        }
        if (v == txt_country_name) {
            getCountryAdapter();
        }
    }

    /**
     * Posts the address, zip code and phone copied in onClick. The reply is only parsed and has no
     * effect on the screen; an error shows the Volley message in a toast.
     */
    private void getUpdateBillingdata() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, updateBillingAdressPlanListActivityURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(PlanCartActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("token", AllConstantURL.token);
                params.put("format", AllConstantURL.format);
                params.put("user_id", SESSION_USERID);
                params.put("address", straddress);
                params.put("format", AllConstantURL.format);
                params.put("zipcode", strpincode);
                params.put("phone", strphone);


                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }


    /*

    // Call Razorpay API's
     */
    private void callRazorpay() {

        // Asks the server to create an order for strprice in the chosen currency. It sends the
        // program name and type, country, address, phone and zip code, read when Volley builds the
        // body.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, strPageOrderIDCreateUrl1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String order_id = jsonObject.getString("order_id");
                    String response_status = jsonObject.getString("response_status");
                    String merchantID = jsonObject.getString("merchantID");
                    String CurrencyType = jsonObject.getString("CurrencyType");

                    // Only the exact status "SUCCESS" moves on to payment; any other status shows
                    // the checkout button again so the user can retry.
                    if (response_status.equals("SUCCESS")) {
                        Intent intent = new Intent(PlanCartActivity.this, MyRazorPay.class);
                        // All extras that launched the cart are copied first. The order id,
                        // merchant id, currency type, amount, session id and phone are then added,
                        // replacing any extras with the same names.
                        intent.putExtras(getIntent());
                        intent.putExtra("payableamount",strprice);
                        intent.putExtra("serverorderID", order_id);
                        intent.putExtra("servermerchantID", merchantID);
                        intent.putExtra("serverCurrencyType", CurrencyType);
                        intent.putExtra("session_id",p_idd);
                        intent.putExtra("strphone",strphone);

                        startActivity(intent);

                        // Finishing the cart removes it from the back stack, so leaving the
                        // payment screen does not come back to it.
                        finish();


                    } else {
                        Appcheckout.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // A reply without any one of order_id, response_status, merchantID or
                    // CurrencyType ends up here, and the checkout button is shown again.
                    e.printStackTrace();
                    Appcheckout.setVisibility(View.VISIBLE);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(PlanCartActivity.this, "Error", Toast.LENGTH_SHORT).show();
                Appcheckout.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("amount", strprice);
                params.put("user_id", SESSION_USERID);
                params.put("email_id", SESSION_EMAILID);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);
                params.put("program_session", strprogramtype);
                params.put("currency", currency);
                params.put("program_name", strprogramname);
                params.put("country", strcountry);
                params.put("address", straddress);
                params.put("phone", strphone);
                params.put("zipcode", strpincode);


                return params;
            }

        };
        Volley.newRequestQueue(this).add(stringRequest);
    }

    // Get Country Adapter
    private void getCountryAdapter() {
        // Builds a new dialog and a new list on each call, so reopening it does not show duplicate
        // countries. The dialog appears at once, empty, and fills when the server reply reaches
        // select.
        final android.app.Dialog dialog = new android.app.Dialog(this);
        dialog.setContentView(R.layout.cardbillingaddress);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        arrayList = new ArrayList<>();
        // The adapter gets the list it will show, along with the program id and both session ids.
        adapter = new CountryBillingAdapter(PlanCartActivity.this, arrayList,ProgrammID,psession_id,p_idd);
        recyclerView.setAdapter(adapter);
        getCallCountryListServer();
        dialog.show();

    }

    // country api call
    private void getCallCountryListServer() {

        // A reply that does not parse, or has no "result" array, is only printed, so the dialog
        // list can stay empty; a network error shows the Volley message in a toast.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, strbillingcategoryurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    select(obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(PlanCartActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);
                params.put("user_id", SESSION_USERID);
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Appends one model per entry of the "result" array, taking country_name and country_id from
     * each entry, and then notifies the adapter once after the loop. An empty array adds nothing.
     */
    private void select(JSONObject object) throws JSONException {

        JSONArray result = object.getJSONArray("result");

        for (int i = 0; i < result.length(); i++) {
            CountryBillingModel model = new CountryBillingModel();
            JSONObject jsonObj = result.getJSONObject(i);
            String strcountry = jsonObj.getString("country_name");
            String strcountry_id = jsonObj.getString("country_id");

            model.setFeedCountryname(strcountry);
            model.setFeedCountryId(strcountry_id);
            arrayList.add(model);
        }
        adapter.notifyDataSetChanged();
    }
    /* api call for coupon data */



    private void getinsertCuponfunction(final String strcouponcode) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, strinstercouponDetails, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    final String response_message = jsonObject.getString("response_message");
                    Toast.makeText(PlanCartActivity.this, strprice, Toast.LENGTH_SHORT).show();
                    // The reply replaces all four displayed prices and strprice before
                    // response_message is checked. A rejected code ("NA") therefore also changes
                    // the shown prices and the payable amount to whatever the server returned.
                    strprogramprice = jsonObject.getString("program_price");
                    strdiscountprice = jsonObject.getString("discount_price");
                    strtotalprice = jsonObject.getString("total_price");
                    strcouponamt = jsonObject.getString("coupon_amount");
                    strprice = jsonObject.getString("gateway_price");

                    txt_program_price.setText(Html.fromHtml(strprogramprice));
                    txt_discount_price.setText(Html.fromHtml(strdiscountprice));
                    txt_total_price.setText(Html.fromHtml(strtotalprice));
                    txt_coupon_amount.setText(Html.fromHtml(strcouponamt));

                    // The server marks an invalid code with the message "NA", which is shown as a
                    // field error; any other message is shown in a toast.
                    if (response_message.equals("NA")) {
                        txt_coupon_code.setError("Please Enter Valid Coupon Code");
                    } else {
                        Toast.makeText(PlanCartActivity.this, response_message, Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same failure handling as the cart fetch: the dashboard is started, then the
                // alert is shown only if this activity is not finishing.
                final AlertDialog alertDialog = new AlertDialog.Builder(PlanCartActivity.this).create();
                Intent intent=new Intent(PlanCartActivity.this, LeadDashboard.class);
                startActivity(intent);
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                if (!isFinishing()) alertDialog.show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);
                params.put("user_id", SESSION_USERID);
                params.put("program_type_id", ProgrammID);
                params.put("session_id", p_idd);
                // The code comes from the final parameter, which the anonymous request captures so
                // it can still read the value when Volley builds the body later.
                params.put("coupon_code", strcouponcode);


                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }

    // Terms and Condition alert
    private void SelectTermsCodition() {

        // Fetches the terms title and text on every tap rather than keeping them, and builds the
        // popup only once the reply has parsed.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, strtermsofuser_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);


                    String terms_users_title = jsonObject.getString("termsofuse_title");
                    String terms_users_text = jsonObject.getString("termsofuse_text");


                    final Dialog dailog = new Dialog(PlanCartActivity.this);

                    dailog.setContentView(R.layout.cardtermsconditionpopup);
                    final TextView tc = dailog.findViewById(R.id.tc);
                    final TextView textDetails = dailog.findViewById(R.id.textDetails);
                    final ImageView terms_and_cond_close = dailog.findViewById(R.id.terms_and_cond_close);
                    tc.setText(terms_users_title);
                    textDetails.setText(terms_users_text);
                    // The popup is shown only if the activity is not finishing when the reply
                    // arrives, because a dialog cannot be shown on the window of a finishing
                    // activity.
                    if (!isFinishing()) dailog.show();
                    terms_and_cond_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dailog.dismiss();

                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Same failure handling as the other requests: the dashboard is started, then the
                // alert is shown only if this activity is not finishing.
                final AlertDialog alertDialog = new AlertDialog.Builder(PlanCartActivity.this).create();
                Intent intent=new Intent(PlanCartActivity.this, LeadDashboard.class);
                startActivity(intent);
                alertDialog.setMessage("There might be network issue");
                alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                if (!isFinishing()) alertDialog.show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("token", AllConstantURL.token);
                params.put("format", AllConstantURL.format);
                // Only the app-wide credentials are sent; the terms request carries no user or
                // program data.
                return params;
            }
        };

        Volley.newRequestQueue(this).add(stringRequest);
    }
    // share menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the share menu; returning true makes the menu show in the toolbar.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    // Share Dialog Option
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item sends a fixed plain-text link through the system chooser. Every
        // selection, including the share item, then falls through to the superclass handler.
        if (item.getItemId() == R.id.txtShareIcon) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=in.norvatix.appnina");
            sendIntent.setType("text/plain");
            startActivity(Intent.createChooser(sendIntent, null));
        }

        return super.onOptionsItemSelected(item);
    }
}
