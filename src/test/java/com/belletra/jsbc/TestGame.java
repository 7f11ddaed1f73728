package com.belletra.jsbc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.main.ActivityShare;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.main.StaticInit;
import com.belletra.jsbc.net.GameInfo;
import com.belletra.jsbc.net.GameNet;
import com.belletra.jsbc.pay.GivenForPay;
import com.belletra.jsbc.play.data.UserRecord;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.save.db.CarDBHelper;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.challenge.MainControl;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.stub.server.GameServerStub;
import com.h.a.z.u.Facade;
import com.tortebex.game.car.online.R;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests share: the game-server stand-in, the reset of the process-wide state, opening the hub and the
 * waits and touches on the main looper.
 *
 * GameNet reads the system property caronline.server once, when it loads. Robolectric loads the test and app
 * classes once per sandbox, so SERVER (started when this class loads) and GameNet's address stay the same for every
 * test of the sandbox. Tests call newProcess() before they touch GameNet; should another test of the sandbox have
 * loaded GameNet earlier, the address is also set in GameNet directly.
 */
public final class TestGame {

    public static final GameServerStub SERVER = startServer();

    private TestGame() {
    }

    private static GameServerStub startServer() {
        GameServerStub server = new GameServerStub(0);
        try {
            server.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("caronline.server", server.baseUrl());
        try { // in case a test of this sandbox loaded GameNet before this class (its address is read only then)
            Field control = GameNet.class.getDeclaredField("server_control");
            control.setAccessible(true);
            control.set(null, server.baseUrl());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }

    /**
     * Clears the process-wide state the game sets up, as a new process would have it (Robolectric keeps Java
     * statics between tests), so the next start reads everything from the save again.
     */
    public static void newProcess() throws Exception {
        setStatic(StaticInit.class, "mHasInited", false);
        setStatic(MainActivity.class, "mHasInited", false);
        MainActivity.loadedAD = false;
        setStatic(ActivityShare.class, "mOnPauseCount", 1);
        Init.DontPauseBGMusic = false;
        PlayerInfo.destroy();
        GameInfo.activites.clear();
        GameInfo.publicNotice.clear();
        GameInfo.terrtorys.clear();
        GameInfo.actISGetted = false;
        GameInfo.getMatchOver = false;
        GameInfo.noticeVersion = 0;
        GameNet.ShowSetNickTip = "";
        GameNet.myActRank = -1;
        Handler3D.isMatch = false;
        Field db = CarDBHelper.class.getDeclaredField("mInstance");
        db.setAccessible(true);
        if (db.get(null) != null) {
            ((CarDBHelper) db.get(null)).close();
        }
        for (Class<?> c : new Class<?>[] { PersisitenceHelper.class, CarDBHelper.class, GameNet.class,
                GivenForPay.class, UserRecord.class, AudioPlayer.class, SoundPlayer.class, Facade.class }) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** A returning player's cndata: the game-server address and the account GameNet saved at an earlier login. */
    public static void storeAccount(Context context, String server, String uid, String psw) throws Exception {
        String[][] calls = { { "setServerAdd", server }, { "setUserId", uid }, { "setPsw", psw } };
        for (String[] call : calls) {
            Method m = GameNet.class.getDeclaredMethod(call[0], String.class);
            m.setAccessible(true);
            m.invoke(GameNet.getInstance(), call[1]);
        }
        GameNet.saveNetInfo(context);
    }

    /** The player the hub starts with, loaded before it (from the save, else record/player.xml), maps and cars read. */
    public static PlayerInfo.Info loadPlayer(Context context) {
        PlayerInfo.createSingleton(context);
        Init.ReadMap(context);
        Init.ReadCar(context);
        return PlayerInfo.getInstance();
    }

    /**
     * Opens the hub (MainControl) from the intent (null: as the launcher starts it) and waits until its login to the
     * server stand-in has ended: the map spinner hides.
     */
    public static ActivityController<MainControl> openHub(Intent intent) {
        ActivityController<MainControl> hub = Robolectric.buildActivity(MainControl.class, intent).setup();
        View spinner = hub.get().findViewById(R.id.loading);
        runUntil("logged in", () -> spinner.getVisibility() == View.GONE);
        return hub;
    }

    /** Lets the UI thread handle what has been posted to it. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch DOWN then UP on the view (ImageButton3 and the pause button act on touches). */
    public static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Idles the main looper until cond holds (10 s at most). */
    public static void runUntil(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for: " + what);
            }
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
