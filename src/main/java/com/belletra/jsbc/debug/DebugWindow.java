package com.belletra.jsbc.debug;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.text.DecimalFormat;

/**
 * Floating debug overlay run as a service. On create it adds getLayout() to the window manager at
 * the subclass's gravity, position and size, calls init() once, then calls update() every
 * getUpdateTime() ms on a worker thread; subclasses post their view changes to mHandler.
 * Each subclass must be declared as a service in the manifest.
 */
public abstract class DebugWindow extends Service {

    /** The inflated getLayout() root. */
    protected ViewGroup mViewGroup;
    /** Handler on the UI thread. */
    protected Handler mHandler;
    /** Number format for the figures shown, one decimal. */
    protected DecimalFormat mDf = new DecimalFormat("0.0");

    private WindowManager mWindowManager;
    private volatile boolean mRunning;
    private Thread mUpdateThread;

    /** Shows the window of the given class. */
    public static void enable(Context context, Class<? extends DebugWindow> windowClass) {
        context.startService(new Intent(context, windowClass));
    }

    /** Closes the window of the given class. */
    public static void disable(Context context, Class<? extends DebugWindow> windowClass) {
        context.stopService(new Intent(context, windowClass));
    }

    protected abstract int getLayout();

    protected abstract int getWindowHeight();

    protected abstract int getWindowWidth();

    protected abstract int getWindowX();

    protected abstract int getWindowY();

    abstract int getGravity();

    /** Interval between update() calls, in ms. */
    abstract long getUpdateTime();

    /** Called once on the UI thread after the window is added. */
    protected abstract void init();

    /** Called on the worker thread every getUpdateTime() ms. */
    protected abstract void update();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mHandler = new Handler(Looper.getMainLooper());
        mViewGroup = (ViewGroup) LayoutInflater.from(this).inflate(getLayout(), null);

        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(getWindowWidth(), getWindowHeight(), type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        lp.gravity = getGravity();
        lp.x = getWindowX();
        lp.y = getWindowY();
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(mViewGroup, lp);

        init();

        mRunning = true;
        mUpdateThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (mRunning) {
                    update();
                    try {
                        Thread.sleep(getUpdateTime());
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, getClass().getSimpleName());
        mUpdateThread.start();
    }

    /**
     * Stops the worker thread and waits for it, so subclasses may clear what update() reads after
     * calling super.onDestroy().
     */
    @Override
    public void onDestroy() {
        mRunning = false;
        if (mUpdateThread != null) {
            mUpdateThread.interrupt();
            try {
                mUpdateThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            mUpdateThread = null;
        }
        if (mWindowManager != null && mViewGroup != null) {
            mWindowManager.removeView(mViewGroup);
        }
        super.onDestroy();
    }
}
