package com.belletra.jsbc.view2d.challenge;

import static com.belletra.jsbc.TestGame.idle;
import static com.belletra.jsbc.TestGame.runUntil;
import static com.belletra.jsbc.TestGame.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.belletra.jsbc.TestGame;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.tortebex.game.car.online.R;

import mhn.sdk.charge.PaidForTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The six-hour lock of a gold race (map 2, scene index 1) at the hub: the player has opened map 2 and raced it
 * (the race records the entry time) and has 250 000 gold; Start on the map checks the lock.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldRaceLockTest {

    private Application app;
    private MainControl hub;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestGame.newProcess();
        TestGame.loadPlayer(app).setMoney(250000);
        Util.unLockMap(1);
    }

    @After
    public void tearDown() throws Exception {
        if (hub != null) {
            hub.mUpdateGoldTimeThread.destroy();
        }
        PaidForTests.set(false);
        Handler3D.entryGlodRaceFromBuy = false; // set by the paid ticket
        TestGame.newProcess();
    }

    /**
     * Raced an hour ago: the countdown shows and Start is refused with the ticket offer (100 000 gold). The billing
     * answering unpaid lets nothing in; paid, the lock is cleared and the race starts.
     */
    @Test
    public void withinSixHoursEntryNeedsTheTicket() {
        Util.updateMapTime(2, 0, System.currentTimeMillis() - 3600 * 1000L);
        hub = Robolectric.buildActivity(MainControl.class).setup().get();
        assertEquals(1, MainControl.curSceneID);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.map_glod_time).getVisibility());

        touch(hub.findViewById(R.id.next));
        AlertDialog ticket = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ticket.isShowing());
        assertNull(shadowOf(hub).getNextStartedActivity());
        ticket.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(shadowOf(hub).getNextStartedActivity());
        assertTrue(Util.getMapTime(2, 0) > 0);

        PaidForTests.set(true);
        touch(hub.findViewById(R.id.next));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent race = shadowOf(hub).getNextStartedActivity();
        GameData data = race.getParcelableExtra("gameData");
        assertEquals(2, data.getRaceDescriptor().mapId);
        assertEquals(0, Init.loadFromSavedFile(app).map.stream().filter(m -> m.getMapid() == 2)
                .findFirst().get().getModelList().get(0).getTime());
        assertEquals(50000, PlayerInfo.getInstance().getMoney());
    }

    /** Raced seven hours ago: the hub's countdown clears the lock and Start enters the race. */
    @Test
    public void afterSixHoursTheLockIsCleared() {
        Util.updateMapTime(2, 0, System.currentTimeMillis() - 7 * 3600 * 1000L);
        hub = Robolectric.buildActivity(MainControl.class).setup().get();
        runUntil("lock cleared", () -> Util.getMapTime(2, 0) == 0);
        touch(hub.findViewById(R.id.next));
        GameData data = shadowOf(hub).getNextStartedActivity().getParcelableExtra("gameData");
        assertEquals(2, data.getRaceDescriptor().mapId);
    }
}
