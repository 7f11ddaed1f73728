// Stand-in for Unity Ads 1.x com.unity3d.ads.android.IUnityAdsListener: the video ad callbacks.
package com.unity3d.ads.android;

public interface IUnityAdsListener {

    void onFetchCompleted();

    void onFetchFailed();

    void onHide();

    void onShow();

    void onVideoCompleted(String rewardItemKey, boolean skipped);

    void onVideoStarted();
}
