/*
 * Calls a() on the zzel returned by the view's d(). When d() gives null, it logs an error and
 * returns.
 */
package com.google.android.gms.internal;

import java.util.Map;

/**
 * Closes the view's current overlay.
 */
final class zzcu$5 implements zzcv {

    @Override
    public void a(zzic view, Map params) {
        zzel overlay = view.d();
        if (overlay == null) {
            zzhx.e("A GMSG tried to close something that wasn't an overlay.");
            return;
        }
        overlay.a();
    }
}
