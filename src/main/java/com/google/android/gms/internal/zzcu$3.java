/*
 * Reads a JSON object from the "data" parameter and checks each object in its "intents" array.
 * Each object uses short keys: "id", "u" for the url, "i" for the action, "m" for the mime type,
 * "p" for the package and "c" for the component. Each object becomes an Intent, which is resolved
 * against the package manager. The id-to-boolean results are sent to the view as
 * "openableIntents".
 */
package com.google.android.gms.internal;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports which of a given list of intents can be resolved to an activity.
 */
final class zzcu$3 implements zzcv {

    @Override
    public void a(zzic view, Map params) {
        PackageManager packageManager = view.getContext().getPackageManager();
        String data = (String) params.get("data");

        JSONArray intents;
        try {
            // A null parameter becomes "{}". That object has no "intents" key, so getJSONArray
            // throws and an empty object is sent back.
            JSONObject jsonData = new JSONObject(data == null ? "{}" : data);
            intents = jsonData.getJSONArray("intents");
        } catch (JSONException e) {
            // No usable intents provided in parameters.
            view.a("openableIntents", new JSONObject());
            return;
        }

        JSONObject results = new JSONObject();
        for (int i = 0; i < intents.length(); i++) {
            JSONObject intentObject;
            try {
                // An entry that is not a JSON object is logged and skipped, and the rest are still
                // checked.
                intentObject = intents.getJSONObject(i);
            } catch (JSONException e) {
                zzhx.b("Error parsing the intent data.", e);
                continue;
            }

            // optString gives "" for a missing key. Entries sharing an id, or all lacking one,
            // write to the same result key, and the last one wins.
            String id = intentObject.optString("id");
            String url = intentObject.optString("u");
            String action = intentObject.optString("i");
            String mimeType = intentObject.optString("m");
            String packageName = intentObject.optString("p");
            String componentName = intentObject.optString("c");
            intentObject.optString("f");
            intentObject.optString("e");

            Intent intent = new Intent();
            if (!TextUtils.isEmpty(url)) {
                intent.setData(Uri.parse(url));
            }
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }
            if (!TextUtils.isEmpty(mimeType)) {
                // setType alone would clear any data set above, so the data is set again with it.
                intent.setDataAndType(intent.getData(), mimeType);
            }
            if (!TextUtils.isEmpty(packageName)) {
                intent.setPackage(packageName);
            }
            if (!TextUtils.isEmpty(componentName)) {
                // "com.a/com.a.B" splits into package "com.a" and class "com.a.B". A value without
                // "/" gives one part and sets no component.
                String[] components = componentName.split("/", 2);
                if (components.length == 2) {
                    intent.setComponent(new ComponentName(components[0], components[1]));
                }
            }

            // MATCH_DEFAULT_ONLY counts only activities that accept the default category.
            boolean openable =
                    packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
                            != null;
            try {
                // A failed put is logged, and the loop goes on to the next entry.
                results.put(id, openable);
            } catch (JSONException e) {
                zzhx.b("Error constructing openable urls response.", e);
            }
        }

        view.a("openableIntents", results);
    }
}
