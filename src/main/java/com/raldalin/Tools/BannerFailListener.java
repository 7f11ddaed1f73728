package com.raldalin.Tools;

import com.raldalin.AdBanner.AdBannerAdapter;

/**
 * Told when a banner network gave up (timed out, or failed again after its retries), so that
 * another banner network can be tried.
 */
public interface BannerFailListener {

	void showOtherBannerAd(AdBannerAdapter failed);
}
