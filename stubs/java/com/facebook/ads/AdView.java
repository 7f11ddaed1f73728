// Stand-in for Facebook Audience Network com.facebook.ads.AdView (shrunk names: a() is loadAd): a
// banner view that shows nothing. There is no ad server here, so a load never answers by itself;
// loads are counted, and a test plays the server's answer through getAdListener().
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {

    private final String placementId;
    private volatile AdListener adListener;
    private volatile int loadCount;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public synchronized void a() {
        loadCount++;
    }

    public int getLoadCount() {
        return loadCount;
    }
}
