package com.belletra.jsbc.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.threed.jpct.Object3D;

/**
 * Helpers for code running on the 3D (GL) thread.
 */
public class Util3D {

    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());

    /** Shows a short toast; callable from any thread (it is posted to the UI thread). */
    public static void showToastInGLThread(final Context context, final String text) {
        sUiHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A copy of src (transform, texture, visibility) to be placed on its own. reuseMesh: the copy
     * shares src's mesh instead of copying it. shareData asks to share src's compiled GPU data;
     * the renderer used here keeps no compiled data, so it changes nothing.
     */
    public static Object3D clone(Object3D src, boolean reuseMesh, boolean shareData) {
        return new Object3D(src, reuseMesh);
    }
}
