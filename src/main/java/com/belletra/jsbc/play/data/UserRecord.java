package com.belletra.jsbc.play.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persisted user statistics (preferences file "user_record"), one instance per process, created
 * at start-up by StaticInit. It counts the launches of the game.
 */
public class UserRecord {

	private static final String PREFS = "user_record";
	private static final String KEY_LAUNCH_COUNT = "launch_count";

	private static UserRecord sInstance;

	private final SharedPreferences mPrefs;

	private UserRecord(Context context) {
		mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized void createSingleton(Context context) {
		if (sInstance == null) {
			sInstance = new UserRecord(context);
			sInstance.mPrefs.edit().putInt(KEY_LAUNCH_COUNT, sInstance.getLaunchCount() + 1).apply();
		}
	}

	private int getLaunchCount() {
		return mPrefs.getInt(KEY_LAUNCH_COUNT, 0);
	}
}
