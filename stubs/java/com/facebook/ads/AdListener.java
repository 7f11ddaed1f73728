// Stand-in for Facebook Audience Network com.facebook.ads.AdListener: the ad's callbacks.
package com.facebook.ads;

public interface AdListener {

    void onAdClicked(Ad ad);

    void onAdLoaded(Ad ad);

    void onError(Ad ad, AdError error);
}
