/*
 * Supplies a 320x50 Facebook Audience Network banner view, along the same lines as the AdMob
 * banner adapter. showAd marks the banner as wanted and returns the view once an ad has loaded, or
 * calls beforeLoad. beforeLoad sets a fresh listener on the view and arms a 4-second timeout.
 * Success cancels the timer, and each failure bumps loadTime and reloads until the fourth. That
 * failure, or a timeout, hands over to the BannerFailListener only while isAllowShow holds.
 */
package com.raldalin.AdBanner;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.raldalin.Tools.AdConfig;
import com.raldalin.Tools.BannerFailListener;

import java.util.Timer;
import java.util.TimerTask;

public class AdBannerFacebook extends AdBannerAdapter {

	String logTag = "AdBannerFacebook";

	private String id;

	private AdView adViewBanner = null;

	/**
	 * Set on the first success and not reset anywhere in this class, so after that showAd returns
	 * the existing view.
	 */
	boolean isAdLoaded = false;

	Timer mTimer = null;
	private TimerTask mTimerTask = null;

	long loadBeginTime = 0;

	boolean isAllowShow = false;
	private BannerFailListener faildListener;
	int loadTime = 0;

	@Override
	public View beforeLoad(final Activity activity,
			BannerFailListener faildListener) {

		Log.i(logTag, "beforeLoad");
		// Kept because showAd receives no listener and reuses this one.
		this.faildListener = faildListener;

		loadBeginTime = System.currentTimeMillis();

		id = AdConfig.get(activity, "FacebookBannerId", "");

		// A new view is built for a first load; a retry (loadTime above 0) loads again into the
		// view already handed out. adViewBanner always refers to the most recent one.
		if (loadTime == 0 || adViewBanner == null) {
			adViewBanner = new AdView(activity, id, AdSize.BANNER_320_50);
		}

		adViewBanner.setAdListener(new AdListener() {

			@Override
			public void onAdClicked(Ad arg0) {
				Log.e(logTag, "fb b onAdClicked");
			}

			@Override
			public void onAdLoaded(Ad arg0) {
				Log.e(logTag, "fb b loaded");
				isAdLoaded = true;
				loadBeginTime = 0;
				loadTime = 0;
				mTimer.cancel();
			}

			@Override
			public void onError(Ad arg0, AdError arg1) {
				Log.e(logTag, "fb b onError " + arg1.b());
				loadBeginTime = 0;
				mTimer.cancel();
				loadTime++;
				// Three retries follow the first failure. The fourth failure resets loadTime to 0,
				// so a later beforeLoad starts counting afresh.
				if (loadTime <= 3) {
					beforeLoad(activity, faildListener);
				} else {
					loadTime = 0;
					if (faildListener != null && isAllowShow) {
						faildListener.showOtherBannerAd(AdBannerFacebook.this);
					}

				}
			}

		});

		adViewBanner.a();

		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		// load timed out: hand over to another banner network
		mTimerTask = new TimerTask() {
			@Override
			public void run() {

				loadBeginTime = 0;

				loadTime = 0;
				if (faildListener != null && isAllowShow) {
					faildListener.showOtherBannerAd(AdBannerFacebook.this);
				}

			}
		};

		mTimer.schedule(mTimerTask, 4 * 1000);

		return adViewBanner;

	}

	@Override
	public void closeBannerAd() {
		// Only clears the flag, so a load still running may finish, but a failure or timeout no
		// longer hands over.
		isAllowShow = false;
		Log.e(logTag, "closeBannerAd");
	}

	@Override
	public void destroyBannerAd() {
		isAllowShow = false;
		if (mTimer != null) {
			mTimer.cancel();
		}
		Log.e(logTag, "destroyBannerAd");
	}

	@Override
	public View showAd(Activity activity) {

		isAllowShow = true;

		Log.e(logTag, "showAd");

		if (!isAdLoaded || adViewBanner == null) {
			return beforeLoad(activity, faildListener);
		} else {
			return adViewBanner;
		}

	}

}
