package com.belletra.jsbc.constant;

import android.content.Context;
import android.util.DisplayMetrics;

import com.belletra.jsbc.net.GameNet;

/**
 * Process-wide constants known at start: the screen size and the player's account name.
 */
public class Constant {
    /** Screen width in pixels, landscape (the longer side). Set by init. */
    public static int screenWidthPx;
    /** Screen height in pixels, landscape (the shorter side). Set by init. */
    public static int screenHeightPx;

    /**
     * Reads the real display size. The game runs in landscape only, so the longer side is the
     * width even when the application context still reports portrait.
     */
    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidthPx = Math.max(dm.widthPixels, dm.heightPixels);
        screenHeightPx = Math.min(dm.widthPixels, dm.heightPixels);
    }

    /**
     * The account name of this install: the user id the game server gave at registration ("" until
     * then). The shown nickname is separate and can be changed.
     */
    public static String getUserName() {
        return GameNet.getInstance().getUserId();
    }
}
