// Stand-in for Google Play services com.google.android.gms.internal.zzk (Mobile Ads click signals):
// keeps the touches the ad page reports (a().a(x, y, duration)) and adds them as the "ms"
// parameter to Google ad click urls.
package com.google.android.gms.internal;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class zzk {

    private static final String[] AD_CLICK_HOSTS = {"doubleclick.net", "googleadservices.com"};

    private final Touches touches = new Touches();

    public Touches a() {
        return touches;
    }

    /** Whether the url is a Google ad click url, to which the signals are added. */
    public boolean b(Uri uri) {
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        for (String adHost : AD_CLICK_HOSTS) {
            if (host.equals(adHost) || host.endsWith("." + adHost)) {
                return true;
            }
        }
        return false;
    }

    /** Adds the touches to the url; a url that already has the parameter is refused. */
    public Uri a(Uri uri, Context context) throws zzl {
        if (uri.getQueryParameter("ms") != null) {
            throw new zzl("Query parameter already exists: ms");
        }
        return uri.buildUpon().appendQueryParameter("ms", touches.toString()).build();
    }

    /** The touches reported so far, each as x, y and duration in ms. */
    public static class Touches {

        private final List<int[]> list = new ArrayList<int[]>();

        public synchronized void a(int x, int y, int durationMs) {
            list.add(new int[] {x, y, durationMs});
        }

        /** "x,y,duration" per touch, separated by ';'. */
        @Override
        public synchronized String toString() {
            StringBuilder sb = new StringBuilder();
            for (int[] t : list) {
                if (sb.length() > 0) {
                    sb.append(';');
                }
                sb.append(t[0]).append(',').append(t[1]).append(',').append(t[2]);
            }
            return sb.toString();
        }
    }
}
