/*
 * Runs one Razorpay checkout for an order the server has already created, then reports the outcome
 * back to the server. onCreate reads the signed-in user's details and the order fields from the
 * launching intent, parses the amount and opens checkout at once through startPayment. Checkout
 * answers through this activity's PaymentResultListener callbacks. A success posts the payment id
 * to the response endpoint, whose reply chooses between order history and the plan cart. An error
 * returns straight to the plan cart.
 */
package in.norvatix.appnina.RazorpayGateway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.OrderDetail.MyOrderHistory;
import in.norvatix.appnina.R;
import in.norvatix.appnina.plan.PlanCartActivity;
import in.norvatix.appnina.session.LoginPreference;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyRazorPay extends AppCompatActivity implements PaymentResultListener {
    double amount;
    String payableamount;
    String serverorderID;
    String servermerchantID;
    String serverCurrencyType;
    String SESSION_USERID, SESSION_EMAILID;
    String strphone;
    String strsession_id;
    LoginPreference loginPreference;
    /**
     * Confirmation endpoint, built from the shared URL constants when the activity instance is
     * created.
     */
    String strRazorpayResponseURL = AllConstantURL.BASEURL + AllConstantURL.DIRECTORYNAME
            + AllConstantURL.Page_RazorpayResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_razor_pay);
        loginPreference = new LoginPreference(this);
        SESSION_USERID = loginPreference.get_USERID();
        SESSION_EMAILID = loginPreference.get_USER_EMAIL();
        payableamount   = getIntent().getStringExtra("payableamount");
        serverorderID   = getIntent().getStringExtra("serverorderID");
        servermerchantID= getIntent().getStringExtra("servermerchantID");
        serverCurrencyType= getIntent().getStringExtra("serverCurrencyType");
        strsession_id = getIntent().getStringExtra("session_id");
        strphone = getIntent().getStringExtra("strphone");
        // payableamount must be a numeric string. A missing extra or text such as "abc" makes
        // parseDouble throw before checkout ever opens.
        amount = Double.parseDouble(payableamount);
        startPayment();

    }

    /**
     * Builds the options JSON from the fields set in onCreate and opens checkout over this
     * activity. The result does not come back here; it arrives later through onPaymentSuccess or
     * onPaymentError.
     */
    private void startPayment() {
        final Activity activity = this;
        final Checkout co = new Checkout();
        co.setImage(R.mipmap.ic_launcher);
        try {
            JSONObject options = new JSONObject();
            options.put("order_id",serverorderID);
            options.put("currency",serverCurrencyType);
            // The parsed double goes in unscaled, so "499" is sent as 499.0.
            options.put("amount", amount);
            JSONObject notes = new JSONObject();
            notes.put("address", SESSION_EMAILID);
            notes.put("merchant_order_id", servermerchantID);
            options.put("notes", notes);
            JSONObject preFill = new JSONObject();
            preFill.put("email", SESSION_EMAILID);
            preFill.put("contact", strphone);
            options.put("prefill", preFill);
            co.open(activity, options);
        } catch (Exception e) {
            // Any exception while building the options or opening checkout is only shown as a
            // toast, and "" + turns a null message into the text null. The activity then stays
            // open with no checkout running.
            Toast.makeText(this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        Log.e("sd ", razorpayPaymentID);
        String paymentId = razorpayPaymentID;
        onpaysucessfunction(paymentId);
    }

    /**
     * Posts the checkout result as form fields and routes the user by the reply. A response_status
     * of SUCCESS leads to order history; any other status goes back to the plan cart, and both
     * paths finish this screen. A reply that is not JSON or lacks either key, or a network error,
     * leaves the user here with at most a toast.
     */
    private void onpaysucessfunction(final String PaymentID) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, strRazorpayResponseURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {

                        try {
                            JSONObject object = new JSONObject(response);
                            final String responseStatus = object.getString("response_status");
                            final String responseMessage = object.getString("response_message");
                            Log.e("paytest1",responseStatus);

                            if (responseStatus.equals("SUCCESS")) {
                                Toast.makeText(MyRazorPay.this, responseMessage, Toast.LENGTH_SHORT).show();
                                Log.e("paytest",responseStatus);
                                Intent orderHistoryIntent = new Intent(MyRazorPay.this, MyOrderHistory.class);
                                startActivity(orderHistoryIntent);
                                finish();
                            } else {
                                Toast.makeText(MyRazorPay.this, responseMessage, Toast.LENGTH_SHORT).show();
                                // putExtras(getIntent()) copies every extra this activity
                                // received, so the cart gets back the same amount, order ids,
                                // currency, session and phone.
                                Intent planCartIntent = new Intent(MyRazorPay.this, PlanCartActivity.class).putExtras(getIntent());
                                startActivity(planCartIntent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MyRazorPay.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }){

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put("user_id", SESSION_USERID);
                params.put("email_id", SESSION_EMAILID);
                params.put("auth_key", AllConstantURL.auth_key);
                params.put("device", AllConstantURL.device);
                params.put("token", AllConstantURL.token);
                params.put("razor_order_id", serverorderID);
                // res_text is always the literal SUCCESS, because this request is sent only from
                // onPaymentSuccess. payment_id carries the merchant order id from the intent, not
                // the checkout payment id.
                params.put("res_text", "SUCCESS");
                params.put("razor_payment_id", PaymentID);
                params.put("payment_id", servermerchantID);
                params.put("format", AllConstantURL.format);
                params.put("program_session", strsession_id);
                params.put("currency_type", serverCurrencyType);

                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(MyRazorPay.this);
        requestQueue.add(stringRequest);
    }

    @Override
    public void onPaymentError(int i, String response) {
        Log.e("sd ", response);
        startActivity(new Intent(MyRazorPay.this, PlanCartActivity.class).putExtras(getIntent()));
        finish();
    }
}
