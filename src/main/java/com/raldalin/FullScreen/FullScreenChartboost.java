/*
 * Drives Chartboost interstitials keyed by "Default" and hands over to another network through
 * FullScreenFailListener. beforeLoad reads the configured id, starts the SDK with it, installs a
 * delegate and arms a 4-second timeout. didCacheInterstitial sets isLoad and may act when a show
 * is wanted and not stopped. didFailToLoadInterstitial retries up to three times. showAd sets
 * isAllowShow, may act at once, and then always calls beforeLoad.
 */
package com.raldalin.FullScreen;

import android.app.Activity;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.raldalin.Tools.AdConfig;
import com.raldalin.Tools.FullScreenFailListener;

import java.util.Timer;
import java.util.TimerTask;

public class FullScreenChartboost extends FullScreenAdapter {

	private String mAppId;
	private String mAppsignatures;
	private static final String TAG = "FullScreenChartboost";

	boolean isAdStop = false;

	boolean isAllowShow = false;

	/**
	 * Set on the first cache and not reset in this class, so the check in showAd relies on it
	 * staying true.
	 */
	boolean isLoad = false;

	int loadTime = 0;

	Timer mTimer = null;
	private TimerTask mTimerTask = null;
	long loadBeginTime = 0;

	FullScreenFailListener failAdListenter;

	@Override
	public void beforeLoad(final Activity activity,
			FullScreenFailListener failAdListenter) {

		this.failAdListenter = failAdListenter;
		loadBeginTime = System.currentTimeMillis();

		Log.i(TAG, "beforeLoad");

		// expected format: "<appId>&<appSignature>"
		String adId = AdConfig.get(activity, "Chartboost", "");

		// A null or empty id stops here: no delegate, no request and no timer are set up.
		if (adId == null || adId.equals("")) {
			Log.e(TAG, "adId is null");
		} else {
			// Example: "abc&xyz" gives app id "abc" and signature "xyz".
			mAppId = adId.split("&")[0];
			mAppsignatures = adId.split("&")[1];

			Chartboost.startWithAppId(activity,

			mAppId, mAppsignatures);

			// setDelegate is static, so each call replaces the previous delegate, and callbacks
			// reach this instance through the latest one.
			Chartboost.setDelegate(new ChartboostDelegate() {

				@Override
				public void didCacheInterstitial(String arg0) {
					isLoad = true;
					Log.e(TAG, "didCacheInterstitial");

					loadBeginTime = 0;
					loadTime = 0;

					mTimer.cancel();

					// Acts only when showAd asked and setAdStop(true) has not been called since.
					if (!isAdStop && isAllowShow) {

						if (Chartboost.a("Default")) {
							Chartboost.c("Default");
						}

					}

				}

				@Override
				public void didClickInterstitial(String arg0) {
					Log.e(TAG, "didClickInterstitial ");

				}

				@Override
				public void didCloseInterstitial(String arg0) {
					Log.e(TAG, "didCloseInterstitial ");

				}

				@Override
				public void didDismissInterstitial(String arg0) {
					Log.e(TAG, "didDismissInterstitial ");

				}

				@Override
				public void didDisplayInterstitial(String arg0) {
					Log.e(TAG, "didDisplayInterstitial ");

				}

				@Override
				public void didFailToLoadInterstitial(String arg0,
						CBError.CBImpressionError arg1) {
					loadTime++;
					Log.e(TAG, "didFailToLoadInterstitial " + arg0 + " "+arg1);
					
					loadBeginTime = 0;
					mTimer.cancel();
					
					// A failure with IMPRESSION_ALREADY_VISIBLE neither retries nor hands over,
					// though loadTime has already been incremented above.
					if (arg1 != CBError.CBImpressionError.IMPRESSION_ALREADY_VISIBLE ) {
						// Failures one to three retry; the fourth resets loadTime and hands over.
						if(loadTime<=3){
							beforeLoad(activity, FullScreenChartboost.this.failAdListenter);
						}else{
							loadTime = 0;
							if (FullScreenChartboost.this.failAdListenter != null && isAllowShow) {
								Log.e(TAG, "showOtherAd ");
								FullScreenChartboost.this.failAdListenter.showOtherAd(FullScreenChartboost.this);
							}
						}
					}

					
				}

				@Override
				public void didFailToRecordClick(String arg0,
						CBError.CBClickError arg1) {
					Log.e(TAG, "didFailToRecordClick ");
				}

				// Both this and shouldRequestInterstitial return true, so no display or request is
				// vetoed here.
				@Override
				public boolean shouldDisplayInterstitial(String arg0) {
					Log.e(TAG, "shouldDisplayInterstitial");
					return true;
				}

				@Override
				public boolean shouldRequestInterstitial(String arg0) {
					Log.e(TAG, "shouldRequestInterstitial");
					return true;
				}

			});

			Chartboost.a(activity);
			Chartboost.b(activity);

			Chartboost.b("Default");

			if (mTimer != null) {
				mTimer.cancel();
			}
			mTimer = new Timer();
			// load timed out: hand over to another network
			mTimerTask = new TimerTask() {
				@Override
				public void run() {

					loadBeginTime = 0;

					loadTime = 0;

					if (FullScreenChartboost.this.failAdListenter != null && isAllowShow) {
						FullScreenChartboost.this.failAdListenter
								.showOtherAd(FullScreenChartboost.this);
					}
				}
			};

			// 4s
			mTimer.schedule(mTimerTask, 4 * 1000);
		}
	}

	@Override
	public void showAd(Activity activity) {

		Log.e(TAG, "showAd");
		isAdStop = false;
		isAllowShow = true;

		if (Chartboost.a("Default")) {
			if (isLoad) {
				Chartboost.c("Default");
				// Clearing the flag keeps the delegate from acting again when the load below
				// caches, and it blocks the timeout hand-over.
				isAllowShow = false;
			}
		}

		beforeLoad(activity, failAdListenter);
	}

	@Override
	public void setAdStop(boolean isStop) {
		Log.e(TAG, "setAdStop");
		this.isAdStop = isStop;
	}

}
