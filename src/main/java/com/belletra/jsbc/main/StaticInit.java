/*
 * Performs one-time static setup for the game from an Activity. It installs the uncaught-exception
 * handler, initialises constants and skills, and loads saved data through Init. It then sets
 * report flags and sound from PlayerInfo, creates the persistence and user-record singletons,
 * reads map, car and shop data, and applies RuntimeConfig. A static flag turns later calls into
 * no-ops once a run has finished.
 */
package com.belletra.jsbc.main;

import android.app.Activity;
import android.content.Context;

import com.tortebex.game.car.online.R;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.config.Config3D;
import com.belletra.f3d.debug.ExceptionHandler;
import com.belletra.f3d.debug.ZLog;
import com.belletra.jsbc.config.AppConfig;
import com.belletra.jsbc.config.RuntimeConfig;
import com.belletra.jsbc.constant.Constant;
import com.belletra.jsbc.play.data.UserRecord;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.Skill;

/**
 * 
 * @description 静态资源初始化
 */
public class StaticInit {

    private static final String LOG_TAG = "StaticInit";
    /**
     * Set only after every step of init has returned, so if a step throws, the next init call
     * repeats the whole sequence from the start.
     */
    private static boolean mHasInited = false;
    static boolean firstEnter = true;

    public static void init(Activity context) {
        if (!mHasInited) {
            Config3D.debug = false;
            Context appContext = context.getApplicationContext();
            initExecptionHandler(appContext);
            Constant.init(appContext);
            Skill.init();
            
            ZLog.d(LOG_TAG,"开始读取存盘文件");
            Init.load(appContext);
            ZLog.d(LOG_TAG,"存盘文件读取完毕");
            // Report and music setup read PlayerInfo flags, so they are ordered after Init.load.
            initReportSystem(appContext);
            initMusicSystem(appContext);
            initPaySystem(context);
            PersisitenceHelper.createSingleton(appContext, AppConfig.PERSISTENC_TYPE);
    
            // This second call builds a new ExceptionHandler, and it replaces the one set at the
            // top as the process default.
            initExecptionHandler(appContext);
    
            Init.ReadMap(appContext); 
            Init.ReadCar(appContext);
            Init.readShop(appContext);
            UserRecord.createSingleton(appContext);
            new RuntimeConfig().config(appContext);
    
            mHasInited = true;
        }
    }

    private static void initPaySystem(Activity context) {

    }

    /**
     * Replaces the process-wide default uncaught-exception handler with an ExceptionHandler whose
     * callback is an UncaughtExceptionCallBack; each call installs a fresh handler in place of the
     * previous one.
     */
    public static void initExecptionHandler(Context context) {
        ExceptionHandler handler = new ExceptionHandler(context);
        handler.setCallBack(new UncaughtExceptionCallBack());
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    private static void initMusicSystem(Context context) {
        com.belletra.f3d.audio.SoundPlayer.createSingleton(context);
        AudioPlayer.createSingleton(context);

        // When voice is off, effect sounds are disabled and background audio is stopped and
        // disabled, yet the effect sounds are still registered below regardless.
        if (!PlayerInfo.getInstance().isVoiceEnable) {
            com.belletra.f3d.audio.SoundPlayer.getSingleton().disableSound();
            AudioPlayer.getSingleton().stop();
            AudioPlayer.getSingleton().disable();
        }
        // 加载音效
        loadMusicRes();

    }

    /**
     * Only ever sets the ReportHelper flags to true, so a flag that is already true stays true
     * even when the PlayerInfo field is false.
     */
    private static void initReportParams() {
        if (PlayerInfo.getInstance().mNewPlayerGift) {
            ReportHelper.isNewPlayer = true;
        }

        if (PlayerInfo.getInstance().Guide) {
            ReportHelper.isFirstRace = true;
        }
    }

    private static void initReportSystem(Context context) {
        initReportParams();
    }

    /**
     * Each of the five effect sounds is added only if SoundPlayer does not already hold it, so
     * repeated calls do not register a resource twice.
     */
    private static void loadMusicRes() {
        // effect resource
        if (!com.belletra.f3d.audio.SoundPlayer.getSingleton().hasSound(
                R.raw.scroller_2d)) {
            com.belletra.f3d.audio.SoundPlayer.getSingleton().addSound(
                    R.raw.scroller_2d);
        }
        if (!com.belletra.f3d.audio.SoundPlayer.getSingleton().hasSound(
                R.raw.sound_enhance)) {
            com.belletra.f3d.audio.SoundPlayer.getSingleton().addSound(
                    R.raw.sound_enhance);
        }
        if (!com.belletra.f3d.audio.SoundPlayer.getSingleton().hasSound(
                R.raw.btn_voice)) {
            com.belletra.f3d.audio.SoundPlayer.getSingleton().addSound(
                    R.raw.btn_voice);
        }
        if (!com.belletra.f3d.audio.SoundPlayer.getSingleton().hasSound(
                R.raw.main_begin_voice)) {
            com.belletra.f3d.audio.SoundPlayer.getSingleton().addSound(
                    R.raw.main_begin_voice);
        }
        if (!com.belletra.f3d.audio.SoundPlayer.getSingleton().hasSound(R.raw.strengh_success)) {
            com.belletra.f3d.audio.SoundPlayer.getSingleton().addSound(R.raw.strengh_success);
        }
    }
}
