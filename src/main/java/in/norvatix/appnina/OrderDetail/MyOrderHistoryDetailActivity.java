/*
 * Shows one order's details and lets the user pay its balance. The order id arrives as the
 * "Order_ID" intent extra; it is shown at once and sent with the detail request, whose response
 * fills the date, title, type and amount fields. The PayBalance button sends a second request with
 * the same parameters. On a SUCCESS status, that reply's top-level keys are copied as string
 * extras into an intent for EBSGateWay. The account layout opens LeadDashboard and closes this
 * screen.
 */
package in.norvatix.appnina.OrderDetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Dashboard.LeadDashboard;
import in.norvatix.appnina.EBS.EBSGateWay;
import in.norvatix.appnina.R;
import in.norvatix.appnina.session.LoginPreference;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderHistoryDetailActivity extends AppCompatActivity implements View.OnClickListener{

    String SESSION_USERID,Order_ID,SESSION_EMAILD;
    LoginPreference loginPreference;
    private Toolbar toolbar;
    private TextView mTitle;
    TextView txtorderDate,txtOrderNo,txtProgrammTitle,txtRenewal,txtMRP,txtDiscount,txtWalletDiscount,txtAmount,txtBalanceMount;
    RelativeLayout go_to_my_account;
    Button PayBalance;

    String strResponseHistoryDetails = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME + AllConstantURL.PAGE_ORDERHISTORYDETAILS;
    String strResponsePartPayDetails = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME+ AllConstantURL.Page_ResponsePartPayDetails;
    String amount, program_session,mobile_number ,email_id , p_idd,country, program_name,payableamount;
    String user_id;

    String setTransactionAmount, setTransactionCurrency, setTransactionDateTime, setConsumerAccountNo,
            setTransactionReference,  setTransactionIdentifier, setMerchantIdentifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_history_detail_activity);

        loginPreference = new LoginPreference(this);
        SESSION_USERID = loginPreference.get_USERID();
        SESSION_EMAILD = loginPreference.get_USER_EMAIL();

        txtorderDate = (TextView)findViewById(R.id.txtorderDate);
        txtOrderNo = (TextView)findViewById(R.id.txtOrderNo);
        txtProgrammTitle = (TextView)findViewById(R.id.txtProgrammTitle);
        txtRenewal = (TextView)findViewById(R.id.txtRenewal);
        txtMRP = (TextView)findViewById(R.id.txtMRP);
        txtDiscount = (TextView)findViewById(R.id.txtDiscount);
        txtWalletDiscount = (TextView)findViewById(R.id.txtWalletDiscount);
        txtAmount = (TextView)findViewById(R.id.txtAmount);
        txtBalanceMount = (TextView)findViewById(R.id.txtBalanceMount);
        PayBalance = (Button)findViewById(R.id.PayBalance);

        // getStringExtra returns null when no "Order_ID" extra was passed, and the TextView then
        // shows empty text.
        Order_ID = getIntent().getStringExtra("Order_ID");
        txtOrderNo.setText(Order_ID);

        toolbar = (Toolbar) findViewById(R.id.order_histrory_toolbar);
        setSupportActionBar(toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        mTitle.setText("My Order History");
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The back arrow simply finishes this activity and returns to whatever started it.
        toolbar.setNavigationIcon(R.drawable.ic_action_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyOrderHistoryDetailActivity.this.finish();
            }
        });
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        go_to_my_account = (RelativeLayout)findViewById(R.id.go_to_my_account_lay);
        // This activity is the click listener for both the layout and the button; onClick tells
        // them apart by reference.
        go_to_my_account.setOnClickListener(this);
        PayBalance.setOnClickListener(this);
        // The order id must be read from the intent before this call, because getParams sends it.
        getOrderHistoryList();
    }

    private void getOrderHistoryList() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, strResponseHistoryDetails,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // getString throws at the first missing key, so views set before that
                            // key keep their new text and the rest keep their layout text.
                            txtorderDate.setText(jsonObject.getString("date"));
                            txtProgrammTitle.setText(jsonObject.getString("program_name"));
                            txtRenewal.setText(jsonObject.getString("order_type"));

                            // Amounts pass through Html.fromHtml, so any HTML markup or entities
                            // in the server strings are rendered instead of shown as raw text.
                            txtMRP.setText(Html.fromHtml(jsonObject.getString("prog_amt")));
                            txtDiscount.setText(Html.fromHtml(jsonObject.getString("discount")));
                            txtWalletDiscount.setText(Html.fromHtml(jsonObject.getString("wallet_discount")));
                            txtAmount.setText(Html.fromHtml(jsonObject.getString("paid_amount")));
                            txtBalanceMount.setText(Html.fromHtml(jsonObject.getString("balance")));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        AlertDialog alertDialog = new AlertDialog.Builder(MyOrderHistoryDetailActivity.this).create();
                        alertDialog.setMessage("There might be network issue");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        // Same guard as in the list screen: the dialog is shown only while the
                        // activity is not finishing.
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
                // The only parameter that differs from the list request; it selects which order
                // the server describes.
                params.put("order_id", Order_ID);
                return params;
            }

        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);

    }

    @Override
    public void onClick(View v) {

        if (v == go_to_my_account){
            Intent intent = new Intent(MyOrderHistoryDetailActivity.this, LeadDashboard.class);
            startActivity(intent);
            // Finishing here removes the detail screen from the back stack, so Back from the
            // dashboard does not return to it.
            finish();

        }

        else if (v == PayBalance){
            // Each tap sends a new request; no flag stops a second tap while one is still pending.
            getPartPayDetails();
        }
    }

    /**
     * Pays the order's balance: the part-pay details name every extra EBSGateWay reads, and are
     * handed to it as they come.
     */
    private void getPartPayDetails() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, strResponsePartPayDetails,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "response_status" throws and is caught below, so nothing
                            // happens. The comparison is exact and case-sensitive, so "success"
                            // takes the failure branch.
                            if (jsonObject.getString("response_status").equals("SUCCESS")) {
                                Intent intent = new Intent(MyOrderHistoryDetailActivity.this, EBSGateWay.class);
                                // Every top-level key is copied, including response_status itself.
                                // getString turns non-string values into text, so
                                // {"response_status":"SUCCESS","amount":500} gives the extras
                                // "SUCCESS" and "500".
                                for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
                                    String key = keys.next();
                                    intent.putExtra(key, jsonObject.getString(key));
                                }
                                startActivity(intent);
                            } else {
                                // The server's "response_message" is shown; if that key is also
                                // missing, the JSONException is caught and no message appears.
                                Toast.makeText(MyOrderHistoryDetailActivity.this, jsonObject.getString("response_message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures here show Volley's error message as a toast rather than
                        // the dialog used for the detail request.
                        Toast.makeText(MyOrderHistoryDetailActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Same parameters as the detail request, so the server identifies the order by
                // user_id and order_id.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", SESSION_USERID);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("format", AllConstantURL.format);
                params.put("token", AllConstantURL.token);
                params.put("order_id", Order_ID);
                return params;
            }
        };
        // A fresh request queue is created for each payment attempt, as for the detail request.
        Volley.newRequestQueue(this).add(stringRequest);
    }

}
