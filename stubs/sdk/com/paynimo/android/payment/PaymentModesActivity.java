// Stand-in for the Paynimo payment SDK's PaymentModesActivity (billing, not served here).
// It is a stand-in: it shows no payment modes and charges nothing. It answers unpaid: it returns
// RESULT_OK with the "checkoutData" Checkout whose payment transaction status is "0399"
// (failure). Only tests may set PaymentModesActivity.paid to true; then the status is "0300"
// (success).
package com.paynimo.android.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.paynimo.android.payment.model.Checkout;

public class PaymentModesActivity extends Activity {

    /** Only tests may set this. */
    public static boolean paid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Checkout checkout = (Checkout) getIntent().getSerializableExtra("checkoutData");
        Checkout.Transaction request = checkout.getMerchantRequestPayload().getTransaction();
        Checkout.MerchantResponsePayload response = checkout.getMerchantResponsePayload();
        Checkout.PaymentTransaction transaction = response.getPaymentMethod().getPaymentTransaction();
        response.merchantTransactionIdentifier = request.identifier;
        transaction.amount = request.amount;
        transaction.dateTime = request.dateTime;
        if (paid) {
            transaction.statusCode = "0300";
            transaction.statusMessage = "SUCCESS";
            transaction.identifier = "standin-" + request.identifier;
        } else {
            transaction.statusCode = "0399";
            transaction.statusMessage = "FAILURE";
            transaction.errorMessage = "Payment not completed";
        }
        setResult(RESULT_OK, new Intent().putExtra("checkoutData", checkout));
        finish();
    }
}
