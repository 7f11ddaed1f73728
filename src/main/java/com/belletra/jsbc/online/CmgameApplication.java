/*
 * Application subclass that, at process start, loads a native library, keeps itself in the static
 * cpp field and initialises the payment SDK with a result listener.
 */
package com.belletra.jsbc.online;

import android.app.Application;
import android.content.Context;

import com.unicom.dcLoader.Utils;

public class CmgameApplication extends Application {
    public static CmgameApplication cpp;

    @Override
    public void onCreate() {
        System.loadLibrary("megjb");
        cpp = this;
        Utils.getInstances().initSDK(this, new Utils.UnipayPayResultListener() {
            @Override
            public void PayResult(String arg0, int arg1, int arg2, String arg3) {
            }
        });
    }

    /**
     * Reads the static cpp, so it relies on onCreate having run.
     */
    public Context getContext() {
        return cpp.getApplicationContext();
    }
}
