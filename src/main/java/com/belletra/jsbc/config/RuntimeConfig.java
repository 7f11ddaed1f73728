package com.belletra.jsbc.config;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Fills the Console switches at start from the build flags and the device (last step of
 * StaticInit.init).
 */
public class RuntimeConfig {
    /** Below this Java heap limit (MB) the race renders at 0.75 of the screen size. */
    private static final int LOW_MEMORY_CLASS_MB = 32;

    public void config(Context context) {
        if (!AppConfig.DYNAMIC_CONFIG) {
            return;
        }
        Console console = Console.getInstance();
        console.setPerformanceDebugWindowEnable(AppConfig.debug);
        console.setLoadFromSD(AppConfig.debug);
        // The race stays in the UI process: the separate process ends with System.exit and nothing
        // reloads the player data in the UI process afterwards.
        console.setRunGameInNewProcess(false);
        console.setPkGiftHighRate(false);

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClass = am == null ? 0 : am.getMemoryClass();
        console.setGraphicQuality(memoryClass > 0 && memoryClass < LOW_MEMORY_CLASS_MB ? -1 : 0);
    }
}
