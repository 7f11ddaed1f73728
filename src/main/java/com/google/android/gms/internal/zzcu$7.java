package com.google.android.gms.internal;

import java.util.Map;

/**
 * Sends an HTTP track request to the url designated in the message.
 */
final class zzcu$7 implements zzcv {

    @Override
    public void a(zzic view, Map params) {
        String urlStr = (String) params.get("u");
        // Only a null url is rejected; an empty url is still passed to zzhu.
        if (urlStr == null) {
            zzhx.e("URL missing from httpTrack GMSG.");
            return;
        }

        new zzhu(view.getContext(), view.i().c, urlStr).f();
    }
}
