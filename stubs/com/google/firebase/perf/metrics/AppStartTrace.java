/*
 * Stand-in for Firebase Performance's app-start trace (it needs a Firebase project): c() records
 * the time the app's first screen was drawn, once.
 */
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

public class AppStartTrace {

    public long firstDrawTime = -1;

    public static void c(AppStartTrace trace) {
        if (trace.firstDrawTime < 0) trace.firstDrawTime = SystemClock.elapsedRealtime();
    }
}
