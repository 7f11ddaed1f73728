/*
 * Answers a message whose "urls" parameter holds comma-separated entries, each a url optionally
 * followed by ";" and an intent action. Each entry is resolved against the package manager, and
 * the url-to-boolean map is sent back to the view as "openableURLs".
 */
package com.google.android.gms.internal;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Checks whether the provided urls can be resolved to an activity as intents.
 */
final class zzcu$2 implements zzcv {

    @Override
    public void a(zzic view, Map params) {
        String urlStr = (String) params.get("urls");
        // A null or empty parameter only logs an error, and no reply is sent to the view.
        if (TextUtils.isEmpty(urlStr)) {
            zzhx.e("URLs missing in canOpenURLs GMSG.");
            return;
        }

        String[] possibleUrls = urlStr.split(",");
        HashMap<String, Boolean> urlResults = new HashMap<String, Boolean>();
        PackageManager pm = view.getContext().getPackageManager();
        for (String possibleUrl : possibleUrls) {
            // Limit 2 keeps any later ";" in the action: "tel:1;a;b" gives url "tel:1" and action
            // "a;b".
            String[] possibleUrlSplit = possibleUrl.split(";", 2);

            String url = possibleUrlSplit[0].trim();

            // When no action is provided we assume VIEW.
            String action = Intent.ACTION_VIEW;
            if (possibleUrlSplit.length > 1) {
                action = possibleUrlSplit[1].trim();
            }

            Uri uri = Uri.parse(url);
            Intent in = new Intent(action, uri);
            boolean openable = pm.resolveActivity(
                    in, PackageManager.MATCH_DEFAULT_ONLY) != null;
            // The key is the whole original entry, action and spaces included, not the trimmed
            // url.
            urlResults.put(possibleUrl, openable);
        }

        view.a("openableURLs", urlResults);
    }
}
