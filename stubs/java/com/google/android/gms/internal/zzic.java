// Stand-in for Google Play services com.google.android.gms.internal.zzic (Mobile Ads): the ad web
// view that GMSG handlers act on.
package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import org.json.JSONObject;

import java.util.Map;

public interface zzic {

    Context getContext();

    /** Sends an event with its values back to the ad page. */
    void a(String event, Map<String, ?> values);

    /** Sends an event with its values back to the ad page. */
    void a(String event, JSONObject values);

    /** The click-signal helper of the ad, or null. */
    zzk h();

    /** The overlay the ad has open, or null. */
    zzel d();

    /** Whether the ad draws its own close button. */
    void b(boolean customClose);

    /** The SDK version of the ad. */
    VersionInfoParcel i();
}
