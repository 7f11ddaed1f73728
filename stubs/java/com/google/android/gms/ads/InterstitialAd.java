// Stand-in for Google Mobile Ads com.google.android.gms.ads.InterstitialAd (shrunk names: a() is
// isLoaded, b() is show). It shows nothing. There is no ad server here, so a load never answers
// by itself and no ad is ever loaded; shows are counted, and a test plays the server's answer
// through getAdListener().
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private volatile String adUnitId;
    private volatile AdListener adListener;
    private volatile int showCount;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void loadAd(AdRequest request) {
    }

    public boolean a() {
        return false;
    }

    public synchronized void b() {
        showCount++;
    }

    public int getShowCount() {
        return showCount;
    }
}
