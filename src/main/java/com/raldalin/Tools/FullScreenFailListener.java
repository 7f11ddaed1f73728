package com.raldalin.Tools;

import com.raldalin.FullScreen.FullScreenAdapter;

/**
 * Told when a full-screen network gave up (timed out, or failed again after its retries), so that
 * another network can be tried.
 */
public interface FullScreenFailListener {

	void showOtherAd(FullScreenAdapter failed);
}
