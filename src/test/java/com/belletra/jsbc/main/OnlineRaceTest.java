package com.belletra.jsbc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.belletra.jsbc.TestGame.runUntil;
import static com.belletra.jsbc.TestGame.touch;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belletra.jsbc.TestGame;
import com.belletra.jsbc.net.GameNet;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.view2d.challenge.MainControl;
import com.belletra.jsbc.view2d.dialog.MyDialogItemActivity;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.tortebex.game.car.online.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Races entered from a hub that has logged in to the game-server stand-in (TestGame.SERVER): the public-notice
 * ticker, the score upload and the events (matches). Races run as in RaceTests (its surface shadows, manual
 * stepping, the auto-driving player); the hub's race starts with RaceTests.startRace.
 */
public class OnlineRaceTest extends RaceTests {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainControl> hub;

    @Override
    @Before
    public void setUp() throws Exception {
        TestGame.newProcess();
        super.setUp();
    }

    @Override
    @After
    public void tearDown() throws Exception {
        super.tearDown();
        if (hub != null) {
            hub.destroy(); // Start has already stopped its threads (MainControl.destory)
        }
        TestGame.newProcess();
    }

    @Test
    public void publicNoticesFromTheServerShowInTheRaceTicker() throws Exception {
        TestGame.SERVER.addPublicNotice("fn", "Server maintenance at 02:00");
        openHub();
        touch(hub.get().findViewById(R.id.next));
        RaceActivity r = startRace();
        TextView ticker = r.findViewById(R.id.tv_pnotice_game);
        assertEquals(View.VISIBLE, ticker.getVisibility());
        assertEquals("Server maintenance at 02:00", ticker.getText().toString());
    }

    /** The first run on a map leads its board: the server answers "taken" (occ 7) and the client keeps the tip. */
    @Test
    public void finishedRaceUploadsTheScore() throws Exception {
        openHub();
        touch(hub.get().findViewById(R.id.next));
        driveToFinish(startRace());
        String map = Init.ALL_MAP.get(0).getName();
        runUntil("upload answered", () -> GameNet.getInstance().tipInfo != null);
        assertEquals("恭喜您夺下：" + map, GameNet.getInstance().tipInfo.split("\r\n")[0]);
        assertTrue(GameNet.ShowSetNickTip.startsWith(GameNet.getInstance().tipInfo));
    }

    @Test
    public void eventEntryTakesTheFeeBansItemsAndTheUploadReportsTheMatchRank() throws Exception {
        TestGame.SERVER.addEvent("Weekend Cup", 0, "Finish first on track 1", "50000 gold", "", "0,3", 2000);
        openHub();
        long money = PlayerInfo.getInstance().getMoney();
        ((ViewGroup) hub.get().findViewById(R.id.linearLayoutTop)).getChildAt(2).performClick(); // gc_clickActivity
        Dialog events = ShadowDialog.getLatestDialog();
        assertTrue(events instanceof MyDialogItemActivity);
        ViewGroup list = events.findViewById(R.id.activity_content);
        runUntil("events listed", () -> list.getChildCount() > 0);
        TextView row = list.findViewById(R.id.notice_item_tip);
        assertEquals("Weekend Cup:Finish first on track 1(参赛费2000金币)", row.getText().toString());
        row.performClick();

        assertEquals(money - 2000, PlayerInfo.getInstance().getMoney());
        assertEquals(money - 2000, Init.loadFromSavedFile(app).getMoney());
        GameData data = shadowOf(hub.get()).peekNextStartedActivity().getParcelableExtra("gameData");
        EquipItemInfo.EquipItem[] items = data.getPlayerData().getEquipItemInfo().getEquipItems();
        for (EquipItemInfo.EquipItem item : items) { // "0,3" of items 1..5: missile (1) and speed-up (4) stay home
            assertEquals("item " + item.type, item.type != 1 && item.type != 4, item.enable);
        }

        driveToFinish(startRace());
        runUntil("rank toast", () -> "上传成功，您当前排名：1".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- the hub and the race

    /** A returning player (an account on the server, saved in cndata) opens the hub, which logs in. */
    private void openHub() throws Exception {
        String[] account = TestGame.SERVER.addAccount("");
        TestGame.storeAccount(app, TestGame.SERVER.baseUrl(), account[0], account[1]);
        hub = TestGame.openHub(null);
        PlayerInfo.getInstance().isTeached = true; // no first-race tutorial
    }

    /** Starts the race the hub asked for and runs loading and the countdown. */
    private RaceActivity startRace() throws Exception {
        Intent intent = shadowOf(hub.get()).getNextStartedActivity();
        return startRace(Class.forName(intent.getComponent().getClassName()).asSubclass(RaceActivity.class), intent);
    }
}
