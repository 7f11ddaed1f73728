/*
 * Loads an AdMob interstitial and falls back to another network through FullScreenFailListener.
 * showAd sets isAllowShow, may act on the existing interstitial at once, and then always calls
 * beforeLoad. beforeLoad builds a new InterstitialAd with its listener and a 4-second timeout.
 * onAdLoaded acts on the result only while a show is wanted and not stopped. Failures retry up to
 * three times, and the fourth failure or a timeout hands over only while isAllowShow holds.
 */
package com.raldalin.FullScreen;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.raldalin.Tools.AdConfig;
import com.raldalin.Tools.FullScreenFailListener;

import java.util.Timer;
import java.util.TimerTask;

public class FullScreenAdmob extends FullScreenAdapter {

	private String mUnitId;

	InterstitialAd interstitial = null;
	/**
	 * Set through setAdStop. While it is true, a finished load is not acted on.
	 */
	boolean isAdStop = false;

	boolean isAllowShow = false;

	int loadTime = 0;

	String log_tag = "FullScreenAdmob";

	Timer mTimer = null;
	private TimerTask mTimerTask = null;
	long loadBeginTime = 0;

	FullScreenFailListener failAdListenter;

	@Override
	public void beforeLoad(final Activity activity,
			FullScreenFailListener failAdListenter) {

		this.failAdListenter = failAdListenter;

		loadBeginTime = System.currentTimeMillis();

		Log.i(log_tag, "beforeLoad");

		// A new InterstitialAd is built on every call, retries included, and it replaces the
		// previous one.
		interstitial = new InterstitialAd(activity);
		mUnitId = AdConfig.get(activity, "Admob", "");
		Log.i(log_tag, mUnitId);
		interstitial.setAdUnitId(mUnitId);

		AdRequest adRequest = new AdRequest.Builder().a();

		interstitial.setAdListener(new AdListener() {

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				Log.i(log_tag, "onAdClosed");

			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);

				Log.i(log_tag, "onAdFailedToLoad: " + errorCode);

				loadBeginTime = 0;
				mTimer.cancel();
				loadTime++;

				// Example: after the third failure loadTime is 3, so a retry still runs. The
				// fourth failure makes it 4 and takes the hand-over path.
				if (loadTime <= 3) {
					beforeLoad(activity, FullScreenAdmob.this.failAdListenter);
				} else {
					loadTime = 0;

					if (FullScreenAdmob.this.failAdListenter != null && isAllowShow) {
						FullScreenAdmob.this.failAdListenter.showOtherAd(FullScreenAdmob.this);
					}

				}

			}

			@Override
			public void onAdLeftApplication() {
				super.onAdLeftApplication();
				Log.i(log_tag, "onAdLeftApplication");
			}

			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				Log.i(log_tag, "onAdLoaded");

				loadBeginTime = 0;
				loadTime = 0;

				mTimer.cancel();

				// Acts on the loaded ad only if showAd asked for one and setAdStop(true) has not
				// been called since. Clearing isAllowShow afterwards stops a later timeout from
				// handing over.
				if (!isAdStop && isAllowShow) {
					if (interstitial != null) {
						interstitial.b();
						isAllowShow = false;
					}
				}

			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
				Log.i(log_tag, "onAdOpened");
			}

		});

		interstitial.loadAd(adRequest);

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

				if (FullScreenAdmob.this.failAdListenter != null && isAllowShow) {
					FullScreenAdmob.this.failAdListenter.showOtherAd(FullScreenAdmob.this);
				}

			}
		};

		// 4s
		mTimer.schedule(mTimerTask, 4 * 1000);
	}

	@Override
	public void showAd(Activity activity) {

		Log.i(log_tag, "showAd");
		isAdStop = false;
		isAllowShow = true;

		if (interstitial != null) {
			if (interstitial.a()) {
				interstitial.b();
				// When this branch runs, clearing the flag keeps the load started below from
				// acting on its result or handing over on timeout.
				isAllowShow = false;
			}
		}

		// Runs even after the branch above, so a fresh interstitial is loading for the next call.
		beforeLoad(activity, failAdListenter);
	}

	@Override
	public void setAdStop(boolean isStop) {
		isAdStop = isStop;
	}

}
