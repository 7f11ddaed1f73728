// Stand-in for the engine's Debug: asserts log a failure and throw AssertionError only when Config3D.debug is set;
// profiling logs the elapsed time between start and end of a label (unbalanced calls are tolerated).
package com.belletra.f3d.debug;

import android.os.SystemClock;
import android.util.Log;

import com.belletra.f3d.config.Config3D;

import java.util.concurrent.ConcurrentHashMap;

public final class Debug {
	private static final String TAG = "F3DDebug";
	private static final ConcurrentHashMap<String, Long> PROFILES = new ConcurrentHashMap<>();

	private Debug() {
	}

	public static void assertNotNull(Object o) {
		if (o == null) {
			fail("assertNotNull failed");
		}
	}

	public static void assertTrue(boolean b) {
		if (!b) {
			fail("assertTrue failed");
		}
	}

	private static void fail(String msg) {
		AssertionError e = new AssertionError(msg);
		Log.e(TAG, msg, e);
		if (Config3D.debug) {
			throw e;
		}
	}

	public static void startProfiling(String label) {
		PROFILES.put(label, SystemClock.elapsedRealtime());
		Log.d(TAG, "profiling start: " + label);
	}

	public static void endProfiling(String label) {
		Long start = PROFILES.remove(label);
		if (start == null) {
			Log.d(TAG, "profiling end without start: " + label);
		} else {
			Log.d(TAG, "profiling end: " + label + " " + (SystemClock.elapsedRealtime() - start) + " ms");
		}
	}
}
