// Stand-in for the engine's ZLog: tagged logs to android.util.Log.
package com.belletra.f3d.debug;

import android.util.Log;

public final class ZLog {
	private ZLog() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}
}
