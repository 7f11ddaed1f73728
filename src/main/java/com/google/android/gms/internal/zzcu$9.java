/*
 * Parses "tx", "ty" and "td" as integers and passes them to a(x, y, duration) on the object that
 * the view's h() zzk returns from a().
 */
package com.google.android.gms.internal;

import java.util.Map;

/**
 * Forwards the touch parameters of the message to the view's zzk.
 */
final class zzcu$9 implements zzcv {

    @Override
    public void a(zzic view, Map params) {
        String tx = (String) params.get("tx");
        String ty = (String) params.get("ty");
        String td = (String) params.get("td");

        try {
            // A missing or non-numeric value, such as tx="12.5", throws here, so nothing is
            // forwarded and only the error is logged.
            int x = Integer.parseInt(tx);
            int y = Integer.parseInt(ty);
            int duration = Integer.parseInt(td);
            zzk clickTracker = view.h();
            if (clickTracker != null) {
                clickTracker.a().a(x, y, duration);
            }
        } catch (NumberFormatException e) {
            zzhx.e("Could not parse touch parameters from gmsg.");
        }
    }
}
