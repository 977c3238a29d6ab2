/*
 * Runs one payment for a program session. It takes the order details from the launching intent,
 * builds a Checkout for a SALE/DEBIT transaction, and after a three-second loading dialog opens
 * the payment library's PaymentModesActivity with request code 7281. onActivityResult sorts the
 * returned outcome by result code and then by the payment status code, keeping a label in
 * EBSResult. Outcomes that reach getSendResponseToBalanceServer post the response payload and
 * p_idd to the server, whose reply message decides whether the user goes on to order history or
 * back to the plan cart. A cancelled payment instead returns straight to the lead dashboard.
 */
package in.norvatix.appnina.EBS;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.paynimo.android.payment.PaymentModesActivity;
import com.paynimo.android.payment.model.Checkout;

import in.norvatix.appnina.Constant.AllConstantURL;
import in.norvatix.appnina.Dashboard.LeadDashboard;
import in.norvatix.appnina.OrderDetail.MyOrderHistory;
import in.norvatix.appnina.R;
import in.norvatix.appnina.plan.PlanCartActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EBSGateWay extends AppCompatActivity implements View.OnClickListener {
    /**
     * Copied from the launching intent's extras in onCreate; getStringExtra gives null for any
     * extra the caller left out.
     */
    String setMerchantIdentifier,setTransactionIdentifier,setTransactionReference,setTransactionCurrency,
            setTransactionAmount,setTransactionDateTime,setConsumerAccountNo,payableamount,program_session,
            amount,program_name,country,mobile_number,user_id,email_id,p_idd;
    /**
     * Endpoint that receives the payment outcome in getSendResponseToBalanceServer.
     */
    String strResponseURL = AllConstantURL.BASEURL+ AllConstantURL.DIRECTORYNAME + AllConstantURL.EBSgetpaymentresponse;
    public static final String TAG = "EBSGateWay";
    Checkout checkout;
    ProgressDialog progressDoalog;
    /**
     * Holds the merchant response payload as text; onActivityResult sets it before each server
     * post that sends it.
     */
    String Fulljsonvalue;
    /**
     * Outcome label, "NAfromEBS" until a result arrives; each branch of onActivityResult
     * overwrites it.
     */
    String EBSResult = "NAfromEBS";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ebsgate_way);

        payableamount = getIntent().getStringExtra("payableamount");
        program_session = getIntent().getStringExtra("program_session");
        // amount holds the gateway_price extra, while the checkout itself is filled from
        // payableamount.
        amount = getIntent().getStringExtra("gateway_price");
        program_name = getIntent().getStringExtra("program_name");
        country = getIntent().getStringExtra("country");
        mobile_number = getIntent().getStringExtra("mobile_number");
        user_id = getIntent().getStringExtra("user_id");
        email_id = getIntent().getStringExtra("email_id");
        // p_idd is the one extra passed on to the server, as program_session_id.
        p_idd = getIntent().getStringExtra("p_idd");
        setMerchantIdentifier= getIntent().getStringExtra("setMerchantIdentifier");
        setTransactionIdentifier= getIntent().getStringExtra("setTransactionIdentifier");
        setTransactionReference= getIntent().getStringExtra("setTransactionReference");
        setTransactionCurrency= getIntent().getStringExtra("setTransactionCurrency");
        setTransactionAmount= getIntent().getStringExtra("setTransactionAmount");
        setTransactionDateTime= getIntent().getStringExtra("setTransactionDateTime");
        setConsumerAccountNo= getIntent().getStringExtra("setConsumerAccountNo");
        //Initializing checkout instance
        checkout = new Checkout();

        // Identifiers, currency and date-time come straight from the intent extras, while the
        // transaction and its single cart item both carry the payableamount extra.
        checkout.setMerchantIdentifier(setMerchantIdentifier);
        checkout.setTransactionIdentifier(setTransactionIdentifier);
        checkout.setTransactionReference(setTransactionReference);
        // Type and subtype are fixed to SALE and DEBIT here, whatever the caller passed.
        checkout.setTransactionType("SALE");
        checkout.setTransactionSubType("DEBIT");
        checkout.setTransactionCurrency(setTransactionCurrency);
        checkout.setTransactionAmount(payableamount);
        checkout.setTransactionDateTime(setTransactionDateTime);
        checkout.setConsumerIdentifier("");
        checkout.setConsumerEmailID(email_id);
        checkout.setConsumerMobileNumber("9000000000");
        checkout.setConsumerAccountNo("");
        checkout.addCartItem("FIRST", payableamount, "0.0",
                "0.0", "", "", "", "");




        progressDoalog = new ProgressDialog(EBSGateWay.this);
        progressDoalog.setMessage("Its loading....");
        progressDoalog.setTitle("Please Wait");
        progressDoalog.setProgressStyle(progressDoalog.getProgress());
        // The dialog cannot be cancelled, so the user cannot dismiss it during the delay.
        progressDoalog.setCancelable(false);
        progressDoalog.show();
        // Open the payment screen after a short delay
        new Thread() {
            // The wait runs on a background thread so the main thread can keep drawing the dialog;
            // an interruption only ends the wait early, and the gateway still opens.
            public void run() {
                try{
                    Thread.sleep(3000);
                }catch (InterruptedException e) {

                }
                // Dismissing the dialog and starting an activity are UI work, so they are posted
                // back to the main thread.
                EBSGateWay.this.runOnUiThread(new Runnable() {
                    public void run() {
                        progressDoalog.dismiss();
                        startGateway();
                    }
                });
            }
        }.start();

    }

    /**
     * Hands the Checkout, which travels as a serializable extra, to the payment screen and waits
     * for its result under code 7281, the value onActivityResult checks.
     */
    public void startGateway(){
        Intent intent = new Intent(EBSGateWay.this, PaymentModesActivity.class);
        Log.d("Checkout Request Object",checkout.getMerchantRequestPayload().toString());
        intent.putExtra("checkoutData", checkout);
        intent.putExtra("paynimo.payment.publicKey", "PAYNIMO_PUBLIC_KEY");
        intent.putExtra("paynimo.payment.requestedPaymentMode", "All");
        startActivityForResult(intent, 7281);
    }


    public void onClick(View v) {




    }


    @SuppressLint("LongLogTag")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for any other request code are ignored.
        if (requestCode == 7281){
            if(resultCode == RESULT_OK){
                Log.e(TAG,"Result Code :-1" );
                // An OK result with no data is neither reported to the server nor shown.
                if (data != null) {
                    try {
                        // The payment screen returns its own Checkout under the same
                        // "checkoutData" key, now holding the response payload.
                        Checkout checkoutResponseObject = (Checkout) data.getSerializableExtra("checkoutData");
                        Fulljsonvalue = checkoutResponseObject.getMerchantResponsePayload().toString();
                        Log.d("Checkout Response Obj",Fulljsonvalue);

                        // The branch is chosen first by the transaction type and subtype read from
                        // the returned request payload, then by the payment status code string,
                        // compared ignoring case.
                        String transactionType = checkoutResponseObject.getMerchantRequestPayload().getTransaction().getType();
                        String transactionSubType = checkoutResponseObject.getMerchantRequestPayload().getTransaction().getSubType();
                        // In the PREAUTH/RESERVE branch nothing is posted to the server and the
                        // screen stays open; only a status other than "0200" sets EBSResult to
                        // Failure.
                        if(transactionType != null && transactionType.equalsIgnoreCase("PREAUTH") &&
                                transactionSubType != null && transactionSubType.equalsIgnoreCase("RESERVE")) {

                            if(checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode().equalsIgnoreCase("0200")) {
                                Log.v("TRANSACTION STATUS=>", "SUCCESS1");

                                if(checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getStatusCode().equalsIgnoreCase("")) {
                                    Log.v("TRANSACTION SI STATUS=>", "SI Transaction Not Initiated");
                                }
                            } else {
                                Log.v("TRANSACTION STATUS=>", "FAILURE");
                                EBSResult = "Failure";
                            }
                        } else if(checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode().equalsIgnoreCase("0300")) {
                            Log.v("TRANSACTION STATUS=>", "SUCCESS1");
                            EBSResult = "SUCCESS Pay Done";
                            getSendResponseToBalanceServer(Fulljsonvalue,EBSResult);
                            if(checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId() != null &&
                                    checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId().isEmpty()) {
                                Log.v("TRANSACTION SI STATUS=>", "SI Transaction Not Initiated");

                            } else if(checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId() != null &&
                                    !checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId().isEmpty()){
                                EBSResult = "SUCCESS Pay Done";

                            }
                        } else if(checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode().equalsIgnoreCase("0398")) {
                            Toast.makeText(getApplicationContext(), "Transaction Status - Success", Toast.LENGTH_SHORT).show();
                            Log.v("TRANSACTION STATUS=>", "SUCCESS");
                            if(checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId() != null &&
                                    !checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId().isEmpty()) {
                                Log.v("TRANSACTION SI STATUS=>", "INITIATED");

                            } else {
                                EBSResult = "Failure";
                                getSendResponseToBalanceServer(Fulljsonvalue,EBSResult);
                            }
                        } else {
                            Log.v("TRANSACTION STATUS=>", "FAILURE1");
                            Fulljsonvalue = checkoutResponseObject.getMerchantResponsePayload().toString();
                            Log.d("Checkout Response Obj",Fulljsonvalue);
                            EBSResult = "Failure";
                            getSendResponseToBalanceServer(Fulljsonvalue,EBSResult);
                        }


                        final String checkData = "StatusCode : " + checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusCode()
                                + "\nStatusMessage : " + checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getStatusMessage()
                                + "\nErrorMessage : " + checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getErrorMessage()
                                + "\nAmount : " + checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getAmount()
                                + "\nDateTime : " + checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getDateTime()
                                + "\nMerchantTransactionIdentifier : " + checkoutResponseObject.getMerchantResponsePayload().getMerchantTransactionIdentifier()
                                + "\nIdentifier : " + checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getIdentifier()
                                + "\nBankSelectionCode : " + checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getBankSelectionCode()
                                + "\nBankReferenceIdentifier : " + checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getBankReferenceIdentifier()
                                + "\nRefundIdentifier : " + checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getRefundIdentifier()
                                + "\nBalanceAmount : " + checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getBalanceAmount()
                                + "\nInstrumentAliasName : " + checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getInstrumentAliasName()
                                + "\nSI Mandate Id : " + checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getId()
                                + "\nSI Mandate Status : " + checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getStatusCode()
                                + "\nSI Mandate Error Code : " + checkoutResponseObject.getMerchantResponsePayload().getPaymentMethod().getPaymentTransaction().getInstruction().getErrorcode();

                    } catch (Exception e) {
                        // Any exception while reading the response, including a null met along one
                        // of the long getter chains, lands here and is only printed; if it comes
                        // before the server post, nothing is reported and the screen stays open.
                        e.printStackTrace();
                    }
                }
            } else if(resultCode == -2){
                // Error result returned by the payment screen
                Log.d("goterror","got an error");
                // An error result is reported only when it carries both error_code and
                // error_description; otherwise it is just logged.
                if(data.hasExtra("error_code") && data.hasExtra("error_description")){
                    String error_code = data.getStringExtra("error_code");
                    String error_description = data.getStringExtra("error_description");
                    Log.d("ErrorCode Code=>", error_code);
                    Log.d("ErrorCode Desc=>", error_description);
                    EBSResult = "Failure";
                    // No payload comes back with an error: report this checkout's own, unfilled one.
                    Fulljsonvalue = checkout.getMerchantResponsePayload().toString();
                    getSendResponseToBalanceServer(Fulljsonvalue,EBSResult);
                }
            } else if(resultCode == RESULT_CANCELED){
                // Backing out of the payment screen posts nothing to the server.
                Toast.makeText(getApplicationContext(), "Transaction Aborted by User", Toast.LENGTH_SHORT).show();
                Log.d("Back","User pressed back button");
                EBSResult = "Transaction Aborted by User";
                Toast.makeText(this, "Current Stautus"+EBSResult, Toast.LENGTH_SHORT).show();
                if (EBSResult.equals("Transaction Aborted by User")){
                    // Finishing removes this screen, so pressing back from the dashboard does not
                    // land on it.
                    startActivity(new Intent(EBSGateWay.this,LeadDashboard.class));
                    finish();
                }
            }

        }
    }

    /**
     * Posts the given payload text and p_idd to strResponseURL as the form fields
     * payment_response_json and program_session_id. The reply must be JSON with response_status
     * and response_message. The status is shown as a toast, and the message, matched exactly,
     * picks where the user goes next.
     */
    private void getSendResponseToBalanceServer(final String fulljsonvalue,final String statuscode) {

        //**Sending the payment response to the server

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                strResponseURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject obj = new JSONObject(response);
                            // A reply lacking either key throws JSONException, which is only
                            // printed, and the user stays here.
                            String responsestatus = obj.getString("response_status");
                            String responsemessage = obj.getString("response_message");
                            Toast.makeText(EBSGateWay.this, "From Payment Server "+responsestatus, Toast.LENGTH_SHORT).show();
                            // The match is exact and case-sensitive, so any other wording leaves
                            // the user on this screen with only the status toast.
                            if (responsemessage.equals("Your Transaction has been successfully")){
                                Toast.makeText(EBSGateWay.this,responsemessage, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(EBSGateWay.this, MyOrderHistory.class);
                                startActivity(intent);
                                // Finishing keeps back from returning to the payment screen after
                                // the order history opens.
                                finish();

                            } else if (responsemessage.equals("Transaction Failure")){
                                Toast.makeText(EBSGateWay.this,responsemessage, Toast.LENGTH_SHORT).show();
                                // Hands the same extras this screen was started with back to the
                                // plan cart.
                                Intent intent = new Intent(EBSGateWay.this, PlanCartActivity.class).putExtras(getIntent());
                                startActivity(intent);
                                finish();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server errors show Volley's message in a toast, and no
                        // navigation follows, so the user stays on this screen.
                        Toast.makeText(EBSGateWay.this,error.getMessage(), Toast.LENGTH_SHORT).show();


                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                // The payload arrives as one text field alongside p_idd from the launching intent.
                Map<String, String> map = new HashMap<String, String>();
                map.put("payment_response_json",fulljsonvalue );
                map.put("program_session_id",p_idd );



                return map;
            }
        };




        //**Creating a RequestQueue

        RequestQueue requestQueue = Volley.newRequestQueue(EBSGateWay.this);

        //**Adding the string request to the queue

        requestQueue.add(stringRequest);


    }
}
