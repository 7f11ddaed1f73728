/*
 * Shared lifecycle hooks that every screen derived from BaseActivity forwards to. onCreate sets up
 * the fee SDK, the analytics wrapper and the pay-gift singleton, and stores the fee type and popup
 * flag in AppConfig. onResume and onPause point those SDKs at the current activity and keep a
 * pause-versus-resume counter that backs isAppRunningInBackGround. playBGM starts looping
 * background music through the audio singleton.
 */
package com.belletra.jsbc.main;

import android.app.Activity;

import com.tortebex.game.car.online.R;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.config.AppConfig;
import com.belletra.jsbc.pay.GivenForPay;
import com.belletra.jsbc.report.ReportHelper;

import java.util.Random;

import mhn.sdk.charge.FeeInterface;

public final class ActivityShare
{
	
	/**
	 * Starts at 1 so the app counts as in the background until the first onResume. For example, a
	 * resume takes it to 0 (foreground) and a following pause brings it back to 1.
	 */
	private static int mOnPauseCount = 1;
	/**
	 * 获取当前Activiy的名称
	 */
	public static String getActivityName(Activity activity)
	{
		return activity.getClass().getName();
	}

	
	/**
	 * 判断程序是否在后台
	 */
	public static boolean isAppRunningInBackGround()
	{
		return mOnPauseCount > 0;
	}
	
	public static void onCreate( Activity activity )
	{
		WLog.d(getActivityName(activity)+" onCreate");
		WLog.d("task id: " + activity.getTaskId() );
		ReportHelper.setActivityName(activity);
		
		FeeInterface.initializeApp(activity);
		StaticInit.init(activity);
		DataEyeSDK.init(activity);
		// popWin is true for any operator code other than 1.
		AppConfig.changeType = FeeInterface.getFeeType(activity);
		AppConfig.popWin = (FeeInterface.getOperators(activity)!= 1);
		
		// onResume calls getSingleton without creating it, so this onCreate must have run first.
		GivenForPay.createSingleton(activity);
		GivenForPay.getSingleton().setContext(activity);
	}
	public static void onDestroy( Activity activity )
	{
		WLog.d(getActivityName(activity)+" onDestory");
	}

	public static void onPause( Activity activity )
	{
		WLog.d(getActivityName(activity)+" onPause");
		ReportHelper.playPause();
		DataEyeSDK.onPause(activity);
		mOnPauseCount++;
	}
	public static void onResume( Activity activity )
	{
		WLog.d(getActivityName(activity)+" onResume");
		ReportHelper.setActivityName(activity);
		ReportHelper.playBegin();
		DataEyeSDK.onResume(activity);
		int lv = ReportHelper.getPlayerLV();
		WLog.d("set LV: " + lv);
		FeeInterface.setContext(activity);
		GivenForPay.getSingleton().setContext(activity);
		mOnPauseCount--;
	}
	public static void onStop( Activity activity )
	{
		WLog.d(getActivityName(activity)+" onStop");
	}

	//--------------------------------------
	public static void playBGM()
	{
		Random rand = new Random();
		int[] audios = { R.raw.bgm1 };
		int nextRand = Math.abs( rand.nextInt() );
		// With a single track the index is always 0, since any int modulo 1 is 0.
		int index = nextRand%audios.length;
		AudioPlayer.getSingleton().play( audios[index], true );
	}
	
	public static void playBGMusic2D()
	{
		playBGM();
	}
	
	public static void playBGMusic3D()
	{
		playBGM();
	}
}
