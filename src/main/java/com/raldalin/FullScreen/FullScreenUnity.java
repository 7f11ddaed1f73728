/*
 * Loads Unity Ads video, falls back to another network through FullScreenFailListener, and
 * forwards video events to a static UnityAdListener. beforeLoad initializes the SDK with the
 * configured game id and a listener, then arms a 4-second timeout. onFetchCompleted acts when a
 * show is wanted and not stopped, and onFetchFailed retries up to three times. A timeout or a
 * fourth failure hands over only while isAllowShow holds. showAd sets the flags, may act at once,
 * then always calls beforeLoad.
 */
package com.raldalin.FullScreen;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.raldalin.Tools.AdConfig;
import com.raldalin.Tools.FullScreenFailListener;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.Timer;
import java.util.TimerTask;

public class FullScreenUnity extends FullScreenAdapter {

	private static final String TAG = "FullScreenUnity";
	private String mGameId;

	private Context mAppContext;

	private boolean isDebug = true;
	boolean isAdStop = false;
	boolean isAllowShow = false;
	long loadBeginTime = 0;

	Timer mTimer = null;
	private TimerTask mTimerTask = null;
	int loadTime = 0;
	FullScreenFailListener failAdListenter;
	/**
	 * Static, so one listener set through setUnityListener serves every instance. It may be null,
	 * and each forward checks for that.
	 */
	static UnityAdListener udListener = null;

	public static void setUnityListener(UnityAdListener adListener) {
		Log.i(TAG, "setUnityListener");
		udListener = adListener;
	}

	@Override
	public void beforeLoad(final Activity activity,
			FullScreenFailListener failAdListenter) {

		Log.i(TAG, "beforeLoad");
		this.failAdListenter = failAdListenter;
		loadBeginTime = System.currentTimeMillis();

		mGameId = AdConfig.get(activity, "Unity", "");

		// Each call passes a new listener that captures this call's activity.
		UnityAds.init(activity, mGameId, new IUnityAdsListener() {

			@Override
			public void onFetchCompleted() {
				Log.i(TAG, "onFetchCompleted");
				loadTime = 0;
				loadBeginTime = 0;

				mTimer.cancel();

				// Acts only when showAd asked and setAdStop(true) has not been called since.
				// Clearing isAllowShow stops the timeout from handing over.
				if (isAllowShow && !isAdStop) {
					UnityAds.a();
					isAllowShow = false;
				}

			}

			@Override
			public void onFetchFailed() {

				Log.i(TAG, "onFetchFailed");

				loadBeginTime = 0;

				mTimer.cancel();

				loadTime++;
				// Failures one to three rerun beforeLoad, which initializes again. The fourth
				// resets loadTime and hands over.
				if (loadTime <= 3) {
					beforeLoad(activity, FullScreenUnity.this.failAdListenter);
				} else {
					loadTime = 0;
					if (FullScreenUnity.this.failAdListenter != null && isAllowShow) {
						FullScreenUnity.this.failAdListenter.showOtherAd(FullScreenUnity.this);
					}
				}

			}

			@Override
			public void onHide() {
				Log.i(TAG, "onHide:");
				UnityAds.a(activity);

				// Hide and completion events reach udListener only when one has been set;
				// otherwise they are only logged.
				if (udListener != null) {
					udListener.onVideoClosed();
					Log.i(TAG, " udListener.onVideoClosed();");
				}
			}

			@Override
			public void onShow() {
				Log.i(TAG, "onShow:");
			}

			@Override
			public void onVideoCompleted(String arg0, boolean isSkipped) {
				Log.i(TAG, "onVideoCompleted" + isSkipped);

				if (udListener != null) {
					udListener.onVideoCompleted(isSkipped);
					Log.i(TAG, " udListener.onVideoCompleted(skip)");
				}

			}

			@Override
			public void onVideoStarted() {
				Log.i(TAG, "onVideoStarted");
			}

		});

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

				if (FullScreenUnity.this.failAdListenter != null && isAllowShow) {
					FullScreenUnity.this.failAdListenter.showOtherAd(FullScreenUnity.this);
				}

			}
		};

		// 4s
		mTimer.schedule(mTimerTask, 4 * 1000);
	}

	@Override
	public void setAdStop(boolean isStop) {
		Log.i(TAG, "setAdStop");
		this.isAdStop = isStop;
	}

	@Override
	public void showAd(Activity activity) {

		Log.i(TAG, "showAd");

		isAdStop = false;
		isAllowShow = true;
		if (UnityAds.b()) {
			UnityAds.a();
			// Clearing the flag stops the fetch started below from acting again or handing over on
			// timeout.
			isAllowShow = false;
		}
		
		beforeLoad(activity, failAdListenter);

	}

}
