/*
 * RaceActivity hosts one race, moving from loading screen to play to whichever screen or race
 * comes next. onCreate shows the loading screen and, one second later, initGameRes reads the
 * "gameData" extra, builds RuntimeGameInfo and starts the engine, while a 50 ms timer advances the
 * loading bar. When the first frame is drawn, the 2D overlay and start view replace the loading
 * screen and mHasFinishedLoading turns true, which gates every pause path. Game messages reach
 * handleMessage, which pauses, resumes, restarts or leaves the race; leaving always goes through
 * prepareRetrun before another activity or race starts.
 */
package com.belletra.jsbc.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.h.a.z.u.Facade;
import com.tortebex.game.car.online.R;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.components.SceneFactory;
import com.belletra.f3d.config.GameConfig;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.debug.ZLog;
import com.belletra.f3d.framework.GameActivity;
import com.belletra.f3d.framework.GameFactory;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.config.Game3DConfig;
import com.belletra.jsbc.constant.MessageHead;
import com.belletra.jsbc.debug.DebugWindow;
import com.belletra.jsbc.debug.PerformanceProfilingWindow;
import com.belletra.jsbc.net.GameInfo;
import com.belletra.jsbc.net.GameNet;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RaceInfo;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.scene.AppSceneFactory;
import com.belletra.jsbc.scene.Loading;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.challenge.MainControl;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.belletra.jsbc.view2d.game.Start;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.Map;
import com.belletra.jsbc.view2d.init2d.MapModel;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

import java.util.Timer;
import java.util.TimerTask;

import mhn.sdk.minterface.SMSCallback;

public class RaceActivity extends GameActivity {
	/**
	 * 超过该时长（纳秒，20秒）视为掉线
	 */
	private static final long DROP_LINE_TIME = 20000000000L;
	/**
	 * Set only by prepareRetrun; once true, handleMessage drops every message, so nothing queued
	 * during teardown acts on the finishing activity.
	 */
	private boolean mIsFinishing = false;
	/**
	 * System.nanoTime() stamp of a pause, or -1 for none; endPKOnlineCheck compares the elapsed
	 * time with DROP_LINE_TIME and resets it to -1.
	 */
	private long mPauseTime;
	/**
	 * Makes onGameDestroy release everything at most once, since onDestroy calls it after the
	 * framework's own destroy path.
	 */
	private boolean mHasDestroyed = false;
	/**
	 * False until the first frame's posted runnable has created GameViewManager, so back presses
	 * and onGamePause cannot reach a pause dialog that does not exist yet.
	 */
	private boolean mHasFinishedLoading = false;
	private RaceInfo mRaceInfo;

	/**
	 * Static and volatile so that writes from onPause and resumeGame are seen by any thread
	 * reading it; it tells onWindowFocusChanged whether the start view's waiters need waking.
	 */
	public static volatile boolean mActivityPause = false;

	public static final String GAME_NAME = "CAR_V24";

	public RaceActivity() {
		mPauseTime = -1;
	}

	@Override
	public void onBackPressed() {
		if (mHasFinishedLoading) {
			pauseGame();
			GameViewManager.getInstance().showPauseDialog();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onDrawFirstFrame() {
		WLog.d("on draw first frame");
		// The overlay setup is posted to the game view's queue rather than run in place; the
		// loading flag is set last, so pause handling only begins once GameViewManager exists and
		// the start view is up.
		getGame().getView().post(new Runnable() {
			@Override
			public void run() {
				Loading.getSingleton().exit();
				GameViewManager.createSingleton(RaceActivity.this,
						RuntimeGameInfo.getInstance().getRaceInfo());
				show2DView();
				showStartView();
				mHasFinishedLoading = true;
			}
		});
		// The profiling window reads the world and controller through static fields, so they are
		// assigned before the window is enabled.
		if (Console.getInstance().isPerformanceDebugWindowEnable()) {
			PerformanceProfilingWindow.world = getGameContext().getWorld();
			Debug.assertNotNull(PerformanceProfilingWindow.world);
			PerformanceProfilingWindow.gameController = getGameContext()
					.getGameController();
			DebugWindow.enable(getApplicationContext(),
					PerformanceProfilingWindow.class);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Only a regain of focus after onPause wakes the threads waiting on Start.class; the flag
		// is then cleared so later focus changes do nothing.
		if (mActivityPause && hasFocus) {
			releaseStartViewLock();
			mActivityPause = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Hook called right after startActivity in retunToSeclectMap(int); subclasses override it.
	 */
	protected void aftereSwitchingToOtherActivity() {
		WLog.d("after switching to other activity");
	}

	/**
	 * Hook called before the map-selection intent is built in retunToSeclectMap(int).
	 */
	protected void beforeSwitchingToOtherActivity() {
		WLog.d("before switching to other activity");
	}

	@Override
	protected GameConfig getGameConfig() {
		return new Game3DConfig();
	}

	@Override
	protected String getGameName() {
		return GAME_NAME;
	}

	@Override
	protected SceneFactory getSceneFactory() {
		return new AppSceneFactory();
	}

	@Override
	protected void handleMessage(Message msg) {
		// 如果正在离开,则直接返回
		if (mIsFinishing) {
			// Any message with an unlisted what code reaches the default case and throws, so each
			// code sent here needs its own case.
			return;
		}
		switch (msg.what) {
		case MessageHead.MSG_PAUSE_GAME: {
			WLog.d("pause game 1");
			pauseGame();
			// MSG_ARG_SHOW_PAUSE_MENU in arg1 also opens the pause dialog; any other value only pauses.
			if (msg.arg1 == MessageHead.MSG_ARG_SHOW_PAUSE_MENU) {
				GameViewManager.getInstance().showPauseDialog();
				WLog.d("show pause game menu");
			}
		}
			break;
		case MessageHead.MSG_RESUME_GAME: {
			AudioPlayer.getSingleton().start();
			resumeGame();
		}
			break;
		case MessageHead.MSG_RESTART_GAME: {
			// The controller is resumed before the restart request so that the 3D side runs while
			// the main thread blocks below.
			ReportHelper.isFirstRace = false;
			WLog.d("restart game 1");
			resumeGame();
			// The request is sent while the Race.class monitor is held, so the notifier, which
			// must also hold that monitor to notify, cannot do so before wait() releases it; an
			// interrupt just loops back into wait().
			synchronized (Race.class) {
				GameFactory.getGameHandler(RaceActivity.GAME_NAME)
						.sendMessage(MessageHead.MSG_RESTART_GAME, null);
				// 等待3D线程完成重启
				while (true) {
					try {
						Race.class.wait();
						break;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
			// The 2D views are reset only after the 3D restart has signalled completion.
			GameViewManager.getInstance().restart();
			showStartView();
		}
			break;
		case MessageHead.MSG_RETURN_TO_SECLECT_MAP: {
			retunToSeclectMap();
		}
			break;
		case MessageHead.MSG_RETURN_TO_ENCHANCE_CAR: {
			retunToEnchanceCar();
		}
			break;
		case MessageHead.MSG_RETURN_TO_SECLECT_CAR: {
			retunToSeclectCar();
		}
			break;
		case MessageHead.MSG_ENTRY_RACE: {
			next();
		}
			break;
		case MessageHead.MSG_RETURN_TO_ENCHANCE_SKILL: {
			retunToEnchanceSkill();
		}
			break;
		case MessageHead.MSG_RETURN_TO_CHALLENGE: {
			returnToChallenge(0);
		}
			break;
		case MessageHead.MSG_RETURN_TO_RENVENGE: {
			returnToChallenge(1);
		}
			break;
		case MessageHead.MSG_BUYMAP: {
			buyMap();
		}
			break;
		case MessageHead.MSG_GOLDRACE: {
			// For MSG_GOLDRACE the sender must put a Map in obj; anything else fails this cast.
			Map map = (Map) msg.obj;
			buyGoldRace(map);
		}
			break;
		case MessageHead.MSG_SHOWACTRANK: // 上传成绩成功
			Toast.makeText(getGameContext().getContext(),
					"上传成功，您当前排名：" + GameNet.myActRank, Toast.LENGTH_SHORT)
					.show();
			break;
		case MessageHead.MSG_SHOWNETTIP:
			Toast.makeText(getGameContext().getContext(),
					GameNet.getInstance().tipInfo, Toast.LENGTH_SHORT).show();
			break;
		case MessageHead.MSG_REENTRY_RACE: {
			reEntryGame();
		}
			break;
		default:
			throw new RuntimeException("undefined msg: " + msg.what);
		}
	}

	@Override
	protected boolean isFullScreen() {
		return true;
	}

	@Override
	protected void onAttachGameView(GLSurfaceView gameView) {
		((RelativeLayout) findViewById(R.id.view_3d)).addView(gameView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loading screen starts before the layout is set; actual resource setup is deferred to
		// initGameRes by the one-second timer below.
		ActivityShare.onCreate(this);
		showLoading();
		mIsFinishing = false;
		setContentView(R.layout.match_activity);
		timer.schedule(task, 1000);
	}
	
	private void initGameRes() {
		// A cancelled Timer cannot schedule again, so the one-shot timer is replaced by a fresh
		// one that drives the progress bar.
		timer.cancel();
		timer = null;
		GameData gameData = getIntent().getParcelableExtra("gameData");
		/*
		 * 初始化运行期入口<br> 入口包含：
		 * <ul>
		 * <li>GameData</li>
		 * <li>Activity</li>
		 * </ul>
		 */
		initRuntimeGameInfo(gameData);
		mRaceInfo = RuntimeGameInfo.getInstance().getRaceInfo();
		// 启动game engine
		startGame();
		progress = 0;
		delayForProgress = 0;
		timer = new Timer();
		// First tick after 10 ms, then one every 50 ms, each posted to handlerForProgress.
		timer.schedule(taskForProgress, 10, 50);
	}
	int progress = 0;
	int delayForProgress = 0;
	/**
	 * Created on the main thread, so initGameRes runs there even though the timer fires on its own
	 * thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				initGameRes();
				break;
			}
			super.handleMessage(msg);
		}
	};

	Handler handlerForProgress = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Each tick raises progress by 1, jumping up to Loading's own value if that is
				// higher; e.g. progress 10 with Loading at 40 becomes 11 and then 40. Ticks stop
				// once progress passes 100 or Loading reports 99 or more.
				if (progress <= 100 && Loading.getSingleton().getProgress() < 99) {
					progress++;
					if (Loading.getSingleton().getProgress() > progress) {
						progress = Loading.getSingleton().getProgress();
					}
					Loading.getSingleton().setProgressToBar(progress);
				} else {
					timer.cancel();
				}
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Holds the current timer: first the one-shot that triggers initGameRes, then the progress
	 * timer; onGameDestroy cancels whichever is current.
	 */
	Timer timer = new Timer();
	TimerTask task = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
		}
	};
	TimerTask taskForProgress = new TimerTask() {
		public void run() {
			Message message = new Message();
			message.what = 1;
			handlerForProgress.sendMessage(message);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		onGameDestroy();
	}

	@Override
	protected void onGameDestroy() {
		if (!mHasDestroyed) {
			mHasDestroyed = true;
			// Cancelling here stops progress ticks from touching Loading after teardown.
			timer.cancel();
			ActivityShare.onDestroy(this);
			releaseAll();
			mActivityPause = false;
			if (Console.getInstance().isPerformanceDebugWindowEnable()) {
				DebugWindow.disable(getApplicationContext(),
						PerformanceProfilingWindow.class);
			}
			AudioPlayer.getSingleton().destory();
		}
	}

	@Override
	protected void onGamePause() {
		WLog.d("on game pause");
		// Skipping an already paused game avoids a second pause call and a second dialog.
		if (getGameContext().getGameController().getGameState() != GameController.GameState.PAUSE
				&& mHasFinishedLoading) {
			ZLog.d("gold", "pause 3d game ");
			pauseGame();
			GameViewManager.getInstance().showPauseDialog();
		}
	}

	@Override
	protected void onGameResume() {
		if (mHasFinishedLoading) {
			// Only rendering resumes here; game logic stays paused until MSG_RESUME_GAME.
			getGameContext().getGameController().resumeGameRender();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Recorded so that regaining window focus later releases the start view lock.
		mActivityPause = true;
		ActivityShare.onPause(this);
		startPKOnlineCheck();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ActivityShare.onResume(this);
		endPKOnlineCheck();
		Facade.Instance().onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ActivityShare.onStop(this);
	}

	private void destroy2DView() {
		GameViewManager.getInstance().release();
	}

	private void endPKOnlineCheck() {
		// With a pause recorded, e.g. 25 s = 25,000,000,000 ns exceeds the 20,000,000,000 ns
		// limit, so showDropLine runs; the stamp is cleared either way.
		if (mPauseTime != -1) {
			if (System.nanoTime() - mPauseTime > DROP_LINE_TIME) {
				showDropLine();
			}
			mPauseTime = -1;
		}
	}

	/**
	 * Replays the current scene with the best car: static race flags are reset, the activity is
	 * finished, and a new single race is started. If curSceneID is not a valid map index, no race
	 * is started, but the activity is already finished.
	 */
	private void reEntryGame() {
		Handler3D.entryGlodRaceFromBuy = false;
		Handler3D.testDriveCar8 = false;
		GameInfo.weightForGlodRace = 0;
		GameViewManager.t_mTotalGroup = 0;
		prepareRetrun();
		GameData gameData = null;

		if (MainControl.curSceneID < Init.ALL_MAP.size()) {
			DataEyeSDK.entryGame(MainControl.curSceneID);
			Map map = Init.ALL_MAP.get(MainControl.curSceneID);
			final MapModel model = map.getMapModels().get(0);
			PlayerInfo.getInstance().CAR_ID = GameInfo.getGoodestCar();
			PlayerInfo.getInstance().MAP_ID = map.getId();
			// MAP_ID_INDEX is one-based: scene 0 is stored as 1.
			PlayerInfo.getInstance().MAP_ID_INDEX = MainControl.curSceneID + 1;
			PlayerInfo.getInstance().MAP_ID_TYPE = model.getType();
			Init.save(getApplicationContext());
			gameData = GameData.create(RaceDescriptor.RaceMode.SINGLE);
		}
		if (gameData != null) {
			// Id of the map after the current one, or -1 when the current map is last; only that
			// map is tested by isGoldRace.
			int mapId = -1;
			if (MainControl.curSceneID + 1 < Init.ALL_MAP.size()) {
				mapId = Init.ALL_MAP.get(MainControl.curSceneID + 1).getId();
			}
			if (Util.isGoldRace(mapId)) {
				finish();
				Handler3D.entryGame(this, gameData);
				return;
			}
			// Item types 1 to 5, each equipped with the player's current count.
			int[] equipItems = new int[] { 1, 2, 3, 4, 5 };
			EquipItemInfo.EquipItem[] items = new EquipItemInfo.EquipItem[equipItems.length];
			for (int i = 0; i < items.length; i++) {
				int itemType = equipItems[i];
				int availableNum = Util.getPlayerItemNum(itemType);
				items[i] = new EquipItemInfo.EquipItem(itemType, availableNum, true);
			}
			// The equip info is attached only on the non-gold path; the gold path above enters
			// with the GameData as created.
			Item.getInstance().initPayInfo();
			gameData.getPlayerData().setEquipItemInfo(new EquipItemInfo(items));
			finish();
			Handler3D.entryGame(this, gameData);
		}
	}

	/**
	 * Like reEntryGame, but first advances curSceneID and keeps the stored CAR_ID; e.g. with 5
	 * maps and curSceneID 4, 5 < 5 fails and no race is started.
	 */
	private void entryNextRace() {
		Handler3D.isRaceing = false;
		Handler3D.entryGlodRaceFromBuy = false;
		GameInfo.weightForGlodRace = 0;
		GameViewManager.t_mTotalGroup = 0;
		prepareRetrun();
		GameData gameData = null;

		if (MainControl.curSceneID + 1 < Init.ALL_MAP.size()) {
			++MainControl.curSceneID;
			DataEyeSDK.entryGame(MainControl.curSceneID);
			Map map = Init.ALL_MAP.get(MainControl.curSceneID);
			final MapModel model = map.getMapModels().get(0);
			PlayerInfo.getInstance().MAP_ID = map.getId();
			PlayerInfo.getInstance().MAP_ID_INDEX = MainControl.curSceneID + 1;
			PlayerInfo.getInstance().MAP_ID_TYPE = model.getType();
			Init.save(getApplicationContext());
			gameData = GameData.create(RaceDescriptor.RaceMode.SINGLE);
		}
		if (gameData != null) {
			int mapId = -1;
			if (MainControl.curSceneID + 1 < Init.ALL_MAP.size()) {
				mapId = Init.ALL_MAP.get(MainControl.curSceneID + 1).getId();
			}
			if (Util.isGoldRace(mapId)) {
				finish();
				Handler3D.entryGame(this, gameData);
				return;
			}
			int[] equipItems = new int[] { 1, 2, 3, 4, 5 };
			EquipItemInfo.EquipItem[] items = new EquipItemInfo.EquipItem[equipItems.length];
			for (int i = 0; i < items.length; i++) {
				int itemType = equipItems[i];
				int availableNum = Util.getPlayerItemNum(itemType);
				items[i] = new EquipItemInfo.EquipItem(itemType, availableNum, true);
			}
			Item.getInstance().initPayInfo();
			gameData.getPlayerData().setEquipItemInfo(new EquipItemInfo(items));
			finish();
			Handler3D.entryGame(this, gameData);
		}
	}

	private void showDropLine() {
	}

	private void initRuntimeGameInfo(GameData gameData) {
		// Copied into a static before RuntimeGameInfo is created from the same GameData.
		GoldRace.GIVE_BIG_GOLD = gameData.isGivingBigGold();
		ZLog.d("gold", "gen big gold: " + GoldRace.GIVE_BIG_GOLD);
		RuntimeGameInfo.createInstance(this, gameData);
	}

	/**
	 * On Ok, a wait under 30 seconds only shows a toast; otherwise the SMS billing runs, and on
	 * success the map's time is reset through updateMapTime(id, 0, 0L) and saved.
	 */
	private void buyGoldRace(final Map map) {
		SMSCallback billingcallback = new SMSCallback() {
			public void onUserOperCancel(String arg0) {
			}

			public void onBillingSuccess(String arg0, String arg1) {
				Util.updateMapTime(map.getId(), 0, 0L);
				Init.save(getApplicationContext());
				Toast.makeText(getApplicationContext(), arg1, Toast.LENGTH_SHORT).show();
			}

			public void onBillingFail(String arg0, int arg1, String arg2) {
				Toast.makeText(getApplicationContext(), arg2, Toast.LENGTH_SHORT).show();
			}

		};
		AlertDialog.Builder builder = new AlertDialog.Builder(
				RuntimeGameInfo.getInstance().getGameActivity());
		builder.setMessage("Next to the gold field, only 100000 can be opened, whether open?");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				long stime = Util.getSecond(Util.getLeftTimeOfGoldRace(map.getId()));
				if (stime < 30) {
					Toast.makeText(getApplicationContext(),
							"No need to buy, just " + stime + " seconds to open, please be patient", Toast.LENGTH_SHORT)
							.show();
				} else {
					Item.sendSMS(getApplicationContext(), 9, billingcallback);
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Asks for confirmation, then runs the SMS billing; on success the map at index curSceneID + 1
	 * is unlocked and saved.
	 */
	private void buyMap() {
		SMSCallback billingcallback = new SMSCallback() {
			public void onUserOperCancel(String arg0) {
			}

			public void onBillingSuccess(String arg0, String arg1) {
				Util.unLockMap(MainControl.curSceneID + 1);
				Init.save(getApplicationContext());
				Toast.makeText(getApplicationContext(), arg1, Toast.LENGTH_SHORT).show();
			}

			public void onBillingFail(String arg0, int arg1, String arg2) {
				Toast.makeText(getApplicationContext(), arg2, Toast.LENGTH_SHORT).show();
			}

		};
		AlertDialog.Builder builder = new AlertDialog.Builder(
				RuntimeGameInfo.getInstance().getGameActivity());
		builder.setMessage("Next to the gold field, only 100000 can be opened, whether open?");
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Item.sendSMS(getApplicationContext(), 9, billingcallback);
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	private void next() {
		int state = Util.canGoNextMap();
		// -3 and -1 return to map selection with the state; -2 and 0 enter the next race; any
		// other value does nothing.
		switch (state) {
		case -3:
			retunToSeclectMap(state);
			break;
		case -2:
		case 0:
			entryNextRace();
			break;
		case -1:
			retunToSeclectMap(state);
			break;
		}
	}

	/**
	 * Pauses both the game controller and the audio; resumeGame undoes both.
	 */
	private void pauseGame() {
		getGameContext().getGameController().pauseGameInMainThread();
		AudioPlayer.getSingleton().pause();
	}

	/**
	 * mIsFinishing is set first so messages arriving during teardown are ignored; Init state is
	 * saved before finish().
	 */
	private void prepareRetrun() {
		mIsFinishing = true;
		Init.save(this);
		ReportHelper.isFirstRace = false;
		finish();
	}

	/**
	 * Destroys the game controller, then the 2D views, then clears RuntimeGameInfo.
	 */
	private void releaseAll() {
		WLog.d("release all!");
		getGameContext().getGameController().destroyInMainThread(null);
		WLog.d("destroy 2d view!");
		destroy2DView();
		RuntimeGameInfo.getInstance().clear();
	}

	/**
	 * notifyAll wakes every thread waiting on Start.class, not just one.
	 */
	private void releaseStartViewLock() {
		synchronized (Start.class) {
			WLog.d("notify RaceActivity");
			Start.class.notifyAll();
		}
	}

	/**
	 * Restarts audio and the controller, wakes start-view waiters and clears the pause flag.
	 */
	private void resumeGame() {
		AudioPlayer.getSingleton().start();
		WLog.d("resume game 1");
		GameController controller = getGameContext().getGameController();
		controller.resumeGameInMainThread();
		releaseStartViewLock();
		mActivityPause = false;
	}

	private void retunToEnchanceCar() {
	}

	private void retunToEnchanceSkill() {
	}

	private void retunToSeclectCar() {
	}

	/**
	 * Unlike the variant below, this one passes no state and calls neither switching hook.
	 */
	private void retunToSeclectMap() {
		prepareRetrun();
		Intent intent = new Intent(getApplicationContext(),
				MainControl.class);
		startActivity(intent);
	}

	private void retunToSeclectMap(int state) {
		prepareRetrun();
		beforeSwitchingToOtherActivity();
		Intent intent = new Intent(getApplicationContext(),
				MainControl.class);
		// The state from canGoNextMap is passed to MainControl as "state".
		intent.putExtra("state", state);
		startActivity(intent);
		aftereSwitchingToOtherActivity();
	}

	private void retunToSeclectTool() {
	}

	private void returnToChallenge(int mulitType) {
	}

	private void show2DView() {
		ZLog.i("msg", "show2DView");
		GameViewManager.getInstance().show();
	}

	/**
	 * The Loading singleton is created with this activity before it is started.
	 */
	private void showLoading() {
		Loading.createSingleton(this);
		Loading.getSingleton().start();
	};

	private void showStartView(){
		GameViewManager.getInstance().showStartView();
	}
	
	private void startPKOnlineCheck() {
	}
}
