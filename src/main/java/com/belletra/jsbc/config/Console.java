package com.belletra.jsbc.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Runtime and debug switches, one instance per process. RuntimeConfig fills it at start; the race
 * process takes the UI process's instance from GameData, so it is Parcelable (and Serializable).
 */
public class Console implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    private static Console sInstance;

    private boolean mRunGameInNewProcess;
    private boolean mPerformanceDebugWindowEnable;
    /** 0 = full screen size; -1, -2, -3 render at 0.75, 0.5, 0.25 of it (Game3DConfig). */
    private int mGraphicQuality;
    private boolean mLoadFromSD;
    private boolean mPkGiftHighRate;

    public Console() {
    }

    /** The process instance; created with all switches off on first use. */
    public static synchronized Console getInstance() {
        if (sInstance == null) {
            sInstance = new Console();
        }
        return sInstance;
    }

    public static synchronized void setInstance(Console console) {
        sInstance = console;
    }

    /** Whether a race runs in RaceActivityWithNewProcess (own process) instead of RaceActivity. */
    public boolean canRunGameInNewProcess() {
        return mRunGameInNewProcess;
    }

    public void setRunGameInNewProcess(boolean enable) {
        mRunGameInNewProcess = enable;
    }

    /** Whether the race shows the PerformanceProfilingWindow overlay. */
    public boolean isPerformanceDebugWindowEnable() {
        return mPerformanceDebugWindowEnable;
    }

    public void setPerformanceDebugWindowEnable(boolean enable) {
        mPerformanceDebugWindowEnable = enable;
    }

    public int getGraphicQuality() {
        return mGraphicQuality;
    }

    public void setGraphicQuality(int quality) {
        mGraphicQuality = quality;
    }

    /** Whether 3D resources load from the SD card folder instead of the assets (debug). */
    public boolean canLoadFromSD() {
        return mLoadFromSD;
    }

    public void setLoadFromSD(boolean enable) {
        mLoadFromSD = enable;
    }

    /** Whether the PK fragment gift uses the high-rate drop table. */
    public boolean isPkGiftHighRate() {
        return mPkGiftHighRate;
    }

    public void setPkGiftHighRate(boolean enable) {
        mPkGiftHighRate = enable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mRunGameInNewProcess ? 1 : 0);
        dest.writeInt(mPerformanceDebugWindowEnable ? 1 : 0);
        dest.writeInt(mGraphicQuality);
        dest.writeInt(mLoadFromSD ? 1 : 0);
        dest.writeInt(mPkGiftHighRate ? 1 : 0);
    }

    public static final Parcelable.Creator<Console> CREATOR = new Parcelable.Creator<Console>() {
        @Override
        public Console createFromParcel(Parcel source) {
            Console console = new Console();
            console.mRunGameInNewProcess = source.readInt() != 0;
            console.mPerformanceDebugWindowEnable = source.readInt() != 0;
            console.mGraphicQuality = source.readInt();
            console.mLoadFromSD = source.readInt() != 0;
            console.mPkGiftHighRate = source.readInt() != 0;
            return console;
        }

        @Override
        public Console[] newArray(int size) {
            return new Console[size];
        }
    };
}
