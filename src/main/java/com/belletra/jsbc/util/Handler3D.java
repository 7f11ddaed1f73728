/*
 * Static entry points the 2D UI uses to start and steer the 3D race. entryGame uses up one test
 * drive for car id 4 or 6, saves, and launches either RaceActivityWithNewProcess or RaceActivity,
 * chosen by Console, carrying gameData. Pause, resume and restart go through
 * WooUtils.mainThreadHandler, with isPause tracking the last request. The other commands go to the
 * GameHandler registered under RaceActivity.GAME_NAME. The public static flags are shared global
 * state that any class can read or change.
 */
package com.belletra.jsbc.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.belletra.f3d.components.GameHandler;
import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.framework.GameFactory;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.constant.MessageHead;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.main.RaceActivityWithNewProcess;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * 来自UI的3D处理接口 所有收到来自UI的界面处理事件交由这里处理
 * 
 */
public class Handler3D {

	public static boolean isMatch = false;
	public static boolean testDriveCar8 = false;
	public static boolean isRaceing = false;
	
	//是否是通行证车辆,1对应车辆1，2对应车辆2,以此类推
	public static int actIndex = -1;

	/**
	 * 是否从购买主界面的呼吁进入通行证车赛道
	 */
	public static boolean entryGlodRaceFromBuy = false;
	/**
	 * 进入游戏
	 * 
	 * @param uiActivity
	 * @param gameData
	 */
	public static void entryGame(Activity uiActivity, GameData gameData) {
		// 适配车辆试驾次数

		PlayerInfo.Info info = PlayerInfo.getInstance();
		// Only car ids 4 and 6 have counters, and they drop only while positive, so 2 becomes 1
		// and 0 stays 0.
		if (info.CAR_ID == 4 && info.getCar5TestDrive() > 0) {
			info.setCar5TestDrive(info.getCar5TestDrive() - 1);
		} else if (info.CAR_ID == 6 && info.getCar7TestDrive() > 0) {
			info.setCar7TestDrive(info.getCar7TestDrive() - 1);
		}
		
		// Saves after the test-drive count has changed and before the activity starts.
		Init.save(uiActivity.getApplicationContext());

		Intent intent = null;
		// Either way the intent targets the application context, and the activity class is the
		// only difference.
		if (Console.getInstance().canRunGameInNewProcess()) 
		{
			intent = new Intent(uiActivity.getApplicationContext(),RaceActivityWithNewProcess.class);
			WLog.d("在新进程中启动游戏！");
		} 
		else 
		{
			intent = new Intent(uiActivity.getApplicationContext(),RaceActivity.class);
			WLog.d("在老进程中启动游戏！");
		}

		// The data travels under the key "gameData", which is the name the started activity must
		// read it by.
		intent.putExtra("gameData", gameData);
		// 关闭已经存在的3D界面
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		uiActivity.startActivity(intent);
	}

	/**
	 * 显示游戏暂停结果到界面上
	 */
	public static boolean isPause = false;

	/**
	 * Both pause paths send MSG_PAUSE_GAME, with arg1 MSG_ARG_SHOW_PAUSE_MENU for the menu and
	 * MSG_ARG_DONT_SHOW_PAUSE_MENU without. isPause is set only when the handler exists.
	 */
	public static void pauseGameWithMenu() {
		if (WooUtils.mainThreadHandler != null) {
			isPause = true;
			Message msg = Message.obtain();
			msg.what = MessageHead.MSG_PAUSE_GAME;
			msg.arg1 = MessageHead.MSG_ARG_SHOW_PAUSE_MENU;
			WooUtils.mainThreadHandler.sendMessage(msg);
		}
	}

	public static void pauseGameWithoutMenu() {
		if (WooUtils.mainThreadHandler != null) {
			isPause = true;
			Message msg = Message.obtain();
			msg.what = MessageHead.MSG_PAUSE_GAME;
			msg.arg1 = MessageHead.MSG_ARG_DONT_SHOW_PAUSE_MENU;
			WooUtils.mainThreadHandler.sendMessage(msg);
		}
	}

	public static void restartGame() {
		// Unlike the pause and resume methods, this clears isPause and sends without checking
		// whether mainThreadHandler is set.
		isPause = false;
		WooUtils.mainThreadHandler.sendEmptyMessage(MessageHead.MSG_RESTART_GAME);
	}

	/**
	 * 显示游戏继续结果到界面上
	 */
	public static void resumeGame() {
		if (WooUtils.mainThreadHandler != null) {
			// isPause changes only when the handler exists, so with no handler the flag keeps its
			// last value.
			isPause = false;
			Message msg = Message.obtain();
			msg.what = MessageHead.MSG_RESUME_GAME;
			WooUtils.mainThreadHandler.sendMessage(msg);
		}
	}

	/**
	 * 发送消息到3D界面
	 * 
	 * @param msgWhat
	 * @param att
	 */
	public static void sendMessage(int msgWhat, Object att) {
		// Every message goes to the handler registered under RaceActivity.GAME_NAME.
		final GameHandler handler = GameFactory.getGameHandler(RaceActivity.GAME_NAME);
		handler.sendMessage(msgWhat, att);

	}

	/**
	 * 发送消息到3D界面
	 * 
	 * @param msgWhat
	 * @param msgData
	 */
	public static void sendMessage(int msgWhat, Object[] msgData) {
		final GameHandler handler = GameFactory.getGameHandler(RaceActivity.GAME_NAME);
		// The handler is looked up on every call rather than cached.
		handler.sendMessage(msgWhat, msgData);

	}

	/**
	 * 开始比赛
	 */
	public static void startRace() {
		GameHandler handler = GameFactory.getGameHandler(RaceActivity.GAME_NAME);
		// The start command carries a null payload.
		handler.sendMessage(MessageHead.MSG_START_RACE, null);
	}

	/**
	 * 切换操作模式
	 * 
	 * @param operationMode
	 */
	public static void switchOperationMode(int operationMode) {
		GameHandler handler = GameFactory.getGameHandler(RaceActivity.GAME_NAME);
		// operationMode is boxed to an Integer and carried as the message's single object.
		handler.sendMessage(MessageHead.MSG_SWITCH_OPERATION_MODE, operationMode);
	}

	/**
	 * 使用道具
	 * 
	 * @param itemUsageInfo
	 */
	public static void useItem(ItemUsageInfo itemUsageInfo) 
	{
		// Goes through the single-object overload, so the GAME_NAME handler receives it.
		sendMessage(MessageHead.MSG_USE_ITEM, itemUsageInfo);
	}
}
