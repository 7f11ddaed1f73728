// Stand-in for Facebook Audience Network com.facebook.ads.InterstitialAd (shrunk names: a() is
// loadAd, b() isAdLoaded, c() show). It shows nothing. There is no ad server here, so a load never
// answers by itself and no ad is ever loaded; shows are counted, and a test plays the server's
// answer through getAdListener().
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private final String placementId;
    private volatile InterstitialAdListener adListener;
    private volatile int showCount;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public InterstitialAdListener getAdListener() {
        return adListener;
    }

    public void a() {
    }

    public boolean b() {
        return false;
    }

    /** Returns whether an ad was shown: none is. */
    public synchronized boolean c() {
        showCount++;
        return false;
    }

    public int getShowCount() {
        return showCount;
    }
}
