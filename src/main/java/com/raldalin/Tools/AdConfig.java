package com.raldalin.Tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The ids of the ad networks. Each one is a meta-data entry of the application in the manifest,
 * named by the key the adapter asks for ("Admob", "AdmobBannerId", "Facebook", "FacebookBannerId",
 * "Unity", and "Chartboost" written as "<appId>&<appSignature>").
 */
public class AdConfig {

	public static String get(Context context, String key, String def) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta != null) {
				// A number-like value is stored by the manifest parser as a number, so it is
				// turned back into text here.
				Object value = meta.get(key);
				if (value != null) {
					return String.valueOf(value);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return def;
	}
}
