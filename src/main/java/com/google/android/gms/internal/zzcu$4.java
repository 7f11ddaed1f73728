package com.google.android.gms.internal;

import android.net.Uri;

import java.util.Map;

/**
 * Sends a request to the click url, first appending parameters where the view's zzk accepts the url.
 */
final class zzcu$4 implements zzcv {

    @Override
    public void a(zzic view, Map params) {
        String urlStr = (String) params.get("u");
        // Only a null url is rejected; an empty string is still parsed and sent.
        if (urlStr == null) {
            zzhx.e("URL missing from click GMSG.");
            return;
        }

        Uri clickAndTrackingUrl = Uri.parse(urlStr);
        try {
            zzk clickTracker = view.h();
            // Append any appropriate parameters.
            if (clickTracker != null && clickTracker.b(clickAndTrackingUrl)) {
                clickAndTrackingUrl =
                        clickTracker.a(clickAndTrackingUrl, view.getContext());
            }
        } catch (zzl e) {
            // On zzl the url is still sent, without the appended parameters.
            zzhx.e("Unable to append parameter to URL: " + urlStr);
        }

        String encodedClickAndTrackingUrl = clickAndTrackingUrl.toString();
        new zzhu(view.getContext(), view.i().c,
                             encodedClickAndTrackingUrl).f();
    }
}
