// Stand-in for the Razorpay Checkout SDK's PaymentResultListener (billing, not served here).
// It is a stand-in: only the members the app calls.
package com.razorpay;

public interface PaymentResultListener {

    void onPaymentSuccess(String razorpayPaymentID);

    void onPaymentError(int code, String response);
}
