// Stand-in for the disclaimer SDK's com.dis.gpdisclaimer.ReliefActivity, a plain Activity. The
// SDK's disclaimer text is not known, so showDialog shows nothing.
package com.dis.gpdisclaimer;

import android.app.Activity;

public class ReliefActivity extends Activity {

    public static void showDialog(Activity activity) {
    }
}
