package com.google.android.gms.internal;

import java.util.Map;

/**
 * Passes on to the view whether the custom_close parameter is "1".
 */
final class zzcu$6 implements zzcv {

    @Override
    public void a(zzic view, Map params) {
        Object customCloseParam = params.get("custom_close");
        // An absent value, or any value other than exactly "1", passes false.
        view.b("1".equals(customCloseParam));
    }
}
