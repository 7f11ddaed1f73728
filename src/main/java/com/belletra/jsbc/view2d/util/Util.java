/*
 * Static helpers for the game's 2D menus. They read and change the player's saved progress, which
 * lives in the PlayerInfo singleton: unlocked maps, their per-mode times, rankings and task slots,
 * and lists of owned, opened and strengthened cars. They also look up static map and car
 * definitions in Init.ALL_MAP and Init.ALL_CAR. Progress lookups find a map by a linear scan of
 * the saved map list and usually index its model list with a 1-based mode index. Unlocking adds a
 * MapSave whose ModelSaves start with three zeroed task slots, which the task methods later fill
 * and test. Display helpers split numbers and times into decimal digits and map each digit to a
 * drawable through a numToImg* lookup chosen by the NUM_IMG-style selector constants.
 */
package com.belletra.jsbc.view2d.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortebex.game.car.online.R;
import com.belletra.f3d.debug.WLog;
import com.belletra.gui.customview.ImageView2;
import com.belletra.jsbc.constant.Constant;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.Map;
import com.belletra.jsbc.view2d.init2d.MapModel;
import com.belletra.jsbc.view2d.init2d.MapSave;
import com.belletra.jsbc.view2d.init2d.ModelSave;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state; every field, method and the nested enum are static, so all state is
 * shared through PlayerInfo, Init and Constant.
 */
public class Util {

	/**
	 * These three widths serve both as the thresholds compared in returnScreenType and as the
	 * values it returns.
	 */
	public static final int SCREEN_SIZE_SMALL = 480;
	public static final int SCREEN_SIZE_MIDDLE = 640;
	public static final int SCREEN_SIZE_BIG = 1040;
	public static final byte RACE_NOR = 1; // 普通比赛
	public static final byte RACE_TTS = 2; // 淘汰
	public static final byte RACE_XSS = 3; // 限时
	public static final byte RACE_HJS = 5; // 黄金系列赛
	/**
	 * Six hours in milliseconds, 6 * 3600 * 1000 = 21,600,000, which fits in int arithmetic before
	 * widening to long; getSecond and getTimeToString add it to a stored start time.
	 */
	public static final long GOLD_RACE_REENTRY_TIME = 6 * 3600 * 1000; // 黄金系列赛可进入间隔时间
	/**
	 * Selector codes passed to showNum, showNumFixLength and showTime to pick which digit drawable
	 * set is used; each switch there throws on a code it does not list.
	 */
	public static final int NUM_IMG_YELLOW = 2;
	public static final int PUBLIC_NUM_IMG = 1;
	public static final int NUM_IMG_25_PX = 0;
	public static final int NUM_RED = 7;
	public static final int GAME_GOLD_NUM = 50;
	public static final int GOLD_FINISH_BEISHU = 51;

	public static boolean unLockAll;
	
	/**
	 * 可以使用的车
	 * 
	 * @param selectCarId
	 * @param id
	 * @return
	 */
	public static boolean isBetterCar(int selectCarId, int id) {
		// Strict comparison, so equal ids give false; for example (5, 3) gives true and (3, 3)
		// gives false.
		return selectCarId > id;
	}

	//增强车对应的道具ID
	public static int carIdToItemIdEnhance( int carId)
	{
		// Fixed offset from car id to item id, for example car 3 gives item 204, while
		// carIdToItemId below gives 104 for the same car.
		return carId+201;
	}
	public static int carIdToItemId( int carId)
	{
		return carId+101;
	}
	
	/**
	 * @return 需要进入的地图时间
	 */
	public static long getModelTime(int mapid, int modelindex) {
		// Scans the saved map list for the id and returns the time stored on the first model
		// entry; an id with no saved entry throws instead of returning a default.
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if (PlayerInfo.getInstance().map.get(i).getMapid() == mapid) {
				return PlayerInfo
						.getInstance().map.get(i).getModelList().get(0).getTime();
			}
		}
		throw new RuntimeException("this is error! not find! mapid=" + mapid);
	}

	/**
	 * @return 地图记录的时间, 没有该地图返回0
	 */
	public static long getMapTime(int mapid, int modelIndex) {
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if (PlayerInfo.getInstance().map.get(i).getMapid() == mapid) {
				return PlayerInfo.getInstance().map.get(i).getModelList()
						.get(0).getTime();
			}
		}
		// Unlike getModelTime, a map with no saved entry yields 0 rather than an exception, so
		// callers such as canGoNextMap read 0 as "no time recorded".
		return 0;
	}

	public static void startActivity(Activity activity, Class<?> activityClass) {
		// The Intent names the target class through the application context, but it is started
		// from the given activity, so it joins that activity's task.
		Intent intent = new Intent(activity.getApplicationContext(), activityClass);
		activity.startActivity(intent);
	}

	/**
	 * 网络是否已连接
	 */
	public static boolean checkConnState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, so the null check must come
		// before isConnected.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 文件是否存在于应用的 files 目录中
	 */
	public static boolean isFileExist(String fileName, Context context) {
		WLog.d("isFileExist 1");
		// getFilesDir is checked for null before use; on null the method reports false rather than
		// throwing.
		File f = context.getFilesDir();
		WLog.d("isFileExist 2");
		if (f == null) {
			WLog.d("isFileExist 3");
			return false;
		}
		// The name is appended after a slash, so a name such as "a/b.dat" is looked up in a
		// subfolder of the files directory.
		String path = f.getAbsolutePath() + "/" + fileName;
		WLog.d("full path: " + path);
		File file = new File(path);
		return file.exists();
	}

	public static int getMaxPrizeOfCurrentRaces() {
		return 0;
	}

	/**
	 * @param type
	 *            道具类型 1-5
	 * @return 玩家拥有该道具的数目
	 */
	public static int getPlayerItemNum(int type) {
		// Maps an Item type constant to the matching counter on the player info; any type outside
		// the five listed cases throws.
		PlayerInfo.Info info = PlayerInfo.getInstance();
		switch (type) {
		case Item.MISSILE:
			return info.getItemMissile();
		case Item.MINE:
			return info.getItemMine();
		case Item.DEFENSE:
			return info.getItemDefense();
		case Item.SPEED_UP:
			return info.getItemSpeedUp();
		case Item.BIG_BOMB:
			return info.getItemBig();
		default:
			throw new RuntimeException("错误的道具类型: " + type);
		}
	}

	/**
	 * 解锁所有地图
	 */
	public static void unLockAllMap() {
		// If the player already holds as many saved maps as exist in ALL_MAP, all are treated as
		// unlocked and nothing is added.
		if (PlayerInfo.getInstance().map.size() == Init.ALL_MAP.size()) {
			return;
		}
		for (int i = 0; i < Init.ALL_MAP.size(); i++) {
			// Only maps missing from the save get a new entry, so existing entries keep their
			// times, rankings and task slots.
			if (!checkIsHasMap(Init.ALL_MAP.get(i).getId())) {
				MapSave mapSave = new MapSave();
				mapSave.setMapid(Init.ALL_MAP.get(i).getId());
				List<ModelSave> modelList = new ArrayList<ModelSave>();
				for (int j = 0; j < Init.ALL_MAP.get(i).getMapModels().size(); j++) {
					ModelSave modelSave = new ModelSave();
					modelSave.setModelindex(Init.ALL_MAP.get(i).getMapModels()
							.get(j).getId());
					// Three zeroed slots mean no task done yet; addSuccessfulTask fills them and
					// checkAllTaskIsSuccess treats any 0 as unfinished.
					modelSave.setSuccessTaskId(new int[3]);
					modelList.add(modelSave);
				}
				mapSave.setModelList(modelList);
				PlayerInfo.getInstance().map.add(mapSave);
			}
		}
	}

	/**
	 * 解锁指定索引的场景
	 * 
	 * @param mapIndex
	 *            场景索引
	 */
	public static void unLockMap(int mapIndex) {
		// Guards run in order: no unlocking during a match, index past the end of ALL_MAP,
		// everything already unlocked, scene already opened, then map already saved; any hit
		// returns without change.
		if (Handler3D.isMatch) {
			return;// 要是比赛不能解锁
		}
		if (mapIndex >= Init.ALL_MAP.size()) {
			return;
		}

		if (PlayerInfo.getInstance().map.size() == Init.ALL_MAP.size()) {
			return;
		}

		// The empty branches fall through to the next step; only the else branches return early.
		if (!PlayerInfo.sceneOpened(mapIndex)) {
		} else {
			return;
		}
		if (!checkIsHasMap(Init.ALL_MAP.get(mapIndex).getId())) {
		} else {
			return;
		}

		// 添加到PlayerInfo中
		MapSave mapSave = new MapSave();
		mapSave.setMapid(Init.ALL_MAP.get(mapIndex).getId());
		List<ModelSave> modelList = new ArrayList<ModelSave>();
		for (int j = 0; j < Init.ALL_MAP.get(mapIndex).getMapModels().size(); j++) {
			ModelSave modelSave = new ModelSave();
			modelSave.setModelindex(Init.ALL_MAP.get(mapIndex).getMapModels()
					.get(j).getId());
			modelSave.setSuccessTaskId(new int[3]);
			modelList.add(modelSave);
		}
		mapSave.setModelList(modelList);
		PlayerInfo.getInstance().map.add(mapSave);

	}

	/**
	 * 解锁所有车
	 */
	public static void unLockAllCars() {
		// hasCar also counts test-driven cars 4 and 6, so a car on an active test drive is not
		// added to the owned list here.
		for (int i = 0; i < Init.ALL_CAR.size(); i++) {
			int id = Init.ALL_CAR.get(i).getId();
			if( !hasCar(id) )
			{
				PlayerInfo.getInstance().car.add(id);
			}
		}

	}
	

	/**
	 * 解锁指定的车
	 */
	public static void unLockTheCars(int index) {
		
		PlayerInfo.getInstance().car.add(index);
	}

	/**
	 * @param mapId
	 * @return 进入该地图需要的奖杯数
	 */
	public static int returnTheMapNeedCupNum(int mapId) {
		// mapId is matched against each map definition's id, not its list index, and the door
		// value is returned as the cup requirement; an unknown id throws.
		for (int i = 0; i < Init.ALL_MAP.size(); i++) {
			if (Init.ALL_MAP.get(i).getId() == mapId) {
				return Init.ALL_MAP.get(i).getDoor();
			}
		}
		throw new RuntimeException("this is error mapId=" + mapId);
	}

	/**
	 * @return 屏幕宽度对应的屏幕尺寸类型
	 */
	public static int returnScreenType() {
		// Picks the largest bucket the width reaches, for example a width of 1080 gives 1040, 720
		// gives 640 and 320 gives 480.
		if (Constant.screenWidthPx >= SCREEN_SIZE_BIG) {
			return SCREEN_SIZE_BIG;
		}
		if (Constant.screenWidthPx >= SCREEN_SIZE_MIDDLE) {
			return SCREEN_SIZE_MIDDLE;
		}
		return SCREEN_SIZE_SMALL;
	}

	/**
	 * @param mapId
	 * @param modelIndex
	 * @return 地图模式排名 -1表示未完成
	 */
	public static int returnMapRanking(int mapId, int modelIndex) {
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if (PlayerInfo.getInstance().map.get(i).getMapid() == mapId) {
				// modelIndex is 1-based, so mode 1 reads list entry 0; a map with no saved entry
				// returns -1.
				return PlayerInfo.getInstance().map.get(i).getModelList()
						.get(modelIndex - 1).getRanking();
			}
		}
		return -1;

	}

	/**
	 * 返回该排名获得的金币数目
	 * 
	 * @param mapId
	 * @param ranking
	 *            排名
	 * @return
	 */
	public static int getMapReward(int mapId, int modelindex, int ranking) {
		for (int i = 0; i < Init.ALL_MAP.size(); i++) {
			if (Init.ALL_MAP.get(i).getId() == mapId) {
				int gold = 0;
				// Rankings 1 to 3 read the One, Two and Three rewards of the map's first model, 0
				// and 4 to 7 give 0 gold, and any other ranking throws; an unknown mapId throws
				// after the loop.
				switch (ranking) {
				case 0:
					break;
				case 1:
					gold = Init.ALL_MAP.get(i).getMapModels().get(0).getOne();
					break;
				case 2:
					gold = Init.ALL_MAP.get(i).getMapModels().get(0).getTwo();
					break;
				case 3:
					gold = Init.ALL_MAP.get(i).getMapModels().get(0).getThree();
					break;
				case 4:
					gold = 0;
					break;
				case 5:
					gold = 0;
					break;
				case 6:
					gold = 0;
					break;
				case 7:
					gold = 0;
					break;
				default:
					throw new RuntimeException("this is error ranking="
							+ ranking);
				}
				return gold;
			}
		}
		throw new RuntimeException(
				"this is error! not find the modelIndex=" + modelindex);
	}

	/**
	 * @return 这个模式的所有任务是否都已完成
	 */
	public static boolean checkAllTaskIsSuccess(int mapid, int modelindex) {
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if (PlayerInfo.getInstance().map.get(i).getMapid() == mapid) {
				int[] successTaskId = PlayerInfo.getInstance().map.get(i)
						.getModelList().get(modelindex - 1).getSuccessTaskId();
				// Any slot still 0 means at least one task is unfinished, for example slots {2, 0,
				// 1} give false.
				for (int j = 0; j < successTaskId.length; j++) {
					if (successTaskId[j] == 0) {
						return false;
					}
				}
				return true;
			}
		}
		// A map with no saved entry falls through here and also reports true.
		return true;
	}

	public static int getTotalPrizeCupInTheModel(int mapid, int modelindex) {
		int cup = 0;
		return cup;
	}

	/**
	 * @return 这个地图可以获得的奖杯数
	 */
	public static int getTotalPrizeCupInTheMap(int mapid) {
		int cup = 0;
		for (int i = 0; i < Init.ALL_MAP.size(); i++) {
			if (Init.ALL_MAP.get(i).getId() == mapid) {
				List<MapModel> mapModels = Init.ALL_MAP.get(i).getMapModels();
				for (int j = 0; j < mapModels.size(); j++) {
					// Sums the cup value of every mode of the matching definition; an unknown id
					// leaves the total at 0.
					cup += mapModels.get(j).getCup();
				}
				break;
			}
		}
		return cup;
	}

	public static int getPrizeCupInTheMap(int mapid) {
		int cup = 0;
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if (PlayerInfo.getInstance().map.get(i).getMapid() == mapid) {
				List<ModelSave> modelList = PlayerInfo.getInstance().map.get(i)
						.getModelList();
				for (int j = 0; j < modelList.size(); j++) {
					int[] successTaskId = modelList.get(j).getSuccessTaskId();
					for (int k = 0; k < successTaskId.length; k++) {
						int flag = successTaskId[k];
					}
				}
				break;
			}
		}
		return cup;
	}

	public static int getPrizeCupInTheModel(int mapid, int modelindex) {
		int cup = 0;
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if (PlayerInfo.getInstance().map.get(i).getMapid() == mapid) {
				int[] successTaskId = PlayerInfo.getInstance().map.get(i)
						.getModelList().get(modelindex - 1).getSuccessTaskId();
				for (int j = 0; j < successTaskId.length; j++) {
					int flag = successTaskId[j];
				}
				break;
			}
		}
		return cup;
	}

	/**
	 * @return 这个模式是否完成了指定的任务
	 */
	public static boolean taskIsSuccess(int mapid, int modelindex, int index) {
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if (PlayerInfo.getInstance().map.get(i).getMapid() == mapid) {
				int[] successTaskId = PlayerInfo.getInstance().map.get(i)
						.getModelList().get(modelindex - 1).getSuccessTaskId();
				for (int j = 0; j < successTaskId.length; j++) {
					// Looks for the task id in any of the slots, so slot order does not matter;
					// index 0 would match an empty slot.
					if (successTaskId[j] == index) {
						return true;
					}
				}
				return false;
			}
		}
		return false;
	}

	/**
	 * @param mapid
	 * @param modelindex
	 * @param taskid
	 *            1,2,3
	 * @return 判断某个模式出现某个点
	 */
	public static boolean checkTheTaskIsSuccess(int mapid, int modelindex,
			int taskid) {
		// Same lookup as taskIsSuccess: mode index is 1-based and a missing map gives false.
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if (PlayerInfo.getInstance().map.get(i).getMapid() == mapid) {
				int[] successTaskId = PlayerInfo.getInstance().map.get(i)
						.getModelList().get(modelindex - 1).getSuccessTaskId();
				for (int j = 0; j < successTaskId.length; j++) {
					if (successTaskId[j] == taskid) {
						return true;
					}
				}
				break;
			}
		}
		return false;
	}

	/**
	 * 增加某个模式完成某个点
	 * 
	 * @param modelindex
	 *            1,2,3
	 * @param taskid
	 *            1,2,3
	 */
	public static void addSuccessfulTask(int mapid, int modelindex, int taskid) {
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if (PlayerInfo.getInstance().map.get(i).getMapid() == mapid) {
				int[] successTaskId = PlayerInfo.getInstance().map.get(i)
						.getModelList().get(modelindex - 1).getSuccessTaskId();
				// Writes the task id into the first empty slot only, so with slots {1, 0, 0}
				// adding 3 gives {1, 3, 0}; when all slots are full nothing is written, and
				// repeating an id stores it again.
				for (int j = 0; j < successTaskId.length; j++) {
					if (successTaskId[j] == 0) {
						successTaskId[j] = taskid;
						break;
					}
				}
				break;
			}
		}
	}

	/**
	 * 更新时间
	 * 
	 * @param mapID
	 * @param modelIndex
	 * @param time
	 *            为毫秒
	 */
	public static void updateMapTime(int mapID, int modelIndex, long time) {

		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if (PlayerInfo.getInstance().map.get(i).getMapid() == mapID) {
				// Stores the time on the first model entry, the same entry getMapTime and
				// getLeftTimeOfGoldRace read; a map with no saved entry is skipped without error.
				PlayerInfo.getInstance().map.get(i).getModelList().get(0)
						.setTime(time);
				break;
			}
		}

	}

	/**
	 * @return 返回地图类型
	 */
	public static byte getMapType(int mapid) {
		byte type = -1;
		// The gold race id set here is the same as in isGoldRace; ids not in any listed set fall
		// back to RACE_NOR.
		if (mapid == 2 || mapid == 12 || mapid == 22) {// 黄金系列赛
			type = RACE_HJS;
		} else if (mapid == 3 || mapid == 10 || mapid == 15 || mapid == 20
				|| mapid == 25 || mapid == 27 || mapid == 30 || mapid == 33) {// 淘汰赛
			type = RACE_TTS;
		} else if (mapid == 5 || mapid == 8 || mapid == 11 || mapid == 14
				|| mapid == 16 || mapid == 21 || mapid == 24 || mapid == 28
				|| mapid == 32) {// 限时赛
			type = RACE_XSS;
		} else {
			type = RACE_NOR;
		}
		return type;
	}

	/**
	 * 地图锁住了吗？
	 * 
	 * @param mapID
	 * @return
	 */
	public static boolean mapIsLock(int mapID) {
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if (PlayerInfo.getInstance().map.get(i).getMapid() == mapID) {
				// True exactly when checkIsHasMap would return false for the same id.
				return false;
			}
		}
		return true;
	}

	/**
	 * @param mapId
	 * @return 进入该地图需要的奖杯数
	 */
	public static int returnMapNeedCupNum(int mapId) {
		// Same lookup as returnTheMapNeedCupNum; an id missing from ALL_MAP throws.
		for (int i = 0; i < Init.ALL_MAP.size(); i++) {
			if (Init.ALL_MAP.get(i).getId() == mapId) {
				return Init.ALL_MAP.get(i).getDoor();
			}
		}
		throw new RuntimeException(
				"this is error the map is lock! mapId=" + mapId);

	}

	/**
	 * @return 能否跳转到下一张地图
	 */
	public static int canGoNextMap() {
		// Result codes are 0 when the next map can be entered, -1 when it is not unlocked, -2 when
		// cups are below its door value, and -3 when it is a gold race with a recorded time.
		int isGoNextMap = 0;
		int mapid = 0;
		int modelindex = 0;
		for (int i = 0; i < Init.ALL_MAP.size(); i++) {
			// When the current mode is the map's last one (mode count equals MAP_ID_INDEX), it
			// moves to mode 1 of the next map id; otherwise it moves to the next mode of the same
			// map.
			if (Init.ALL_MAP.get(i).getId() == PlayerInfo.getInstance().MAP_ID) {
				if (Init.ALL_MAP.get(i).getMapModels().size() == PlayerInfo
						.getInstance().MAP_ID_INDEX) {
					// Wraps to map 1 when the current id equals the number of map definitions, for
					// example with 30 maps map 30 goes to map 1; the next map is taken as id + 1,
					// not the next list entry.
					if (PlayerInfo.getInstance().MAP_ID == Init.ALL_MAP.size()) {
						mapid = 1;
					} else {
						mapid = PlayerInfo.getInstance().MAP_ID + 1;
					}
					modelindex = 1;

				} else {
					mapid = PlayerInfo.getInstance().MAP_ID;
					modelindex = PlayerInfo.getInstance().MAP_ID_INDEX + 1;

				}
				break;
			}
		}
		// The advanced ids are written back before any check, so the player's current map and mode
		// change even when a negative code is returned; if the current map id was not found they
		// become 0 and 0.
		PlayerInfo.getInstance().MAP_ID = mapid;
		PlayerInfo.getInstance().MAP_ID_INDEX = modelindex;

		if (checkIsHasMap(mapid)) {
			// 奖杯数够进入这个地图吗
			if (PlayerInfo.getInstance().getCup() < returnMapNeedCupNum(mapid)) {
				isGoNextMap = -2;
			} else {
				// Cups are checked first, so a gold race the player lacks cups for reports -2 even
				// if a time is recorded.
				if (isGoldRace(mapid)) {
					long time = getMapTime(PlayerInfo.getInstance().MAP_ID,
							PlayerInfo.getInstance().MAP_ID_INDEX);
					// Any non-zero stored time on the gold race's first model counts as a
					// cooldown; the elapsed time is not compared here.
					if (time != 0)
						isGoNextMap = -3;// 进入黄金赛事的冷却时间
				}
			}
		} else {
			isGoNextMap = -1;
		}
		return isGoNextMap;
	}

	/**
	 * @param mapId
	 * @return 判断当前地图是否存在
	 */
	public static boolean checkIsHasMap(int mapId) {
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if (PlayerInfo.getInstance().map.get(i).getMapid() == mapId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 按钮按下 动画
	 */
	public static Animation getBtnAnimation(Context context) {
		return AnimationUtils.loadAnimation(context, R.anim.btn_anim);
	}

	/**
	 * @param layout
	 *            放到这个layout里
	 * @param context
	 * @param num
	 *            要显示的数字
	 * @param numToImgType
	 *            numToImg 的type
	 * @param layoutParams
	 *            imgView的布局参数
	 */

	public static void showNum(ViewGroup layout, Context context, long num,
			int numToImgType, LinearLayout.LayoutParams layoutParams) {
		if (layout == null)
			return;
		// Old digits are cleared first so repeated calls replace the shown number instead of
		// appending to it.
		layout.removeAllViews();
		ArrayList<Integer> numList = new ArrayList<Integer>();// 里面全部存储的是图片的id
		// Zero needs its own case because the digit loop below does not run for 0; a negative
		// number runs neither branch and leaves the layout empty.
		if (num == 0) {

			switch (numToImgType) {
			case NUM_IMG_YELLOW:
				numList.add(numToImgYellow(0));
				break;
			case PUBLIC_NUM_IMG:
				numList.add(numToImgPublic(0));
				break;
			case NUM_IMG_25_PX:
				numList.add(numToImg25(0));
				break;
			case GAME_GOLD_NUM:
				numList.add(numToImgGold(0));
				break;
			case GOLD_FINISH_BEISHU:
				numList.add(numToImgGoldBeiShu(0));
				break;
				
			default:
			
				throw new RuntimeException("没有该类型" + numToImgType);
			
			}
		}
		// Digits are collected least significant first, so 305 fills the list with the ids for 5,
		// 0, 3.
		while (num > 0) {
			switch (numToImgType) {
			case NUM_IMG_YELLOW:
				numList.add(numToImgYellow((int) num % 10));
				break;
			case PUBLIC_NUM_IMG:
				numList.add(numToImgPublic((int) num % 10));
				break;
			case NUM_IMG_25_PX:
				numList.add(numToImg25((int) num % 10));
				break;
			case GAME_GOLD_NUM:
				numList.add(numToImgGold((int) num % 10));
				break;
				
			case GOLD_FINISH_BEISHU:
				numList.add(numToImgGoldBeiShu((int) num % 10));
				break;
				
			default:
				throw new RuntimeException("没有该类型");
			}
			num /= 10;
		}
		// Walking the list backwards adds views most significant first, so 305 is shown as 3, 0,
		// 5.
		for (int i = numList.size() - 1; i >= 0; i--) {

			// Each digit gets its own view; layoutParams is optional and the same object is
			// applied to every digit view.
			ImageView iv = new ImageView2(context);
			iv.setBackgroundResource(numList.get(i));
			if (layoutParams != null)
				iv.setLayoutParams(layoutParams);
			layout.addView(iv);
		}
	}

	public static void showNumFixLength(ViewGroup layout, Context context,
			int length, long num, int numToImgType) {
		// The layout must not be null here; unlike showNum there is no null guard.
		layout.removeAllViews();
		ArrayList<Integer> numList = new ArrayList<Integer>();// 里面全部存储的是图片的id
		if (num == 0) {

			switch (numToImgType) {
			case NUM_IMG_YELLOW:
				numList.add(numToImgYellow(0));
				break;
			case PUBLIC_NUM_IMG:
				numList.add(numToImgPublic(0));
				break;
			case NUM_IMG_25_PX:
				numList.add(numToImg25(0));
				break;
			case GAME_GOLD_NUM:
				numList.add(numToImgGold(0));
				break;
				
			case GOLD_FINISH_BEISHU:
				numList.add(numToImgGoldBeiShu(0));
				break;
			default:
				throw new RuntimeException("没有该类型" + numToImgType);
			}
		}
		while (num > 0) {
			switch (numToImgType) {
			case NUM_IMG_YELLOW:
				numList.add(numToImgYellow((int) num % 10));
				break;
			case PUBLIC_NUM_IMG:
				numList.add(numToImgPublic((int) num % 10));
				break;
			case NUM_IMG_25_PX:
				numList.add(numToImg25((int) num % 10));
				break;
			case GAME_GOLD_NUM:
				numList.add(numToImgGold((int) num % 10));
				break;
			case GOLD_FINISH_BEISHU:
				numList.add(numToImgGoldBeiShu((int) num % 10));
				break;
				
			default:
				throw new RuntimeException("没有该类型");
			}
			num /= 10;
		}
		// Pad zeros are appended after the most significant digit, so they end up on the left when
		// shown, for example length 4 and 37 give 0037; a length shorter than the digit count
		// makes this negative and adds nothing.
		int preFixZero = length - numList.size();
		for (int i = 0; i < preFixZero; i++) {
			switch (numToImgType) {
			case NUM_IMG_YELLOW:
				numList.add(numToImgYellow(0));
				break;
			case PUBLIC_NUM_IMG:
				numList.add(numToImgPublic(0));
				break;
			case NUM_IMG_25_PX:
				numList.add(numToImg25(0));
				break;
			case GAME_GOLD_NUM:
				numList.add(numToImgGold(0));
				break;
			case GOLD_FINISH_BEISHU:
				numList.add(numToImgGoldBeiShu(0));
				break;
				
			default:
				
				throw new RuntimeException("没有该类型" + numToImgType);
			}
		}
		// Same reverse walk as showNum, but with plain ImageView and no layout params.
		for (int i = numList.size() - 1; i >= 0; i--) {

			ImageView iv = new ImageView(context);
			iv.setBackgroundResource(numList.get(i));
			if (i == 0)
				layout.addView(iv);
			else
				layout.addView(iv);
		}
	}

	/**
	 * 
	 * 
	 * @param minTen
	 * @param minOne
	 * @param secTen
	 * @param secOne
	 * @param time
	 * @param imgIndex
	 */
	public static void showTime(View minTen, View minOne, View secTen,
			View secOne, long time, int imgIndex) {
		// Splits whole seconds into two minute digits and two second digits, for example 125000 ms
		// gives 125 s, shown as 0 2 and 0 5.
		int time_int = (int) (time / 1000);
		switch (imgIndex) {
		case NUM_IMG_25_PX:
			minTen.setBackgroundResource(numToImg25(time_int / 60 / 10));
			minOne.setBackgroundResource(numToImg25(time_int / 60 % 10));
			secTen.setBackgroundResource(numToImg25(time_int % 60 / 10));
			secOne.setBackgroundResource(numToImg25(time_int % 60 % 10));
			break;

		case PUBLIC_NUM_IMG:
			minTen.setBackgroundResource(numToImgPublic(time_int / 60 / 10));
			minOne.setBackgroundResource(numToImgPublic(time_int / 60 % 10));
			secTen.setBackgroundResource(numToImgPublic(time_int % 60 / 10));
			secOne.setBackgroundResource(numToImgPublic(time_int % 60 % 10));
			break;
		case NUM_IMG_YELLOW:
			minTen.setBackgroundResource(numToImgYellow(time_int / 60 / 10));
			minOne.setBackgroundResource(numToImgYellow(time_int / 60 % 10));
			secTen.setBackgroundResource(numToImgYellow(time_int % 60 / 10));
			secOne.setBackgroundResource(numToImgYellow(time_int % 60 % 10));
			break;
		default:
			throw new RuntimeException("imgIndex error ===" + imgIndex);
		}

	}

	/**
	 * 
	 * 
	 * @param minTen
	 * @param minOne
	 * @param secTen
	 * @param secOne
	 * @param msecTen
	 * @param msecOne
	 * @param time
	 * @param imgIndex
	 */
	public static void showTime(View minTen, View minOne, View secTen,
			View secOne, View msecTen, View msecOne, long time, int imgIndex) {
		// The cast applies to time before dividing, and the remainder keeps milliseconds 0 to 999.
		int time_int = (int) time / 1000;
		int time_msec = (int) time % 1000;
		switch (imgIndex) {
		case NUM_IMG_25_PX:
			minTen.setBackgroundResource(numToImg25(time_int / 60 / 10));
			minOne.setBackgroundResource(numToImg25(time_int / 60 % 10));
			secTen.setBackgroundResource(numToImg25(time_int % 60 / 10));
			secOne.setBackgroundResource(numToImg25(time_int % 60 % 10));
			// Shows hundredths: 83456 ms gives 83 s and 456 ms, displayed as 0 1 : 2 3 . 4 5,
			// since 456 / 10 = 45 gives tenths 4 and hundredths 5.
			msecTen.setBackgroundResource(numToImg25(time_msec / 10 / 10));
			msecOne.setBackgroundResource(numToImg25(time_msec / 10 % 10));
			break;
		case PUBLIC_NUM_IMG:
			minTen.setBackgroundResource(numToImgPublic(time_int / 60 / 10));
			minOne.setBackgroundResource(numToImgPublic(time_int / 60 % 10));
			secTen.setBackgroundResource(numToImgPublic(time_int % 60 / 10));
			secOne.setBackgroundResource(numToImgPublic(time_int % 60 % 10));
			msecTen.setBackgroundResource(numToImgPublic(time_msec / 10 / 10));
			msecOne.setBackgroundResource(numToImgPublic(time_msec / 10 % 10));
			break;
		case NUM_IMG_YELLOW:
			minTen.setBackgroundResource(numToImgYellow(time_int / 60 / 10));
			minOne.setBackgroundResource(numToImgYellow(time_int / 60 % 10));
			secTen.setBackgroundResource(numToImgYellow(time_int % 60 / 10));
			secOne.setBackgroundResource(numToImgYellow(time_int % 60 % 10));
			msecTen.setBackgroundResource(numToImgYellow(time_msec / 10 / 10));
			msecOne.setBackgroundResource(numToImgYellow(time_msec / 10 % 10));
			break;

		// The red set is available only in this six-digit form; the four-digit showTime throws for
		// NUM_RED.
		case NUM_RED:
			minTen.setBackgroundResource(numToImg35Red(time_int / 60 / 10));
			minOne.setBackgroundResource(numToImg35Red(time_int / 60 % 10));
			secTen.setBackgroundResource(numToImg35Red(time_int % 60 / 10));
			secOne.setBackgroundResource(numToImg35Red(time_int % 60 % 10));
			msecTen.setBackgroundResource(numToImg35Red(time_msec / 10 / 10));
			msecOne.setBackgroundResource(numToImg35Red(time_msec / 10 % 10));
			break;
		default:
			throw new RuntimeException("imgIndex error ===" + imgIndex);
		}

	}

	/**
	 * 金币数字图片
	 * 
	 * @param digit
	 *            0-9 的数字
	 * @return 图片资源id, 无效数字返回 -1
	 */
	public static int numToImgGold(int digit) {
		// Starts at -1 so any digit outside 0 to 9 returns -1; the other numToImg* mappers follow
		// the same pattern.
		int iRet = -1;
		switch (digit) {
		case 0:
			iRet = R.drawable.gold_num_0;
			break;
		case 1:
			iRet = R.drawable.gold_num_1;
			break;
		case 2:
			iRet = R.drawable.gold_num_2;
			break;
		case 3:
			iRet = R.drawable.gold_num_3;
			break;
		case 4:
			iRet = R.drawable.gold_num_4;
			break;
		case 5:
			iRet = R.drawable.gold_num_5;
			break;

		case 6:
			iRet = R.drawable.gold_num_6;
			break;
		case 7:
			iRet = R.drawable.gold_num_7;
			break;
		case 8:
			iRet = R.drawable.gold_num_8;
			break;
		case 9:
			iRet = R.drawable.gold_num_9;

			break;
		default:
			break;
		}
		return iRet;
	}
	
	/**
	 * 金币倍数图片, 0 与 1 都为 1 倍
	 * 
	 * @param digit
	 *            0-9 的数字
	 * @return 图片资源id, 无效数字返回 -1
	 */
	public static int numToImgGoldBeiShu(int digit) {
		   // Digits 0 and 1 both map to the same first image, so a multiplier of 0 shows as 1.
		   int iRet = R.drawable.gold_finish_1;
		switch (digit) {
		case 0:
			 iRet = R.drawable.gold_finish_1;
			break;
		case 1:
			iRet = R.drawable.gold_finish_1;
			break;
		case 2:
			iRet = R.drawable.gold_finish_2;
			break;
		case 3:
			iRet = R.drawable.gold_finish_3;
			break;
		case 4:
			iRet = R.drawable.gold_finish_4;
			break;
		case 5:
			iRet = R.drawable.gold_finish_5;
			break;

		case 6:
			iRet = R.drawable.gold_finish_6;
			break;
		case 7:
			iRet = R.drawable.gold_finish_7;
			break;
		case 8:
			iRet = R.drawable.gold_finish_8;
			break;
		case 9:
			iRet = R.drawable.gold_finish_9;

			break;
		default:
			// Although the initial value is the first image, the default branch sets -1, so
			// out-of-range digits still return -1.
			iRet = -1;
			break;
		}
		return iRet;
	}
	/**
	 * 通用数字图片
	 * 
	 * @param digit
	 *            0-9 的数字
	 * @return 图片资源id, 无效数字返回 -1
	 */
	public static int numToImgPublic(int digit) {
		int iRet = -1;
		switch (digit) {
		case 0:
			iRet = R.drawable.finish_num_0;
			break;
		case 1:
			iRet = R.drawable.finish_num_1;
			break;
		case 2:
			iRet = R.drawable.finish_num_2;
			break;
		case 3:
			iRet = R.drawable.finish_num_3;
			break;
		case 4:
			iRet = R.drawable.finish_num_4;
			break;
		case 5:
			iRet = R.drawable.finish_num_5;
			break;

		case 6:
			iRet = R.drawable.finish_num_6;
			break;
		case 7:
			iRet = R.drawable.finish_num_7;
			break;
		case 8:
			iRet = R.drawable.finish_num_8;
			break;
		case 9:
			iRet = R.drawable.finish_num_9;

			break;

		default:
			break;
		}
		return iRet;
	}

	/**
	 * 黄色数字图片
	 * 
	 * @param digit
	 *            0-9 的数字
	 * @return 图片资源id, 无效数字返回 -1
	 */
	public static int numToImgYellow(int digit) {
		int iRet = -1;
		switch (digit) {
		case 0:
			iRet = R.drawable.num_yellow_0;
			break;
		case 1:
			iRet = R.drawable.num_yellow_1;
			break;
		case 2:
			iRet = R.drawable.num_yellow_2;
			break;
		case 3:
			iRet = R.drawable.num_yellow_3;
			break;
		case 4:
			iRet = R.drawable.num_yellow_4;
			break;
		case 5:
			iRet = R.drawable.num_yellow_5;
			break;

		case 6:
			iRet = R.drawable.num_yellow_6;
			break;
		case 7:
			iRet = R.drawable.num_yellow_7;
			break;
		case 8:
			iRet = R.drawable.num_yellow_8;
			break;
		case 9:
			iRet = R.drawable.num_yellow_9;

			break;
		default:
			break;
		}
		return iRet;
	}

	/**
	 * 25像素数字图片
	 * 
	 * @param digit
	 *            0-9 的数字
	 * @return 图片资源id, 无效数字返回 -1
	 */
	public static int numToImg25(int digit) {

		int iRet = -1;
		switch (digit) {
		case 0:
			iRet = R.drawable.num_25_px_0;
			break;
		case 1:
			iRet = R.drawable.num_25_px_1;
			break;
		case 2:
			iRet = R.drawable.num_25_px_2;
			break;
		case 3:
			iRet = R.drawable.num_25_px_3;
			break;
		case 4:
			iRet = R.drawable.num_25_px_4;
			break;
		case 5:
			iRet = R.drawable.num_25_px_5;
			break;

		case 6:
			iRet = R.drawable.num_25_px_6;
			break;
		case 7:
			iRet = R.drawable.num_25_px_7;
			break;
		case 8:
			iRet = R.drawable.num_25_px_8;
			break;
		case 9:
			iRet = R.drawable.num_25_px_9;

			break;
		default:
			break;
		}
		return iRet;
	}

	/**
	 * 35像素红色数字图片
	 * 
	 * @param digit
	 *            0-9 的数字
	 * @return 图片资源id, 无效数字返回 -1
	 */
	public static int numToImg35Red(int digit) {

		int iRet = -1;
		switch (digit) {
		case 0:
			iRet = R.drawable.num_35_px_0_red;
			break;
		case 1:
			iRet = R.drawable.num_35_px_1_red;
			break;
		case 2:
			iRet = R.drawable.num_35_px_2_red;
			break;
		case 3:
			iRet = R.drawable.num_35_px_3_red;
			break;
		case 4:
			iRet = R.drawable.num_35_px_4_red;
			break;
		case 5:
			iRet = R.drawable.num_35_px_5_red;
			break;

		case 6:
			iRet = R.drawable.num_35_px_6_red;
			break;
		case 7:
			iRet = R.drawable.num_35_px_7_red;
			break;
		case 8:
			iRet = R.drawable.num_35_px_8_red;
			break;
		case 9:
			iRet = R.drawable.num_35_px_9_red;

			break;
		default:
			break;
		}
		return iRet;
	}

	/**
	 * 将毫秒转换为 "分 : 秒" 字符串, 最多显示 59 : 59
	 * 
	 * @param time
	 * @return
	 */
	public static String timeToString(long time) {

		// 3600 seconds and above are set to 3599, which shows as 59 : 59. Parts are not zero-padded,
		// so 65000 ms gives "1 : 5".
		long seconds = (long) (time * 0.001);
		if (seconds >= 3600)
			seconds = 3599;
		long min = seconds / 60;
		long sec = seconds % 60;

		// Parts are joined with " : " and no padding; for negative input the seconds truncate
		// toward zero, so -1500 ms gives "0 : -1".
		return min + " : " + sec;
	}

	public static void updateSpaecialCarAttribute(ImageView iv_special,
			TextView attr_special, TextView desc_special, int attr) {
	}

	/**
	 * 挑战界面中车的图片
	 * 
	 * @param mUseCarIndex
	 * @return
	 */
	public static int getCarImg(int mUseCarIndex) {
		// Indices are 0-based while drawable names count from 1, so index 0 gives challenge_car1;
		// indices outside 0 to 7 throw.
		int iret = -1;
		switch (mUseCarIndex) {
		case 0:
			iret = R.drawable.challenge_car1;
			break;
		case 1:
			iret = R.drawable.challenge_car2;
			break;
		case 2:
			iret = R.drawable.challenge_car3;
			break;
		case 3:
			iret = R.drawable.challenge_car4;
			break;
		case 4:
			iret = R.drawable.challenge_car5;
			break;
		case 5:
			iret = R.drawable.challenge_car6;
			break;
		case 6:
			iret = R.drawable.challenge_car7;
			break;
		case 7:
			iret = R.drawable.challenge_car8;
			break;

		default:
			throw new RuntimeException("not find mUseCarIndex=" + mUseCarIndex);
		}
		return iret;
	}

	public static int getCarLevelImg(int carIndex, int carLevel) {
		int iret = -1;
		switch (carIndex) {
		case 0:
		case 1:
			// Only car indices 0 and 1 are accepted; level 0 picks the base image and any other
			// level picks the "add" image.
			if (carLevel == 0) {
				iret = R.drawable.challenge_d2;
			} else {
				iret = R.drawable.challenge_d_add;
			}
			break;
		default:
			throw new RuntimeException("not find carIndex==" + carIndex);
		}
		return iret;
	}

	public static int getCarLevel_ChallengeImg(int carIndex, int carLevel) {
		int iret = -1;
		switch (carIndex) {
		case 0:
		case 1:
			if (carLevel == 0) {
				// Same rule as getCarLevelImg but with a different base image for level 0.
				iret = R.drawable.challenge_d;
			} else {
				iret = R.drawable.challenge_d_add;
			}
			break;
		default:
			throw new RuntimeException("not find carIndex==" + carIndex);
		}
		return iret;
	}

	public static int specialAttrToSmallResImgId(int attr) {
		int resID = -1;
		// Only attributes 30, 31, 33 and 34 have images; with no default branch, any other value,
		// including 32, returns -1.
		switch (attr) {

		case 30:
			resID = R.drawable.award_fair_small;
			break;
		case 31:
			resID = R.drawable.award_crazy_small;
			break;
		case 33:
			resID = R.drawable.award_cool_small;
			break;
		case 34:
			resID = R.drawable.award_greed_small;
			break;
		}
		;
		return resID;
	}

	/**
	 * Same attribute set as the small variant, mapped to full-size images; others return -1.
	 */
	public static int specialAttrToNormalResImgId(int attr) {
		int resID = -1;
		switch (attr) {

		case 30:
			resID = R.drawable.award_fair;
			break;
		case 31:
			resID = R.drawable.award_crazy;
			break;
		case 33:
			resID = R.drawable.award_cool;
			break;
		case 34:
			resID = R.drawable.award_greedy;

			break;
		}
		;
		return resID;
	}

	public static int challengeIndexToResImgId(int index) {
		int resID = -1;

		return resID;
	}

	/**
	 * 车是购买的吗？
	 * 
	 * @param text
	 * @return
	 */
	public static boolean isCarBought(int text) {
		for (int i = 0; i < PlayerInfo.getInstance().car.size(); i++) {
			// Linear scan of the owned car list; test drives are not counted here, see hasCar.
			if (text == PlayerInfo.getInstance().car.get(i))
				return true;
		}
		return false;
	}
	
	/**
	 * canBuyCar returns these in priority order: ALREADY_HAVE, NEED_CUPS, then a fragment result,
	 * then a gold or money result.
	 */
	public enum CAN_BUY {
		/** 可以用金币购买 */
		YES_WITH_GOLD,
		/** 可以用钱购买 */
		YES_WITH_MONEY,
		/** 可以用碎片购买 */
		YES_WITH_FRAGMENTS, ALREADY_HAVE, NEED_CUPS, NEED_FRAGMENTS, NEED_GOLD
	};

	/**
	 * 是否拥有该车(包括试驾)
	 * 
	 * @param carId
	 * @return
	 */
		public static boolean hasCar(int carId)
		{
			// Ownership includes active test drives, which are recognised only for car ids 4 and
			// 6, via their separate counters.
			return isCarBought(carId) || (carId == 4 && PlayerInfo.getInstance().getCar5TestDrive()>0) || ( carId==6&&PlayerInfo.getInstance().getCar7TestDrive()>0);
		}
		public static boolean checkOpened(int carId)
		{
			// A car counts as opened when its id appears in the opened list; carOpened uses this
			// to avoid duplicates.
			for( int i=0;i<PlayerInfo.getInstance().opened.size();i++)
			{
				if( PlayerInfo.getInstance().opened.get(i)==carId)
				{
					return true;
				}
			}
			return false;
		}
		public static float getControlStreng(int carId)
		{
			// These three getters share the same membership test on the strengthened list and
			// differ only in the bonus returned: 1 for control and 2 for speed and acceleration,
			// or 0 when not strengthened.
			for( int i=0;i<PlayerInfo.getInstance().streng.size();i++ )
			{
				if( PlayerInfo.getInstance().streng.get(i)==carId)
				{
					return 1f;
				}
			}
			return 0;
		}
		 public static float getSpeedStreng(int carId )
		{
			for( int i=0;i<PlayerInfo.getInstance().streng.size();i++ )
			{
				if( PlayerInfo.getInstance().streng.get(i)==carId)
				{
					return 2f;
				}
			}
			return 0;
		}
		 public static float getAccelerateStreng(int carId )
		{
			for( int i=0;i<PlayerInfo.getInstance().streng.size();i++ )
			{
				if( PlayerInfo.getInstance().streng.get(i)==carId)
				{
					return 2f;
				}
			}
			return 0;
		}
		 
		
		 
		 public static boolean checkStreng(int carId  )
		{
			 // Test-driven cars 4 and 6 report strengthened without checking the list; every other
			 // id must appear in the strengthened list.
			 if( ( carId==4 && PlayerInfo.getInstance().getCar5TestDrive()>0)||( carId==6&&PlayerInfo.getInstance().getCar7TestDrive()>0))
			 {
				 return true;
			 }else{
				 for( int i=0;i<PlayerInfo.getInstance().streng.size();i++ )
					{
						if( PlayerInfo.getInstance().streng.get(i)==carId)
						{
							return true;
						}
					}
					return false; 
			 }
			
		}
		 
		public static void carOpened(int carId  )
		{
			// Adds the id only when absent, so repeated calls leave a single entry.
			if( !checkOpened(carId))
			{
				PlayerInfo.getInstance().opened.add(carId);	
			}
			
		}
	/**
	 * carIdx indexes ALL_CAR by position and is also passed to hasCar as a car id, so callers rely
	 * on position and id matching.
	 */
	public static CAN_BUY canBuyCar(int carIdx) {
		int cups = PlayerInfo.getInstance().getCup();
		int needCups = Init.ALL_CAR.get(carIdx).getUnlockCups();

		if (hasCar(carIdx)) {
			return CAN_BUY.ALREADY_HAVE;
		}
		if (cups < needCups) {
			return CAN_BUY.NEED_CUPS;
		}

		boolean[] playerFragments = PlayerInfo.getInstance().getFragments();
		boolean[] requireFragments = Init.ALL_CAR.get(carIdx).getFragments();
		boolean needFragments = false;
		boolean hasEnoughFragments = true;
		// Loops over the player's fragment array and reads the same index in the car's requirement
		// array, which must be at least as long; the first required fragment the player lacks
		// stops the loop.
		for (int i = 0; i < playerFragments.length; i++) {
			if (requireFragments[i]) {
				needFragments = true;
				if (playerFragments[i] == false) {
					hasEnoughFragments = false;
					break;
				}
			}
		}
		// A car with any fragment requirement is decided by fragments alone; gold and money are
		// considered only when it needs none.
		if (needFragments) {
			return hasEnoughFragments ? CAN_BUY.YES_WITH_FRAGMENTS
					: CAN_BUY.NEED_FRAGMENTS;
		} else {
			// 没有碎片要求，在判断金币是否足够
			if (hasEnoughGoldToBuy(carIdx)) {
				return CAN_BUY.YES_WITH_GOLD;
			} else {
				// When gold is short, a positive cash price still offers a purchase; only
				// otherwise does it report NEED_GOLD.
				if (Init.ALL_CAR.get(carIdx).getPriceRmb() > 0)
					return CAN_BUY.YES_WITH_MONEY;
				return CAN_BUY.NEED_GOLD;
			}
		}
	}

	/**
	 * 购买车的金币数目是否足够
	 * 
	 * @param carIndex
	 * @return
	 */
	public static boolean hasEnoughGoldToBuy(int carIndex) {
		// The stored price is in units of 10000 gold, so a price of 3 needs 30000 money.
		int price = Init.ALL_CAR.get(carIndex).getPrice() * 10000;
		return PlayerInfo.getInstance().getMoney() >= price;
	}

	/**
	 * @return 黄金赛事记录的时间
	 * 
	 */
	public static long getLeftTimeOfGoldRace(int mapID) {
		// Returns the time stored on the map's first model, or 0 when the map has no saved entry,
		// the same value canGoNextMap tests for a cooldown.
		for (int i = 0; i < PlayerInfo.getInstance().map.size(); i++) {
			if (PlayerInfo.getInstance().map.get(i).getMapid() == mapID) {
				return PlayerInfo.getInstance().map.get(i).getModelList()
						.get(0).getTime();
			}
		}
		return 0;
	}

	/**
	 * @param mapId
	 * @return 获得当前这个地图是否是黄金赛事
	 */
	public static boolean isGoldRace(int mapId) {

		return mapId == 2 || mapId == 12 || mapId == 22;
	}

	/** 得到秒 */
	public static long getSecond(long startTime) {
		long mEntryTime = startTime + GOLD_RACE_REENTRY_TIME;
		long l = System.currentTimeMillis();
		// Whole seconds left until the stored start time plus six hours; it becomes negative once
		// that moment has passed.
		return (mEntryTime - l) / 1000;
	}

	/** 得到 小时分钟 字符串 */
	public static String getTimeToString(long startTime) {
		long mEntryTime = startTime + GOLD_RACE_REENTRY_TIME;
		long l = System.currentTimeMillis();
		long time = (mEntryTime - l) / 1000;
		// Only positive remainders are formatted; zero or past times give an empty string.
		if (time > 0) {
			int hour = (int) (time / 3600);
			time = time % 3600;
			int minute = (int) ((time) / 60);
			int second = (int) time % 60;

			// Zero parts are dropped, so 3725 s gives hour 1, minute 2 and second 5 with their
			// suffixes, while 3600 s shows only the hour part.
			String hourString = hour > 0 ? (hour + "时") : "";
			String minString = minute > 0 ? (minute + "分") : "";
			String secondString = second > 0 ? (second + "秒") : "";

			return hourString + minString + secondString;
		}
		return "";
	}

	/**
	 * @return 是否是第一次进入黄金系列赛
	 */
	public static boolean isFirstEntryGoldRace() {
		return PlayerInfo.getInstance().mGoldGuide;
	}

	/**
	 * @param sceneindix根据场景索引判断是否是黄金系列赛
	 * @return
	 */
	public static boolean isGoldRaceBySceneIndex(int sceneindix) {
		// Takes a position in ALL_MAP, not a map id, and tests the id of the map at that position;
		// an out-of-range index throws from the list.
		Map map = Init.ALL_MAP.get(sceneindix);
		return isGoldRace(map.getId());
	}

	/**
	 * @return 是否是第一张地图
	 */
	public static boolean isFirstMap() {
		// Compares the player's current map id, not a list position, with 1.
		return (PlayerInfo.getInstance().MAP_ID == 1);
	}

}
