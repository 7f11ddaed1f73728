// Stand-in for Chartboost com.chartboost.sdk.Chartboost (shrunk names: a(Activity)/b(Activity) are
// the activity's onCreate/onStart calls, a(location) hasInterstitial, b(location)
// cacheInterstitial, c(location) showInterstitial). It shows nothing. There is no ad server here,
// so a cache request never answers by itself and nothing is ever cached; a test plays the
// server's answer through getDelegate().
package com.chartboost.sdk;

import android.app.Activity;

public final class Chartboost {

    private static volatile String appId;
    private static volatile String appSignature;
    private static volatile ChartboostDelegate delegate;

    private Chartboost() {
    }

    public static void startWithAppId(Activity activity, String id, String signature) {
        appId = id;
        appSignature = signature;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getAppSignature() {
        return appSignature;
    }

    public static void setDelegate(ChartboostDelegate d) {
        delegate = d;
    }

    public static ChartboostDelegate getDelegate() {
        return delegate;
    }

    public static void a(Activity activity) {
    }

    public static void b(Activity activity) {
    }

    public static boolean a(String location) {
        return false;
    }

    public static void b(String location) {
    }

    public static void c(String location) {
    }
}
