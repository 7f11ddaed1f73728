// Stand-in for com.d.flurryanalytics.FlurryHelper, the Flurry set-up helper: nothing to set up.
package com.d.flurryanalytics;

import android.content.Context;

public final class FlurryHelper {

    private FlurryHelper() {
    }

    public static void flurryInit(Context context) {
    }
}
