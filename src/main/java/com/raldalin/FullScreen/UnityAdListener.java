package com.raldalin.FullScreen;

/**
 * Told when a Unity video closes or ends (isSkipped is true when the player skipped it).
 */
public interface UnityAdListener {

	void onVideoClosed();

	void onVideoCompleted(boolean isSkipped);
}
