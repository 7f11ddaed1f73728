package com.google.android.gms.internal;

import java.util.Map;

/**
 * Ignores any arguments.
 */
final class zzcu$1 implements zzcv {

    /**
     * No-ops.
     */
    @Override
    public void a(zzic view, Map params) {
    }
}
