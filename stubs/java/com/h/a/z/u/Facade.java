// Stand-in for the ad and free-coin SDK com.h.a.z.u.Facade. Banners, interstitials and the
// free-coin offer show nothing and earn nothing (no gold is ever reported to the
// IFreeResultListener); the banners and free-coin offers asked for are recorded. onQuit starts
// the quit confirmation (QuitActivity) for result with request code 1 from the activity given to
// onCreate.
package com.h.a.z.u;

import android.app.Activity;
import android.content.Intent;

import com.h.a.z.u.ad.IAd;
import com.h.a.z.u.free.IFreeResultListener;

import java.util.ArrayList;
import java.util.List;

public class Facade {

    /** Request code of the quit confirmation; the game ends when it answers. */
    public static final int REQUEST_QUIT = 1;

    private static Facade instance;

    private Activity activity;
    private final List<IAd.AD_POS> bannerRequests = new ArrayList<IAd.AD_POS>();
    private int freeCoinRequests;

    public static synchronized Facade Instance() {
        if (instance == null) {
            instance = new Facade();
        }
        return instance;
    }

    public synchronized void onCreate(Activity activity) {
        this.activity = activity;
    }

    public void onResume(Activity activity) {
    }

    public void onResume(Activity activity, IFreeResultListener listener) {
    }

    public void onPause() {
    }

    public synchronized void onDestroy() {
        activity = null;
    }

    public synchronized void onQuit() {
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, QuitActivity.class), REQUEST_QUIT);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public synchronized void showBanner(IAd.BANNER_SIZE size, IAd.AD_POS pos, Object listener) {
        bannerRequests.add(pos);
    }

    public void showInterstitial(IAd.AD_POS pos, Object listener) {
    }

    public synchronized void showFreeCoin() {
        freeCoinRequests++;
    }

    public synchronized List<IAd.AD_POS> getBannerRequests() {
        return new ArrayList<IAd.AD_POS>(bannerRequests);
    }

    public synchronized int getFreeCoinRequests() {
        return freeCoinRequests;
    }
}
