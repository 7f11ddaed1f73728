// Stand-in for Unity Ads 1.x com.unity3d.ads.android.UnityAds (shrunk names: a() is show, b()
// canShow, a(Activity) changeActivity). It shows nothing. There is no ad server here, so a fetch
// never answers by itself and no video is ever ready; shows are counted, and a test plays the
// server's answer through getListener().
package com.unity3d.ads.android;

import android.app.Activity;

public final class UnityAds {

    private static volatile String gameId;
    private static volatile IUnityAdsListener listener;
    private static int showCount;

    private UnityAds() {
    }

    public static void init(Activity act, String id, IUnityAdsListener l) {
        gameId = id;
        listener = l;
    }

    public static String getGameId() {
        return gameId;
    }

    public static IUnityAdsListener getListener() {
        return listener;
    }

    /** Returns whether a video was shown: none is. */
    public static synchronized boolean a() {
        showCount++;
        return false;
    }

    public static boolean b() {
        return false;
    }

    /** The activity the SDK draws on; nothing is drawn. */
    public static void a(Activity act) {
    }

    public static synchronized int getShowCount() {
        return showCount;
    }
}
