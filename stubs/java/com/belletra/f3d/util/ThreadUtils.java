// Stand-in for the engine's ThreadUtils: sleep without checked exceptions; timeScale lets tests shorten every sleep.
package com.belletra.f3d.util;

public final class ThreadUtils {
	/** Multiplies every sleep (1 = real time); tests may lower it. */
	public static volatile float timeScale = 1f;

	private ThreadUtils() {
	}

	public static void sleep(long ms) {
		long scaled = Math.round(ms * (double) timeScale);
		if (scaled <= 0) {
			Thread.yield();
			return;
		}
		try {
			Thread.sleep(scaled);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
