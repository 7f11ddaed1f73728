/*
 * Drives the hub activity MainControl as a user would: the main menu's begin button, the car
 * carousel and its stat bars, enhancing a car, moving between maps with their lock and gold
 * countdown, and starting a race. It also covers buying a locked car or map, and the gift,
 * settings, free-gold, mail and events dialogs. Most clicks find their view by the android:onClick
 * method named in the layout (byOnClick), since several buttons have no id. Purchases are steered
 * by PaidForTests, which makes billing answer paid or unpaid. tearDown resets that flag and ends
 * the hub's countdown thread.
 */
package com.belletra.jsbc.view2d.challenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.belletra.jsbc.TestGame.idle;
import static com.belletra.jsbc.TestGame.runUntil;
import static com.belletra.jsbc.TestGame.touch;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belletra.jsbc.TestGame;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.main.RaceActivityWithNewProcess;
import com.belletra.jsbc.net.ActInfo;
import com.belletra.jsbc.net.GameInfo;
import com.belletra.jsbc.net.GameNet;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonText;
import com.belletra.jsbc.view2d.dialog.MyDialogItemActivity;
import com.belletra.jsbc.view2d.dialog.MyDialogItemNotice;
import com.belletra.jsbc.view2d.dialog.MyDialogSet;
import com.belletra.jsbc.view2d.dialog.MydialogGift;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.h.a.z.u.Facade;
import com.tortebex.game.car.online.R;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import mhn.sdk.charge.PaidForTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The hub (MainControl): showroom carousel, enhancing, maps, starting a race, purchases and the
 * dialogs of its top bar. Starts from the default player (record/player.xml: 5 000 gold, car 0,
 * map 1).
 */
@RunWith(RobolectricTestRunner.class)
public class HubTest {

    /**
     * The hub opened by the current test, or null if it never opened one; tearDown uses it to end
     * the countdown thread.
     */
    private Application app;
    private MainControl hub;

    /**
     * Clears the process-wide state the start sets up, as a new process would have it (Robolectric
     * keeps Java statics between tests), so each hub start reads everything again.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestGame.newProcess();
    }

    @After
    public void tearDown() throws Exception {
        // Both are checked, because some tests never open a hub and the thread field may be null.
        if (hub != null && hub.mUpdateGoldTimeThread != null) {
            hub.mUpdateGoldTimeThread.destroy();
        }
        // The paid flag is static, so it is set back to unpaid for the next test.
        PaidForTests.set(false);
        TestGame.newProcess();
    }

    /** Opens the hub and waits until its login to the server stand-in has ended (TestGame.openHub). */
    private void open() {
        // openHub returns the controller; only its activity is kept.
        hub = TestGame.openHub(null).get();
    }

    /** The view whose layout names the given android:onClick method. */
    private static View byOnClick(View v, String method) throws Exception {
        // Depth-first search from v. An android:onClick attribute is wired as a listener whose
        // class name ends in DeclaredOnClickListener, and its private mMethodName field, read by
        // reflection, holds the method name. Returns null if nothing matches, and click then fails
        // with a NullPointerException.
        View.OnClickListener l = shadowOf(v).getOnClickListener();
        if (l != null && l.getClass().getName().endsWith("DeclaredOnClickListener")) {
            Field f = l.getClass().getDeclaredField("mMethodName");
            f.setAccessible(true);
            if (method.equals(f.get(l))) {
                return v;
            }
        }
        // Children are searched in index order, so if two views name the same method the first one
        // wins.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byOnClick(((ViewGroup) v).getChildAt(i), method);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(String method) throws Exception {
        // Searches the whole decor view; idle() then runs anything the click posted.
        byOnClick(hub.getWindow().getDecorView(), method).performClick();
        idle();
    }

    private static int bgRes(View v) {
        // Backgrounds are compared by the resource id they were created from, as recorded by
        // Robolectric's shadow.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static int cells(MainControl hub, int id) {
        // Each child of a stat bar layout is one cell.
        return ((ViewGroup) hub.findViewById(id)).getChildCount();
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static PlayerInfo.Info saved(Application app) {
        return Init.loadFromSavedFile(app);
    }

    @Test
    public void beginOpensTheHubAndBackReturnsToTheMainMenu() throws Exception {
        // The view bound to beginGame must start MainControl and finish the menu.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        byOnClick(menu.getWindow().getDecorView(), "beginGame").performClick();
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(MainControl.class.getName(), started.getComponent().getClassName());
        assertTrue(menu.isFinishing());

        // The hub is built from the very intent the menu started.
        hub = Robolectric.buildActivity(MainControl.class, started).setup().get();
        assertTrue(MainControl.isInMainControl);
        ViewGroup showroom = (ViewGroup) hub.findViewById(R.id.layoutForCar);
        assertTrue(showroom.getChildAt(0) instanceof GLSurfaceView);
        View back = hub.findViewById(R.id.mm_back);
        long t = SystemClock.uptimeMillis(); // pressed, then slid off the button before release
        // DOWN at x = 1 and UP at x = -50, outside the button: the release is not a click, so the
        // hub must not finish.
        back.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        back.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, -50, 1, 0));
        idle();
        assertFalse(hub.isFinishing());
        // A real touch then goes back: the hub finishes, the showroom's GLSurfaceView is removed
        // and the main menu is started.
        touch(back);
        assertTrue(hub.isFinishing());
        assertEquals(0, showroom.getChildCount());
        assertEquals(MainActivity.class.getName(),
                shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void carouselShowsTheCarItsLogoAndBars() throws Exception {
        TestGame.loadPlayer(app).streng.add(1); // the default player, changed before the hub opens
        open();
        // Car 0 is not the enhanced one; at index 0 the left arrow is hidden.
        assertEquals(0, hub.mCarIndex);
        assertEquals(R.drawable.carname_1, bgRes(hub.findViewById(R.id.car_name_logo)));
        assertEquals(3, cells(hub, R.id.select_car_bar1));
        assertEquals(2, cells(hub, R.id.select_car_bar3));
        assertEquals(View.INVISIBLE, hub.findViewById(R.id.gc_select_car_left).getVisibility());

        // carMoveSpeed is -8 after moving right and 8 after moving left.
        click("gc_clickRight");
        assertEquals(1, hub.mCarIndex);
        assertEquals(-8, hub.carMoveSpeed);
        assertEquals(R.drawable.carname_2, bgRes(hub.findViewById(R.id.car_name_logo)));
        // car 1 is 4/4/3 in car.xml, enhanced: two more cells each
        assertEquals(6, cells(hub, R.id.select_car_bar1));
        assertEquals(6, cells(hub, R.id.select_car_bar2));
        assertEquals(5, cells(hub, R.id.select_car_bar3));
        // The first bar's background row holds 10 cells.
        assertEquals(10, cells(hub, R.id.select_car_bar_bg1));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.gc_select_car_left).getVisibility());

        click("gc_clickLeft");
        assertEquals(0, hub.mCarIndex);
        assertEquals(8, hub.carMoveSpeed);
        assertEquals(R.drawable.carname_1, bgRes(hub.findViewById(R.id.car_name_logo)));
        assertEquals(3, cells(hub, R.id.select_car_bar1));
    }

    @Test
    public void enhanceTakesTheTierPriceOrOffersFreeGold() throws Exception {
        open();
        View enhance = hub.findViewById(R.id.strengormodify);
        assertEquals(View.VISIBLE, enhance.getVisibility());

        // 5 000 gold is below car 0's 50 000
        click("gc_clickstrengormodify");
        AlertDialog shortage = (AlertDialog) latestDialog();
        assertTrue(shortage.isShowing());
        assertEquals("Gold shortage, whether free access",
                shadowOf(shortage).getMessage().toString());
        // Baseline of free-gold requests counted by Facade, so accepting can be shown to add
        // exactly one.
        int asked = Facade.Instance().getFreeCoinRequests();
        shortage.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(asked + 1, Facade.Instance().getFreeCoinRequests());
        // Taking free gold does not enhance car 0.
        assertFalse(Util.checkStreng(0));
        // taking the free-gold offer does not block the next prompt
        click("gc_clickstrengormodify");
        AlertDialog again = (AlertDialog) latestDialog();
        assertTrue(again != shortage && again.isShowing());
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        // With 60 000 gold the confirm names the 50 000 price. Accepting leaves 60 000 - 50 000 =
        // 10 000, grows car 0's first bar from 3 to 5 cells, hides the enhance button and saves
        // both changes.
        PlayerInfo.getInstance().setMoney(60000);
        click("gc_clickstrengormodify");
        AlertDialog confirm = (AlertDialog) latestDialog();
        assertTrue(shadowOf(confirm).getMessage().toString().contains("50000"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(10000, PlayerInfo.getInstance().getMoney());
        assertTrue(Util.checkStreng(0));
        assertEquals(5, cells(hub, R.id.select_car_bar1));
        assertEquals(View.INVISIBLE, enhance.getVisibility());
        PlayerInfo.Info saved = saved(app);
        assertTrue(saved.streng.contains(0));
        assertEquals(10000, saved.getMoney());
    }

    @Test
    public void mapArrowsShowSceneLockAndGoldCountdown() throws Exception {
        // loadPlayer sets up the default player that unLockMap and updateMapTime then change.
        TestGame.loadPlayer(app);
        Util.unLockMap(1); // map id 2, a gold race, entered an hour ago
        // Model 0 of map 2 gets an entry time one hour back.
        Util.updateMapTime(2, 0, System.currentTimeMillis() - 3600 * 1000L);
        open();
        assertEquals(1, MainControl.curSceneID);
        View scene = hub.findViewById(R.id.territory);
        View lock = hub.findViewById(R.id.locked);
        View countdown = hub.findViewById(R.id.map_glod_time);
        assertEquals(R.drawable.scene1, bgRes(scene));
        assertEquals(View.INVISIBLE, lock.getVisibility());
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // the countdown thread shows 4:5x:xx (6 h after entry) within about a second
        View hours = hub.findViewById(R.id.map_gold_two);
        // The 6 h lock minus the hour already passed leaves 5 h less a few seconds, so the digits
        // read 4:59:xx.
        runUntil("hours shown", () -> bgRes(hours) == R.drawable.num_25_px_4);
        assertEquals(R.drawable.num_25_px_4, bgRes(hours));
        assertEquals(R.drawable.num_25_px_5, bgRes(hub.findViewById(R.id.map_gold_three)));

        // Left goes to scene 0, which shows no countdown; the left arrow is hidden at the first
        // scene.
        click("gc_clickMapleft");
        assertEquals(R.drawable.scene0, bgRes(scene));
        assertEquals(View.INVISIBLE, countdown.getVisibility());
        assertEquals(View.INVISIBLE, hub.findViewById(R.id.gc_select_map_left).getVisibility());

        // scene 2 is locked, but the gold race before it still has time: it opens for free
        assertFalse(PlayerInfo.sceneOpened(2));
        // Two steps right go from scene 0 to scene 2.
        click("gc_clickMapRight");
        click("gc_clickMapRight");
        assertEquals(R.drawable.scene2, bgRes(scene));
        assertEquals(View.INVISIBLE, lock.getVisibility());
        assertEquals(View.INVISIBLE, countdown.getVisibility());
        // Opening it saves map id 3 among the player's maps.
        assertTrue(saved(app).map.stream().anyMatch(m -> m.getMapid() == 3));
    }

    @Test
    public void startOnAnOpenMapWithAnOwnedCarStartsTheRace() throws Exception {
        open();
        // On an open map with the owned car 0, Start launches one of the two race activities with
        // game data, finishes the hub and saves map 1 and car 0.
        touch(hub.findViewById(R.id.next));
        Intent race = shadowOf(hub).getNextStartedActivity();
        String cls = race.getComponent().getClassName();
        assertTrue(cls, cls.equals(RaceActivity.class.getName())
                || cls.equals(RaceActivityWithNewProcess.class.getName()));
        assertNotNull(race.getParcelableExtra("gameData"));
        assertTrue(hub.isFinishing());
        assertEquals(1, saved(app).MAP_ID);
        assertEquals(0, saved(app).CAR_ID);
    }

    @Test
    public void lockedCarIsSoldOnlyWhenPaid() throws Exception {
        open();
        // Car 1 is not owned, so Start shows the three-button offer naming its 500 000 price.
        click("gc_clickRight");
        touch(hub.findViewById(R.id.next));
        MyDialog3ButtonText offer = (MyDialog3ButtonText) latestDialog();
        assertTrue(offer.isShowing());
        View buy = offer.findViewById(R.id.dialog_right_button);
        TextView msg = (TextView) offer.findViewById(R.id.msg);
        assertTrue(msg.getText().toString().contains("500000"));

        // 5 000 gold: the 3 880 000 top-up is offered; unpaid gives nothing
        buy.performClick();
        assertEquals(5000, PlayerInfo.getInstance().getMoney());
        assertFalse(Util.checkOpened(1));

        // Once paid, the first press tops up to 5 000 + 3 880 000 = 3 885 000. The second press
        // buys the car, leaving 3 385 000, closes the offer and saves car 1 as opened.
        PaidForTests.set(true);
        buy.performClick();
        assertEquals(3885000, PlayerInfo.getInstance().getMoney());
        buy.performClick();
        assertTrue(Util.checkOpened(1));
        assertFalse(offer.isShowing());
        assertEquals(3385000, PlayerInfo.getInstance().getMoney());
        assertTrue(saved(app).opened.contains(1));
    }

    @Test
    public void lockedMapIsOpenedOnlyWhenPaid() throws Exception {
        TestGame.loadPlayer(app).setMoney(250000);
        open();
        // One step right reaches a locked scene, so the lock icon shows.
        click("gc_clickMapRight");
        assertEquals(View.VISIBLE, hub.findViewById(R.id.locked).getVisibility());

        // Start on a locked map asks to open it.
        touch(hub.findViewById(R.id.next));
        AlertDialog notOpen = (AlertDialog) latestDialog();
        assertEquals("Map is not yet open", shadowOf(notOpen).getMessage().toString());
        notOpen.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // the 100 000 gold are taken, the billing answers unpaid: nothing is unlocked
        assertEquals(150000, PlayerInfo.getInstance().getMoney());
        assertFalse(PlayerInfo.sceneOpened(1));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.locked).getVisibility());

        // Paid, another 100 000 is taken (150 000 to 50 000), scene 1 opens, the lock hides and
        // map id 2 is saved.
        PaidForTests.set(true);
        touch(hub.findViewById(R.id.next));
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(50000, PlayerInfo.getInstance().getMoney());
        assertTrue(PlayerInfo.sceneOpened(1));
        assertEquals(View.INVISIBLE, hub.findViewById(R.id.locked).getVisibility());
        assertTrue(saved(app).map.stream().anyMatch(m -> m.getMapid() == 2));
    }

    @Test
    public void giftSettingsFreeGoldAndEmptyMailOpenAndClose() throws Exception {
        open();
        click("getGift");
        Dialog gift = latestDialog();
        assertTrue(gift instanceof MydialogGift && gift.isShowing());
        gift.findViewById(R.id.gift_type).performClick(); // the new-player pack, unpaid
        // The pack is unpaid, so gold stays at the default 5 000.
        assertEquals(5000, PlayerInfo.getInstance().getMoney());
        gift.findViewById(R.id.gift_close).performClick();
        assertFalse(gift.isShowing());

        click("gc_clickSetting");
        Dialog set = latestDialog();
        assertTrue(set instanceof MyDialogSet && set.isShowing());
        set.findViewById(R.id.set_exit).performClick();
        assertFalse(set.isShowing());

        // One click on getMoney adds exactly one free-coin request.
        int asked = Facade.Instance().getFreeCoinRequests();
        click("getMoney");
        assertEquals(asked + 1, Facade.Instance().getFreeCoinRequests());

        // With no mail held, the mail button shows a toast instead of a dialog.
        click("gc_clickMail");
        assertEquals("当前没有信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mailWithARewardAndTheEventsListOpenAndClose() throws Exception {
        // A notice in the JSON form GameNet holds: type fn, an empty message and a reward string
        // with 1000 under "m".
        GameNet.getInstance().personNotice.add("{\"t\":\"fn\",\"msg\":\"\",\"r\":\"{\\\"m\\\":1000}\"}");
        // An event is added directly to GameInfo.activites, so the events dialog has one row to
        // list.
        ActInfo act = new ActInfo();
        act.name = "Cup";
        act.content = "race";
        act.price = 100;
        act.bitAdd = "";
        act.bangoods = "";
        GameInfo.activites.add(act);
        open();

        click("gc_clickMail");
        Dialog mail = latestDialog();
        assertTrue(mail instanceof MyDialogItemNotice && mail.isShowing());
        TextView row = (TextView) ((ViewGroup) mail.findViewById(R.id.notice_content))
                .findViewById(R.id.notice_item_tip);
        // Claiming adds 1000 to the default 5 000, giving 6 000. Closing the mail then empties
        // personNotice, and the 6 000 is saved.
        row.performClick();
        assertEquals(6000, PlayerInfo.getInstance().getMoney());
        assertTrue(row.getText().toString().contains("已领取"));
        mail.findViewById(R.id.notice_exit).performClick();
        assertFalse(mail.isShowing());
        assertTrue(GameNet.getInstance().personNotice.isEmpty());
        assertEquals(6000, saved(app).getMoney());

        click("gc_clickActivity");
        Dialog events = latestDialog();
        assertTrue(events instanceof MyDialogItemActivity && events.isShowing());
        ViewGroup list = (ViewGroup) events.findViewById(R.id.activity_content);
        // The list fills off the UI thread, so the test waits for a row; the row's text is the
        // event's content.
        runUntil("events listed", () -> list.getChildCount() > 0);
        TextView eventRow = (TextView) list.findViewById(R.id.notice_item_tip);
        assertEquals(act.getContent(), eventRow.getText().toString());
        events.findViewById(R.id.activity_exit).performClick();
        assertFalse(events.isShowing());
    }

    /** Pictures of the mail and of the events load while the hub goes on; this server holds them until let go. */
    @Test
    public void mailAndEventPicturesLoadOffTheUiThread() throws Exception {
        // Fetches a real PNG from the test server, served here for every picture path.
        byte[] png = new URL(TestGame.SERVER.baseUrl() + "/p.png").openStream().readAllBytes();
        CountDownLatch letGo = new CountDownLatch(1);
        // asked records a path when the request arrives and served only after the response is
        // written, so a held request can be told from a finished one.
        Set<String> asked = ConcurrentHashMap.newKeySet(), served = ConcurrentHashMap.newKeySet();
        // Port 0 lets the system pick a free loopback port; the cached pool lets both held
        // requests wait at the same time.
        HttpServer pictures = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        pictures.setExecutor(Executors.newCachedThreadPool());
        pictures.createContext("/", ex -> {
            asked.add(ex.getRequestURI().getPath());
            try {
                // Each request blocks until letGo is counted down or 3 seconds pass, whichever
                // comes first.
                letGo.await(3, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
            ex.close();
            served.add(ex.getRequestURI().getPath());
        });
        pictures.start();
        // Type pn, with msg naming the picture path mail.png; the event names event.png in bitAdd.
        GameNet.getInstance().personNotice.add("{\"t\":\"pn\",\"msg\":\"mail.png\",\"r\":\"{\\\"m\\\":1000}\"}");
        ActInfo act = new ActInfo();
        act.name = act.content = act.bangoods = "";
        act.bitAdd = "event.png";
        GameInfo.activites.add(act);
        open();
        // setServerAdd is private and is called after the hub has opened, so only the later
        // picture requests go to this server.
        Method setServer = GameNet.class.getDeclaredMethod("setServerAdd", String.class);
        setServer.setAccessible(true);
        setServer.invoke(GameNet.getInstance(), "http://127.0.0.1:" + pictures.getAddress().getPort());
        try {
            click("gc_clickMail");
            // The mail dialog is open even though its picture is still held.
            assertFalse(served.contains("/mail.png"));
            click("gc_clickActivity");
            ViewGroup list = (ViewGroup) latestDialog().findViewById(R.id.activity_content);
            // While event.png is held, the events list stays empty.
            runUntil("event picture asked", () -> asked.contains("/event.png"));
            assertEquals(0, list.getChildCount());
            // Releasing the server lets both pictures finish: the event row appears and the mail
            // row's ImageView gets a drawable.
            letGo.countDown();
            runUntil("event listed", () -> list.findViewById(R.id.notice_item_bg) != null);
            ImageView mailPicture = ShadowDialog.getShownDialogs().stream().filter(MyDialogItemNotice.class::isInstance)
                    .findFirst().get().findViewById(R.id.notice_item_bg);
            runUntil("mail picture shown", () -> mailPicture.getDrawable() != null);
        } finally {
            // Released again and stopped even if an assertion failed, so no handler thread stays
            // blocked.
            letGo.countDown();
            pictures.stop(0);
        }
    }
}
