// Stand-in for China Unicom's pay SDK com.unicom.dcLoader.Utils. Nothing is ever paid here, so
// the pay result listener is never called.
package com.unicom.dcLoader;

import android.content.Context;

public class Utils {

    private static Utils instance;

    public static synchronized Utils getInstances() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public void initSDK(Context context, UnipayPayResultListener listener) {
    }

    public interface UnipayPayResultListener {

        void PayResult(String code, int flag, int type, String msg);
    }
}
