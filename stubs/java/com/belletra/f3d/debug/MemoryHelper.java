// Stand-in for the engine's MemoryHelper: fills the displayed memory figures (MB) from ActivityManager/Runtime.
package com.belletra.f3d.debug;

import android.app.ActivityManager;
import android.content.Context;

import com.belletra.f3d.resource.Res;

public class MemoryHelper {
	private static MemoryHelper sInstance;

	/** Available system memory, MB. */
	public float memSystemAvail;
	/** Per-process heap limit, MB. */
	public int memProcessLimit;

	public static synchronized MemoryHelper getSingleton() {
		if (sInstance == null) {
			sInstance = new MemoryHelper();
		}
		return sInstance;
	}

	public void updateMemState() {
		memProcessLimit = (int) (Runtime.getRuntime().maxMemory() / (1024 * 1024));
		Context ctx = Res.getContext();
		ActivityManager am = ctx == null ? null : (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null) {
			ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(info);
			memSystemAvail = info.availMem / (1024f * 1024f);
			memProcessLimit = am.getMemoryClass();
		} else {
			memSystemAvail = Runtime.getRuntime().freeMemory() / (1024f * 1024f);
		}
	}
}
