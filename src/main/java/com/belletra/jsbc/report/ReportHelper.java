package com.belletra.jsbc.report;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;

import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.main.DataEyeSDK;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * Play analytics: the current screen, play time per screen, the player level, race (mission)
 * names and the device memory class. Events go out through DataEyeSDK.
 */
public class ReportHelper {
    private static final String LOG_TAG = "ReportHelper";

    /** Set at start for a player who has not yet had the new-player gift. */
    public static boolean isNewPlayer = false;
    /** Set at start while the guide is pending; cleared after the first race. */
    public static boolean isFirstRace = false;

    private static String sActivityName = "";
    /** Start of the running play period (elapsed ms), or -1 while paused. */
    private static long sPlayBeginTime = -1;
    /** Play time summed over all finished periods of this process, in ms. */
    private static long sTotalPlayTime = 0;

    public static void setActivityName(Activity activity) {
        sActivityName = activity.getClass().getSimpleName();
    }

    /** Starts a play period (on resume). */
    public static void playBegin() {
        sPlayBeginTime = SystemClock.elapsedRealtime();
    }

    /** Ends the running play period (on pause) and logs its length for the current screen. */
    public static void playPause() {
        if (sPlayBeginTime < 0) {
            return;
        }
        long duration = SystemClock.elapsedRealtime() - sPlayBeginTime;
        sPlayBeginTime = -1;
        sTotalPlayTime += duration;
        WLog.d(LOG_TAG + ": " + sActivityName + " played " + duration + " ms, total " + sTotalPlayTime + " ms");
    }

    /** The player level: the number of opened maps. */
    public static int getPlayerLV() {
        return PlayerInfo.getInstance().getOpenedMapCount();
    }

    /**
     * Name of the race being entered, from the map id and scene index in PlayerInfo, e.g. "3-2" for
     * map 3, scene 2.
     */
    public static String getCurrentRaceName() {
        PlayerInfo.Info info = PlayerInfo.getInstance();
        return info.MAP_ID + "-" + info.MAP_ID_INDEX;
    }

    /** Reports the device's per-app Java heap limit (MB) as event "mem<MB>". */
    public static void reportMemoryLimit(Activity activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = am == null ? 0 : am.getMemoryClass();
        WLog.d(LOG_TAG + ": memory class " + memoryClass + "M");
        DataEyeSDK.onEvent("mem" + memoryClass);
    }
}
