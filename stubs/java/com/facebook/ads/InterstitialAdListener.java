// Stand-in for Facebook Audience Network com.facebook.ads.InterstitialAdListener: the callbacks of
// an interstitial.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {

    void onInterstitialDismissed(Ad ad);

    void onInterstitialDisplayed(Ad ad);
}
