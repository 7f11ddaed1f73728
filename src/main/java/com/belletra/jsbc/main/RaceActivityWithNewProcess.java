/*
 * RaceActivityWithNewProcess is a RaceActivity that loads StaticInit and the Console from the
 * intent's GameData before startup. When leaving for map selection, it broadcasts a reload action
 * and then exits the whole process.
 */
package com.belletra.jsbc.main;

import android.content.Intent;
import android.os.Bundle;

import com.h.a.z.u.Facade;
import com.belletra.f3d.debug.WLog;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.play.data.GameData;

/**
 * 运行在独立进程中的RaceActivity，切换到其他Activity后结束该进程。
 */
public class RaceActivityWithNewProcess extends RaceActivity {
	@Override
	protected void aftereSwitchingToOtherActivity() {
		super.aftereSwitchingToOtherActivity();
		WLog.d("结束Race进程！");
		// Runs after startActivity, so the next screen is already requested when the process
		// exits.
		System.exit(0);
	}

	@Override
	protected void beforeSwitchingToOtherActivity() {
		super.beforeSwitchingToOtherActivity();
		// Sent before the intent to MainControl is created.
		Intent intent = new Intent("com.belletra.jsbc.action.reload");
		WLog.d("send broadcast: " + intent.getAction());
		sendBroadcast(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 先初始化数据，再启动onCreate
		StaticInit.init(this);
		// The intent must carry "gameData"; without it getConsole throws a NullPointerException
		// before RaceActivity starts.
		GameData gameData = getIntent().getParcelableExtra("gameData");
		Console.setInstance(gameData.getConsole());
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Facade.Instance().onResume(this);
	}
}
