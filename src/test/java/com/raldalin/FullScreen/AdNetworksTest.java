/*
 * Puts network IDs into the application's manifest metadata, then drives each adapter in the order
 * beforeLoad with a fail listener, showAd, and then the listener callbacks fired on the ad objects
 * that the adapter created. Both fail listeners feed one queue, and an adapter appearing there
 * means it handed over to the next network. The failure tests fire the callbacks synchronously and
 * poll without waiting. The timeout tests fire nothing and wait in real time for the adapter to
 * appear in the queue.
 */
package com.raldalin.FullScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Model.CBError;
import com.facebook.ads.AdError;
import com.raldalin.AdBanner.AdBannerAdmob;
import com.raldalin.AdBanner.AdBannerFacebook;
import com.raldalin.Tools.BannerFailListener;
import com.raldalin.Tools.FullScreenFailListener;
import com.unity3d.ads.android.UnityAds;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The com.raldalin full-screen and banner adapters: a loaded ad is shown; the fourth failure in a
 * row (first load plus three retries) or a 4 s load timeout hands over to the next network.
 */
@RunWith(RobolectricTestRunner.class)
public class AdNetworksTest {

    /**
     * Both listener kinds add whatever they receive to this queue, and each assertion expects the
     * adapter itself, so one queue serves the full-screen and the banner tests alike.
     */
    private final BlockingQueue<Object> handedOver = new LinkedBlockingQueue<>();
    private final FullScreenFailListener next = handedOver::add;
    private final BannerFailListener nextBanner = handedOver::add;
    private Activity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Bundle ids = new Bundle();
        ids.putString("Admob", "admob-id");
        ids.putString("Facebook", "fb-id");
        // The Chartboost value holds the app id and signature joined by '&'; the Chartboost test
        // expects them split into cb-app and cb-sig.
        ids.putString("Chartboost", "cb-app&cb-sig");
        ids.putString("Unity", "1234");
        ids.putString("AdmobBannerId", "admob-banner");
        ids.putString("FacebookBannerId", "fb-banner");
        // Written into Robolectric's package info, so code that reads the application's metaData
        // through the package manager finds these keys.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = ids;
        // setup() takes the activity through create, start and resume, so the adapters receive an
        // activity that is already visible.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Three failures only retry; the fourth hands the adapter over. */
    private void failFourTimes(Object adapter, Runnable fail) {
        // The listener calls are synchronous, so a non-blocking poll is enough: the three failures
        // must leave the queue empty, and the fourth must put exactly this adapter into it.
        for (int i = 0; i < 3; i++) {
            fail.run();
        }
        assertNull(handedOver.poll());
        fail.run();
        assertSame(adapter, handedOver.poll());
    }

    @Test
    public void admobLoadedAdIsShown() {
        FullScreenAdmob ad = new FullScreenAdmob();
        ad.beforeLoad(activity, next);
        // showAd is called before onAdLoaded, so the single show that is counted must happen when
        // the load completes, not when showAd is called.
        ad.showAd(activity);
        ad.interstitial.getAdListener().onAdLoaded();
        assertEquals("admob-id", ad.interstitial.getAdUnitId());
        assertEquals(1, ad.interstitial.getShowCount());
    }

    @Test
    public void admobHandsOverAfterFourthFailure() {
        FullScreenAdmob ad = new FullScreenAdmob();
        ad.beforeLoad(activity, next);
        ad.showAd(activity);
        // Error code 3 only serves to signal a failure; no test depends on its value.
        failFourTimes(ad, () -> ad.interstitial.getAdListener().onAdFailedToLoad(3));
    }

    @Test
    public void facebookLoadedAdIsShown() {
        FullScreenFacebook ad = new FullScreenFacebook();
        ad.beforeLoad(activity, next);
        ad.showAd(activity);
        ad.mInterstitialAd.getAdListener().onAdLoaded(ad.mInterstitialAd);
        assertEquals("fb-id", ad.mInterstitialAd.getPlacementId());
        assertEquals(1, ad.mInterstitialAd.getShowCount());
    }

    @Test
    public void facebookHandsOverAfterFourthFailure() {
        FullScreenFacebook ad = new FullScreenFacebook();
        ad.beforeLoad(activity, next);
        ad.showAd(activity);
        failFourTimes(ad, () -> ad.mInterstitialAd.getAdListener()
                .onError(ad.mInterstitialAd, new AdError(1001, "No fill")));
    }

    @Test
    public void chartboostHandsOverAfterFourthFailure() {
        FullScreenChartboost ad = new FullScreenChartboost();
        ad.beforeLoad(activity, next);
        ad.showAd(activity);
        assertEquals("cb-app", Chartboost.getAppId());
        assertEquals("cb-sig", Chartboost.getAppSignature());
        failFourTimes(ad, () -> Chartboost.getDelegate()
                .didFailToLoadInterstitial("Default", CBError.CBImpressionError.NO_AD_FOUND));
    }

    @Test
    public void unityLoadedAdIsShown() {
        FullScreenUnity ad = new FullScreenUnity();
        ad.beforeLoad(activity, next);
        ad.showAd(activity);
        // UnityAds keeps its show count in a static field across tests, so the check compares it
        // with the count before the fetch instead of with 1.
        int shown = UnityAds.getShowCount();
        UnityAds.getListener().onFetchCompleted();
        assertEquals("1234", UnityAds.getGameId());
        assertEquals(shown + 1, UnityAds.getShowCount());
    }

    @Test
    public void unityHandsOverAfterFourthFailure() {
        FullScreenUnity ad = new FullScreenUnity();
        ad.beforeLoad(activity, next);
        ad.showAd(activity);
        failFourTimes(ad, () -> UnityAds.getListener().onFetchFailed());
    }

    @Test
    public void unityHandsOverWhenTheLoadTimesOut() throws Exception {
        FullScreenUnity ad = new FullScreenUnity();
        ad.beforeLoad(activity, next);
        ad.showAd(activity);
        // No callback is fired here, so the adapter is expected to hand itself over within the 10
        // s wait.
        assertSame(ad, handedOver.poll(10, TimeUnit.SECONDS));
        assertNull(handedOver.poll(1, TimeUnit.SECONDS)); // the load that showAd replaced hands over nothing
    }

    @Test
    public void admobBannerLoadedIsShown() {
        AdBannerAdmob banner = new AdBannerAdmob();
        // For banners, beforeLoad returns the view; once the view has loaded, showAd is expected
        // to return that same view.
        com.google.android.gms.ads.AdView view =
                (com.google.android.gms.ads.AdView) banner.beforeLoad(activity, nextBanner);
        view.getAdListener().onAdLoaded();
        assertSame(view, banner.showAd(activity));
        assertEquals("admob-banner", view.getAdUnitId());
        assertEquals(1, view.getLoadCount());
    }

    @Test
    public void admobBannerHandsOverAfterFourthFailure() {
        AdBannerAdmob banner = new AdBannerAdmob();
        banner.beforeLoad(activity, nextBanner);
        com.google.android.gms.ads.AdView view =
                (com.google.android.gms.ads.AdView) banner.showAd(activity);
        failFourTimes(banner, () -> view.getAdListener().onAdFailedToLoad(3));
    }

    @Test
    public void admobBannerRetryLoadsTheViewOnScreen() {
        AdBannerAdmob banner = new AdBannerAdmob();
        // No beforeLoad and no listener here: showAd alone creates the view, and after one failure
        // and one load the view is expected to have been loaded twice, the first load plus one
        // retry.
        com.google.android.gms.ads.AdView view =
                (com.google.android.gms.ads.AdView) banner.showAd(activity);
        view.getAdListener().onAdFailedToLoad(3);
        view.getAdListener().onAdLoaded();
        assertEquals(2, view.getLoadCount());
        assertSame(view, banner.showAd(activity));
    }

    @Test
    public void admobBannerHandsOverWhenTheLoadTimesOut() throws Exception {
        AdBannerAdmob banner = new AdBannerAdmob();
        banner.beforeLoad(activity, nextBanner);
        banner.showAd(activity);
        // The banner timeout uses the same 10 s real-time wait as the Unity full-screen test.
        assertSame(banner, handedOver.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void facebookBannerLoadedIsShown() {
        AdBannerFacebook banner = new AdBannerFacebook();
        com.facebook.ads.AdView view =
                (com.facebook.ads.AdView) banner.beforeLoad(activity, nextBanner);
        view.getAdListener().onAdLoaded(view);
        assertSame(view, banner.showAd(activity));
        assertEquals("fb-banner", view.getPlacementId());
        assertEquals(1, view.getLoadCount());
    }

    @Test
    public void facebookBannerHandsOverAfterFourthFailure() {
        AdBannerFacebook banner = new AdBannerFacebook();
        banner.beforeLoad(activity, nextBanner);
        com.facebook.ads.AdView view = (com.facebook.ads.AdView) banner.showAd(activity);
        failFourTimes(banner, () -> view.getAdListener().onError(view, new AdError(1001, "No fill")));
    }

    @Test
    public void facebookBannerRetryLoadsTheViewOnScreen() {
        AdBannerFacebook banner = new AdBannerFacebook();
        // As with AdMob, a banner created by showAd alone retries on the view it already returned,
        // so that view counts two loads.
        com.facebook.ads.AdView view = (com.facebook.ads.AdView) banner.showAd(activity);
        view.getAdListener().onError(view, new AdError(1001, "No fill"));
        view.getAdListener().onAdLoaded(view);
        assertEquals(2, view.getLoadCount());
        assertSame(view, banner.showAd(activity));
    }
}
