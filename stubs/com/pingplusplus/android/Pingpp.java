// Stand-in for the Ping++ payment SDK (com.pingplusplus.android.Pingpp). Billing: no payment is
// ever made; every payment is answered "fail" (not paid).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * createPayment answers the caller's onActivityResult with REQUEST_CODE_PAYMENT, RESULT_OK and the
 * extra "pay_result", posted on the main thread as a finished payment screen would.
 */
public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1;
    private static final String NOT_PAID = "fail";
    private static String nextResult = NOT_PAID;

    public static void createPayment(final Activity activity, String charge) {
        final Intent data = new Intent().putExtra("pay_result", nextResult);
        nextResult = NOT_PAID;
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }

    /** For tests only: the pay_result the next createPayment answers (e.g. "success", "cancel"). */
    public static void answerNextPaymentWith(String payResult) {
        nextResult = payResult;
    }
}
