// Stand-in for the engine's WLog: one-argument debug log to android.util.Log.
package com.belletra.f3d.debug;

import android.util.Log;

public final class WLog {
	private WLog() {
	}

	public static void d(String msg) {
		Log.d("WLog", String.valueOf(msg));
	}
}
