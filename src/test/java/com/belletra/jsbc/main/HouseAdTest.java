package com.belletra.jsbc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belletra.jsbc.TestGame;
import com.belletra.jsbc.view2d.dialog.MyDialogAD;
import com.tortebex.game.car.online.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The house ad: the main menu asks the game server (gamead.jsp) and shows the ad's image once per process. */
@RunWith(RobolectricTestRunner.class)
public class HouseAdTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Main menus of earlier tests still poll loadedAD every second (only Begin stops the poll): let them see
        // it set, find no ad and stop, so that none of them takes this test's ad.
        MainActivity.loadedAD = true;
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idle();
        TestGame.newProcess();
        TestGame.SERVER.setAd("ads/house1.png", "http://127.0.0.1/promo.html");
    }

    @After
    public void tearDown() throws Exception {
        TestGame.SERVER.setAd("", "");
        TestGame.newProcess();
    }

    private static long adsShown() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MyDialogAD).count();
    }

    @Test
    public void mainMenuShowsTheHouseAdOnceAndItOpensTheLink() throws Exception {
        // an earlier hub login left the server address in cndata
        String[] account = TestGame.SERVER.addAccount("");
        TestGame.storeAccount(app, TestGame.SERVER.baseUrl(), account[0], account[1]);
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestGame.runUntil("ad shown", () -> adsShown() > 0); // the menu polls for the answer every second
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        View image = ad.findViewById(R.id.notice_item_bg);
        assertNotNull(image.getBackground()); // the image fetched from the server
        image.performClick();
        Intent link = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://127.0.0.1/promo.html", link.getDataString());
        assertFalse(ad.isShowing());

        // the menu opened again in the same process (back from the hub) asks no more
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adsShown());
    }
}
