/*
 * Stand-in for Razorpay's checkout screen, a payment service that is not rebuilt here (see Checkout):
 * a() closes it, unpaid.
 */
package com.razorpay;

import android.app.Activity;

public class MagicXActivity extends Activity {

    public static void a(MagicXActivity activity) {
        activity.finish();
    }
}
