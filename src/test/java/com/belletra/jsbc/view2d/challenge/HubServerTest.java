/*
 * Exercises the hub's network behaviour against the server held in TestGame.SERVER: registering or
 * logging in when a hub opens, a hub that cannot reach any server, the nickname prompt, and
 * claiming mail into gold and items. Each test starts from TestGame.newProcess() so statics look
 * freshly loaded. Every hub a test opens goes into the hubs list, so tearDown can end its
 * gold-countdown thread and run it through pause, stop and destroy. Waits poll with runUntil for a
 * visible result, except in the unreachable case, which has no result to poll for and sleeps
 * instead.
 */
package com.belletra.jsbc.view2d.challenge;

import static com.belletra.jsbc.TestGame.idle;
import static com.belletra.jsbc.TestGame.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belletra.jsbc.TestGame;
import com.belletra.jsbc.net.GameNet;
import com.belletra.jsbc.view2d.dialog.MyDialogItemNotice;
import com.belletra.jsbc.view2d.dialog.MyDialogSetNickname;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.tortebex.game.car.online.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The hub's online part against the game-server stand-in (TestGame.SERVER): logging in when the hub opens, the
 * nickname prompt and the mail.
 */
@RunWith(RobolectricTestRunner.class)
public class HubServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every controller opened by the current test, in opening order; tearDown shuts each one down,
     * so a test that opens two hubs leaves neither running.
     */
    private final List<ActivityController<MainControl>> hubs = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        TestGame.newProcess();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<MainControl> hub : hubs) {
            // The gold-countdown thread is ended explicitly first, then the controller goes
            // through pause, stop and destroy in the order Android uses.
            hub.get().mUpdateGoldTimeThread.destroy();
            hub.pause().stop().destroy();
        }
        // Clears statics again, so nothing this test loaded carries into the next test in the same
        // JVM.
        TestGame.newProcess();
    }

    /** Opens the hub as a new process would and waits until its login has ended (TestGame.openHub). */
    private void openLoggedIn() throws Exception {
        // newProcess first, so the hub reads saved account data as a cold start does; a second
        // call therefore sees what the first login stored.
        TestGame.newProcess();
        hubs.add(TestGame.openHub(null));
    }

    /**
     * Unlike openLoggedIn, this returns as soon as setup() ends, without waiting for the login;
     * callers poll for the state they need.
     */
    private MainControl open() {
        ActivityController<MainControl> c = Robolectric.buildActivity(MainControl.class).setup();
        hubs.add(c);
        return c.get();
    }

    /**
     * Counts every dialog shown so far, open or closed, that is an instance of the type; this is
     * how a refused name is shown to reuse the one prompt.
     */
    private static int shown(Class<?> type) {
        return (int) ShadowDialog.getShownDialogs().stream().filter(type::isInstance).count();
    }

    @Test
    public void firstOpenRegistersAndALaterOpenLogsInWithTheSavedId() throws Exception {
        // No id is stored yet, so this first open registers a new account.
        openLoggedIn();
        String uid = GameNet.getInstance().getUserId();
        assertFalse(uid.isEmpty());
        assertEquals("", TestGame.SERVER.nicknameOf(uid)); // the account exists on the server

        openLoggedIn(); // reads cndata: the stored address and id, so it logs in instead of registering
        // The id is unchanged, so the second open logged in with the saved id rather than
        // registering again.
        assertEquals(uid, GameNet.getInstance().getUserId());
    }

    @Test
    public void unreachableServerLeavesTheHubWorking() throws Exception {
        TestGame.storeAccount(app, "http://127.0.0.1:1/caronline", "", ""); // nothing listens there
        MainControl hub = open();
        // A fixed wait, since a failed login shows nothing to poll for; the connection attempt
        // gets time to fail before idle() runs the queued UI work.
        Thread.sleep(300);
        idle();
        // After the failure, loading stays visible and the user id stays empty, yet the carousel
        // still answers: one right click moves mCarIndex from 0 to 1.
        assertEquals(View.VISIBLE, hub.findViewById(R.id.loading).getVisibility());
        assertEquals("", GameNet.getInstance().getUserId());
        hub.findViewById(R.id.gc_select_car_right).performClick();
        assertEquals(1, hub.mCarIndex);
    }

    /** With three maps opened and no nickname the login ends in the prompt. */
    @Test
    public void nicknamePromptSetsTheNameOnTheServerAndARefusedNameKeepsTheOld() throws Exception {
        // Builds a saved player with two more maps unlocked, three opened in all, which this test
        // relies on for the login to end in the prompt. It is saved so the hub reads it on open.
        TestGame.newProcess();
        PlayerInfo.createSingleton(app);
        Init.ReadMap(app);
        Util.unLockMap(1);
        Util.unLockMap(2);
        Init.save(app);
        // The server refuses the name "Taken", so the failure branch runs first.
        TestGame.SERVER.refuseNickname("Taken");
        MainControl hub = open();
        runUntil("prompt", () -> ShadowDialog.getLatestDialog() instanceof MyDialogSetNickname);
        Dialog prompt = ShadowDialog.getLatestDialog();
        String uid = GameNet.getInstance().getUserId();
        TextView label = hub.findViewById(R.id.nickname);

        ((EditText) prompt.findViewById(R.id.nickname)).setText("Taken");
        prompt.findViewById(R.id.nick_ok).performClick();
        // Waits for the refusal toast; idle() then runs anything queued after it.
        runUntil("refusal", () -> "很遗憾，设置失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        idle();
        // After a refusal, the same prompt stays open and no second one is shown. The client, the
        // server and the hub label all keep the empty name.
        assertTrue(prompt.isShowing());
        assertEquals(1, shown(MyDialogSetNickname.class));
        assertEquals("", GameNet.getInstance().getNickName());
        assertEquals("", TestGame.SERVER.nicknameOf(uid));
        assertEquals("", label.getText().toString());

        String name = "Racer" + uid; // names are unique on the server
        ((EditText) prompt.findViewById(R.id.nickname)).setText(name);
        // the prompt takes a new name once the refused one's request has ended
        runUntil("accepted", () -> prompt.findViewById(R.id.nick_ok).performClick() && !prompt.isShowing());
        // Once accepted, the server and the hub label hold the new name, and there has still been
        // only one prompt.
        assertEquals(name, TestGame.SERVER.nicknameOf(uid));
        assertEquals(name, label.getText().toString());
        assertEquals(1, shown(MyDialogSetNickname.class));
        // newProcess clears GameNet, so loadNetInfo shows the name was stored, not only held in
        // memory.
        TestGame.newProcess();
        GameNet.loadNetInfo(app);
        assertEquals(name, GameNet.getInstance().getNickName());
    }

    @Test
    public void mailFromTheServerIsClaimedIntoGoldAndItems() throws Exception {
        // addAccount returns the id at index 0, and index 1 goes with it to storeAccount. The
        // notice's reward map holds 2 under "a" and 1000 under "m", which the test expects as 2
        // missiles and 1000 gold.
        String[] account = TestGame.SERVER.addAccount("Mailed");
        TestGame.SERVER.addPersonalNotice(account[0], "fn", "", Map.of("a", 2, "m", 1000));
        TestGame.storeAccount(app, TestGame.SERVER.baseUrl(), account[0], account[1]);
        MainControl hub = open();
        TextView label = hub.findViewById(R.id.nickname);
        View rewardTip = hub.findViewById(R.id.reward_tip);
        // Login has ended when the label shows the account's nickname; the reward tip must then
        // become visible.
        runUntil("logged in", () -> label.getText().toString().equals("Mailed"));
        runUntil("reward tip", () -> rewardTip.getVisibility() == View.VISIBLE);
        // Baselines are read after login, so the claim is measured as a difference whatever the
        // login itself changed.
        int missiles = PlayerInfo.getInstance().getItemMissile();
        long money = PlayerInfo.getInstance().getMoney();

        claimMail(hub, "金币:1000");
        assertEquals(money + 1000, PlayerInfo.getInstance().getMoney());
        assertEquals(missiles + 2, PlayerInfo.getInstance().getItemMissile());
        // The saved file must match too, so the claim was written to storage as well as applied.
        PlayerInfo.Info saved = Init.loadFromSavedFile(app);
        assertEquals(money + 1000, saved.getMoney());
        assertEquals(missiles + 2, saved.getItemMissile());

        // later mail, in the same process, takes the first row again
        TestGame.SERVER.addPersonalNotice(account[0], "fn", "", Map.of("m", 500));
        // A second hub in the same process. It counts as logged in once the new notice is the only
        // one held and loading is gone, so the first row is the 500-gold mail.
        MainControl again = open();
        runUntil("logged in again", () -> GameNet.getInstance().personNotice.size() == 1
                && again.findViewById(R.id.loading).getVisibility() == View.GONE);
        claimMail(again, "金币:500");
        // Saved gold is the baseline plus 1000 plus 500.
        assertEquals(money + 1500, Init.loadFromSavedFile(app).getMoney());
    }

    /** Opens the mail, claims the first row (it must name the reward) and closes the mail. */
    private static void claimMail(MainControl hub, String reward) {
        // The mail button is reached by position, as the fourth child of the top bar.
        ViewGroup top = hub.findViewById(R.id.linearLayoutTop);
        top.getChildAt(3).performClick(); // the mail button (gc_clickMail) has no id
        Dialog mail = ShadowDialog.getLatestDialog();
        assertTrue(mail instanceof MyDialogItemNotice && mail.isShowing());
        TextView row = mail.findViewById(R.id.notice_item_tip);
        assertTrue(row.getText().toString(), row.getText().toString().contains(reward));
        // Clicking the row claims it; its text must then carry the claimed marker checked below.
        row.performClick();
        assertTrue(row.getText().toString(), row.getText().toString().contains("已领取"));
        mail.findViewById(R.id.notice_exit).performClick();
    }

}
