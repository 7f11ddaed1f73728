// Stand-in for Google Mobile Ads com.google.android.gms.ads.AdView: a banner view that shows
// nothing. There is no ad server here, so a load never answers by itself; the requests are
// counted, and a test plays the server's answer through getAdListener().
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    private volatile String adUnitId;
    private volatile AdListener adListener;
    private volatile int loadCount;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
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

    public synchronized void loadAd(AdRequest request) {
        loadCount++;
    }

    public int getLoadCount() {
        return loadCount;
    }
}
