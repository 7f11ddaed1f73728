/*
 * Logs the message's "string" parameter through zzhx.c. A missing parameter shows as "null".
 */
package com.google.android.gms.internal;

import java.util.Map;

/**
 * Logs the provided message.
 */
final class zzcu$8 implements zzcv {

    @Override
    public void a(zzic view, Map params) {
        String logMessage = (String) params.get("string");
        zzhx.c("Received log message: " + logMessage);
    }
}
