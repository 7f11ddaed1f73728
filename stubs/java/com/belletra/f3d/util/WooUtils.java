// Stand-in for the engine's WooUtils: process-wide handles; GameActivity sets and clears mainThreadHandler.
package com.belletra.f3d.util;

import android.os.Handler;

import com.belletra.f3d.camera.CameraController;

public final class WooUtils {
	/** Main-looper handler of the running GameActivity; its messages reach GameActivity.handleMessage. */
	public static volatile Handler mainThreadHandler;
	public static CameraController mainCamera;

	private WooUtils() {
	}
}
