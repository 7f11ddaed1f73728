package com.belletra.jsbc.main;

import android.util.Log;

import com.belletra.f3d.debug.ExceptionHandler;
import com.belletra.f3d.debug.ZLog;

/**
 * The app's crash hook: logs the uncaught exception with its thread. The engine's
 * ExceptionHandler then hands it on to the previous default handler, which ends the process.
 * Player data needs no saving here: Init.save runs on every change.
 */
public class UncaughtExceptionCallBack implements ExceptionHandler.CallBack {
    private static final String LOG_TAG = "UncaughtException";

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        ZLog.e(LOG_TAG, "thread " + thread.getName() + ": " + Log.getStackTraceString(ex));
    }
}
