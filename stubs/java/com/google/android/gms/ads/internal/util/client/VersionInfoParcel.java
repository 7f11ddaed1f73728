// Stand-in for Google Play services
// com.google.android.gms.ads.internal.util.client.VersionInfoParcel (Mobile Ads): the SDK version
// string (field c) sent along with pings.
package com.google.android.gms.ads.internal.util.client;

public final class VersionInfoParcel {

    public final String c;

    public VersionInfoParcel(String sdkVersion) {
        this.c = sdkVersion;
    }
}
