// Stand-in for Google Play services com.google.android.gms.internal.zzhx (Mobile Ads client log):
// writes to the Android log under the tag "Ads".
package com.google.android.gms.internal;

import android.util.Log;

public final class zzhx {

    private static final String TAG = "Ads";

    public static void b(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    public static void c(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.w(TAG, message);
    }
}
