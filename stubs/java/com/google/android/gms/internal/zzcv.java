// Stand-in for Google Play services com.google.android.gms.internal.zzcv (Mobile Ads): a handler of
// one GMSG message sent by an ad page, given the ad view and the message parameters.
package com.google.android.gms.internal;

import java.util.Map;

public interface zzcv {

    void a(zzic view, Map params);
}
