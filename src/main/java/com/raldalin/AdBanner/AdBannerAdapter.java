package com.raldalin.AdBanner;

import android.app.Activity;
import android.view.View;

import com.raldalin.Tools.BannerFailListener;

/**
 * One banner network. beforeLoad starts a load and returns the banner view; showAd returns the
 * loaded view or starts a load; a network that gives up tells the BannerFailListener.
 */
public abstract class AdBannerAdapter {

	public abstract View beforeLoad(Activity activity, BannerFailListener faildListener);

	public abstract void closeBannerAd();

	public abstract void destroyBannerAd();

	public abstract View showAd(Activity activity);
}
