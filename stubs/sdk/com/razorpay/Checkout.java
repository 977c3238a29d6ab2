// Stand-in for the Razorpay Checkout SDK's Checkout (billing, not served here).
// It is a stand-in: no payment form is shown and nothing is charged. open() answers unpaid: it
// posts the activity's onPaymentError to the main looper. Only tests may set Checkout.paid to
// true; then open() answers with onPaymentSuccess instead.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    /** Only tests may set this. */
    public static boolean paid = false;

    public void setImage(int image) {
    }

    public void open(final Activity activity, final JSONObject options) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PaymentResultListener listener = (PaymentResultListener) activity;
                if (paid) {
                    listener.onPaymentSuccess("pay_" + options.optString("order_id"));
                } else {
                    listener.onPaymentError(0, "Payment not completed");
                }
            }
        });
    }
}
