/*
 * Loads a Facebook Audience Network interstitial and hands over to another network through
 * FullScreenFailListener. beforeLoad builds a new InterstitialAd for the configured id, sets its
 * listener and arms a 4-second timeout. With an empty id it does nothing. onAdLoaded acts only
 * when showAd asked and setAdStop(true) has not been called since. onError retries up to three
 * times, and a timeout or a fourth failure hands over only while isAllowShow holds.
 */
package com.raldalin.FullScreen;

import android.app.Activity;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.raldalin.Tools.AdConfig;
import com.raldalin.Tools.FullScreenFailListener;

import java.util.Timer;
import java.util.TimerTask;

public class FullScreenFacebook extends FullScreenAdapter {

	private static final String TAG = "FullScreenFacebook";

	/**
	 * Replaced on each beforeLoad that has a non-empty id. showAd checks the instance from the
	 * latest such call.
	 */
	InterstitialAd mInterstitialAd = null;;
	boolean isAdStop = false;

	boolean isAllowShow = false;

	private String mId;
	int loadTime = 0;

	Timer mTimer = null;
	private TimerTask mTimerTask = null;
	long loadBeginTime = 0;
	
	FullScreenFailListener failAdListenter;

	@Override
	public void beforeLoad(final Activity activity,
			FullScreenFailListener failAdListenter) {
		Log.i(TAG, "beforeLoad");
		this.failAdListenter = failAdListenter;

		loadBeginTime = System.currentTimeMillis();

		mId = AdConfig.get(activity, "Facebook", "");

		if (mId != null && !mId.equals("")) {
			mInterstitialAd = new InterstitialAd(activity, mId);

			mInterstitialAd.setAdListener(new InterstitialAdListener() {

				@Override
				public void onAdClicked(Ad arg0) {
					Log.i(TAG, "fb i onAdClicked");
				}

				@Override
				public void onAdLoaded(Ad arg0) {

					Log.i(TAG, "fb i onAdLoaded");

					loadBeginTime = 0;
					loadTime = 0;

					mTimer.cancel();

					// Acts only if showAd asked and setAdStop(true) has not been called since.
					// Clearing isAllowShow then stops the timeout from handing over.
					if (!isAdStop && isAllowShow) {
						mInterstitialAd.c();
						isAllowShow = false;
					}

				}

				@Override
				public void onError(Ad arg0, AdError arg1) {
					Log.i(TAG, "fb i onError:" + arg1.b() + " " + arg1.a());

					loadBeginTime = 0;
					
					mTimer.cancel();
					
					loadTime++;
					// Example: at loadTime 1, 2 and 3 the ad is rebuilt and reloaded. At 4 it
					// resets to 0 and the hand-over path runs.
					if (loadTime <= 3) {
						beforeLoad(activity, FullScreenFacebook.this.failAdListenter);
					} else {
						loadTime = 0;

						if (FullScreenFacebook.this.failAdListenter != null && isAllowShow) {
							FullScreenFacebook.this.failAdListenter.showOtherAd(FullScreenFacebook.this);

						}

					}

				}

				@Override
				public void onInterstitialDismissed(Ad arg0) {
					Log.i(TAG, "fb i onInterstitialDismissed");
				}

				@Override
				public void onInterstitialDisplayed(Ad arg0) {
					Log.i(TAG, "fb i onInterstitialDisplayed");
				}

			});

			mInterstitialAd.a();
			
			// Cancelling before replacing keeps two 4-second timeouts from running at once.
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

					if (FullScreenFacebook.this.failAdListenter != null && isAllowShow) {
						FullScreenFacebook.this.failAdListenter
								.showOtherAd(FullScreenFacebook.this);
					}

				}
			};

			//4s
			mTimer.schedule(mTimerTask, 4 * 1000);
		}
	}

	@Override
	public void showAd(Activity activity) {
		Log.i(TAG, "showAd");
		isAdStop = false;
		isAllowShow = true;

		if (mInterstitialAd != null) {
			if (mInterstitialAd.b()) {
				mInterstitialAd.c();
				// When this branch runs, clearing the flag means the reload below neither acts on
				// its result nor hands over on timeout.
				isAllowShow = false;
			}
		}

		// Passes the listener stored by an earlier beforeLoad. Before any such call it is null,
		// and no hand-over can happen.
		beforeLoad(activity, this.failAdListenter);
	}

	@Override
	public void setAdStop(boolean isStop) {
		Log.i(TAG, "showAd");
		this.isAdStop = isStop;
	}

}
