// Stand-in for the jPCT renderer's Logger: forwards to android.util.Log.
package com.threed.jpct;

import android.util.Log;

public final class Logger {
	public static final int ERROR = 0;
	public static final int WARNING = 1;
	public static final int MESSAGE = 2;
	public static final int DEBUG = 3;

	private static final String TAG = "jPCT-AE";

	private Logger() {
	}

	public static void log(String msg) {
		log(msg, MESSAGE);
	}

	public static void log(String msg, int level) {
		switch (level) {
		case ERROR:
			Log.e(TAG, msg);
			break;
		case WARNING:
			Log.w(TAG, msg);
			break;
		case DEBUG:
			Log.d(TAG, msg);
			break;
		default:
			Log.i(TAG, msg);
			break;
		}
	}
}
