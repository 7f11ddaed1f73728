// Stand-in for TalkingData Game Analytics com.tendcloud.tenddata.TalkingDataGA: nothing is
// reported.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public final class TalkingDataGA {

    private TalkingDataGA() {
    }

    public static void init(Context context, String appId, String channel) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onEvent(String eventId, Map<String, Object> values) {
    }
}
