// Stand-in for Google Play services com.google.android.gms.internal.zzel (Mobile Ads overlay): the
// activity an ad has opened over the app; a() closes it.
package com.google.android.gms.internal;

import android.app.Activity;

public class zzel {

    private final Activity activity;

    public zzel(Activity activity) {
        this.activity = activity;
    }

    public void a() {
        activity.finish();
    }
}
