// Stand-in for Flurry Analytics com.flurry.android.FlurryAgent: sessions are not reported.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void onStartSession(Context context) {
    }

    public static void onEndSession(Context context) {
    }
}
