package com.raldalin.FullScreen;

import android.app.Activity;

import com.raldalin.Tools.FullScreenFailListener;

/**
 * One full-screen network. beforeLoad starts a load, showAd shows a loaded ad (or the next one
 * that loads), setAdStop keeps a pending load from being shown; a network that gives up tells the
 * FullScreenFailListener.
 */
public abstract class FullScreenAdapter {

	public abstract void beforeLoad(Activity activity, FullScreenFailListener failAdListenter);

	public abstract void showAd(Activity activity);

	public abstract void setAdStop(boolean isStop);
}
