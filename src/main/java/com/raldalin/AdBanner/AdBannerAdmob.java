/*
 * Supplies an AdMob banner view and manages its loading. showAd marks the banner as wanted and
 * returns the cached view once an ad has loaded; otherwise it calls beforeLoad, which sets a
 * listener, sends a request and arms a 4-second timer. Success cancels the timer, and each failure
 * counts up in loadTime and reloads. A timeout, or the fourth failure in a row, asks the
 * BannerFailListener for another network, but only while isAllowShow is set.
 */
package com.raldalin.AdBanner;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.raldalin.Tools.AdConfig;
import com.raldalin.Tools.BannerFailListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Admob banner adapter. A first beforeLoad builds a fresh AdView, a retry reuses it; each builds
 * a new request. A failed load is retried up to three times before handing over to another banner
 * network.
 */
public class AdBannerAdmob extends AdBannerAdapter {

	String logTag = "AdBannerAdmob";

	private String id;

	private AdView adView;

	boolean isAdLoaded = false;

	Timer mTimer = null;
	private TimerTask mTimerTask = null;

	long loadBeginTime = 0;

	/**
	 * Gates every hand-over: showAd sets it, and closeBannerAd and destroyBannerAd clear it.
	 */
	boolean isAllowShow = false;
	int loadTime = 0;

	private BannerFailListener faildListener;

	@Override
	public View beforeLoad(final Activity activity,
			BannerFailListener faildListener) {

		Log.i(logTag, "beforeLoad");
		this.faildListener = faildListener;

		loadBeginTime = System.currentTimeMillis();

		id = AdConfig.get(activity, "AdmobBannerId", "");

		// A retry (loadTime above 0) loads again into the view already handed out.
		if (loadTime == 0 || adView == null) {
			adView = new AdView(activity);

			adView.setAdSize(AdSize.a);
			adView.setAdUnitId(id);
		}

		adView.setAdListener(new com.google.android.gms.ads.AdListener() {
			@Override
			public void onAdLoaded() {
				Log.i(logTag, "a b loaded");

				isAdLoaded = true;
				loadBeginTime = 0;
				loadTime = 0;
				// Cancelling keeps the pending 4-second task from handing over after a success.
				mTimer.cancel();
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.i(logTag, "a b onError: "+errorCode);
				loadBeginTime = 0;
				mTimer.cancel();
				loadTime++;

				// Example: failures one to three leave loadTime at 1 to 3 and reload; the fourth
				// makes it 4, resets it and hands over, so at most four requests are made.
				if(loadTime<=3){
					beforeLoad(activity, faildListener);
				}else{
					loadTime = 0;
					if (faildListener != null&&isAllowShow) {
						faildListener.showOtherBannerAd(AdBannerAdmob.this);
					}
				}
			}

			@Override
			public void onAdOpened() {
				Log.e(logTag, "a b onAdOpened");
			}

			@Override
			public void onAdLeftApplication() {
				Log.e(logTag, "a b onAdLeftApplication");
			}
		});

		AdRequest adRequest = new AdRequest.Builder().a();
		adView.loadAd(adRequest);

		// Each call replaces the timer, so a task armed by an earlier attempt cannot fire beside
		// the new one.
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
				if (faildListener != null&&isAllowShow) {
					faildListener.showOtherBannerAd(AdBannerAdmob.this);
				}
			}

		};
		mTimer.schedule(mTimerTask, 4 * 1000);

		return adView;

	}

	@Override
	public void closeBannerAd() {
		Log.i(logTag, "closeBannerAd");
		isAllowShow = false;

	}

	@Override
	public void destroyBannerAd() {
		Log.i(logTag, "destroyBannerAd");
		isAllowShow = false;
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	@Override
	public View showAd(Activity activity) {

		isAllowShow = true;

		Log.i(logTag, "showAd");
		// The view is returned at once, before this load has completed.
		if (!isAdLoaded || adView == null) {
			return beforeLoad(activity, faildListener);
		} else {
			return adView;
		}

	}

}
