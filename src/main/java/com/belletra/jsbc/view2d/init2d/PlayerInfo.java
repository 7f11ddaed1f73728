/*
 * Keeps the player's save state in one static Info object, reached through getInstance.
 * createSingleton must run first: it loads the saved file, or the assets defaults when that file
 * is absent or fails to load, and until then getInstance throws. Inside Info most counters are
 * held XORed with sMagicNumber, so the masked fields' setters mask and their getters unmask, and
 * createInstanceForSave yields a copy with those fields flipped to plain values for writing.
 * setPlayerInfoByItemId applies one reward item id to that state and then saves, and recordRacking
 * keeps the best PK ranking for the current map.
 */
package com.belletra.jsbc.view2d.init2d;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.view2d.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 玩家信息单例
 * 
 */
public class PlayerInfo {

	/**
	 * Holds every saved value; the masked fields are private and must go through their getters and
	 * setters, while the other public fields, except openedMapCount, hold plain values and are
	 * used directly.
	 */
	public static class Info implements Serializable {
		private static final long serialVersionUID = 1L;
		/** 赛场开启个数 */
		public int openedMapCount;
		/** 金币 */
		private int money;
		/** 导弹 */
		private int item_missile;
		/** 地雷 */
		private int item_mine;
		/** 防御 */
		private int item_defense;
		/** 加速 */
		private int item_speedUp;
		/** 大炸弹 */
		private int item_big;
		/** 小车 */
		public ArrayList<Integer> car;
		/** 赛车强化 */
		public ArrayList<Integer> streng;
		/** 赛场信息 */
		public ArrayList<Integer> opened;
		/** 赛场信息 */
		public List<MapSave> map;
		/** 奖杯 */
		private int cup;
		/** 油 */
		private int oil;
		/** 油添加日期 */
		private long oildate;
		/** Double卡时间 */
		private int mDouble;
		/** 吸附卡时间 */
		private int mAttrace;
		/** 氮气弹簧卡时间 */
		private int mNitrogen;
		/** 修车卡时间 */
		private int mOverTime;
		/** 音乐开关 */
		public boolean isVoiceEnable;
		/** 震动开关  */
		public boolean isVibEnable;
		/** 操作模式  */
		public int OperationMode;
		public final int OPERATION_MODE_SENSOR = 0;	//感应
		public final int OPERATION_MODE_TOUCH = 1;	//触摸
		/** 车ID  */
		public int CAR_ID;
		/** 赛场ID  */
		public int MAP_ID;
		/**	存入下一赛场的序号 */
		public int MAP_ID_INDEX;
		/** 赛场类型:0为普通赛道;1为比赛场;2为PK场;3为智力特技 **/
		public int MAP_ID_TYPE;
		/** 是否新手引导   */
		public boolean Guide;
		
		public boolean mGoldGuide;
		/** 新手礼包    */
		public boolean mNewPlayerGift;
		/** 最后登录的日期     */
		public long mLastLoginDate;

		/** 新手引导是否已完成 */
		public boolean isTeached;
		/** 金币引导是否已完成 */
		public boolean isGlodTeached;
		public int neededrevenge;
		public long revengedate;
		public int spacialattr;
		/** 新手礼包购买 */
		private int buyNewPlayerGift;
		/** 双倍赠送礼包购买 */
		private int buyDoublePlayerGift;
		/** 自动移动  */
		private int autoMove;
		/** 测试自动移动  */
		private int autoTest;
		/** 道具上次使用时间   */
		public long[] toolslastUsedTime;

		/** 技能树  */
		public SkillTree skillTree;
		/** 可用技能树个数 */
		private int availableSlot;
		
		/** 道具碎片集合 ,0 手套， 1皇冠，	2盔甲，3凤凰，4黑鹰，5獬豸，6东瀛浪子，7樱花，8土拨鼠，9魔眼，10推土机， 11螺旋桨飞机	 */
		private boolean[] fragments;
		
		public boolean thirdInstruction;
		
		private int extraBig_SpecialCarAttribute;
		
		public int luckDrawCount;
		/** 上次抽奖日期 */
		public long luckDrawLastDate;
		public int luckDrawTodayCount;
		/** 抽奖结果 */
		private int luckDrawLucky = 0xefe1bc9f;
		
		/** 5号赛车试驾天数  */
		private int car5TestDrive;
		
		/** 7号赛车试驾天数 */
		private int car7TestDrive;
		
		public int pkGiftLostCount;
		
		/**
		 * Mask for the counters below: storing v as sMagicNumber ^ v and reading back with the
		 * same XOR returns v, because x ^ m ^ m = x, so a field holding sMagicNumber itself reads
		 * as 0.
		 */
		public static final int sMagicNumber = 0xefe1bc9f;
		
		/**
		 * Fields set to sMagicNumber here read back as 0 through their getters; the car, streng,
		 * opened and map lists are left null by this constructor.
		 */
		Info() {
			availableSlot = 0;
			extraBig_SpecialCarAttribute = sMagicNumber;
			toolslastUsedTime = new long[4];
			fragments = new boolean[12];
			skillTree = new SkillTree();
			luckDrawLucky = sMagicNumber;
			car5TestDrive = sMagicNumber;
			car7TestDrive = sMagicNumber;
		}
		
		/**
		 * Copies another Info field by field, keeping masked fields in masked form. The car,
		 * streng, opened and map lists and toolslastUsedTime are shared with the source, so
		 * changes through either object show in both, while skillTree gets its own SkillTree and
		 * fragments its own array.
		 */
		private Info(Info info) {
			openedMapCount = info.openedMapCount;
			money = info.money;
			car = info.car;
			streng = info.streng;
			opened = info.opened;
			map = info.map;

			item_speedUp = info.item_speedUp;
			item_missile = info.item_missile;
			item_mine = info.item_mine;
			item_defense = info.item_defense;
			item_big = info.item_big;

			cup = info.cup;
			oil = info.oil;
			oildate = info.oildate;
			
			mDouble = info.mDouble;
			mAttrace = info.mAttrace;
			mNitrogen = info.mNitrogen;
			mOverTime = info.mOverTime;

			isVoiceEnable = info.isVoiceEnable;
			isVibEnable = info.isVibEnable;

			OperationMode = info.OperationMode;

			CAR_ID = info.CAR_ID;
			MAP_ID = info.MAP_ID;

			MAP_ID_INDEX = info.MAP_ID_INDEX;
			MAP_ID_TYPE = info.MAP_ID_TYPE;
			Guide = info.Guide;
			mGoldGuide = info.mGoldGuide;
			mNewPlayerGift = info.mNewPlayerGift;
			mLastLoginDate = info.mLastLoginDate;
			isTeached = info.isTeached;
			isGlodTeached = info.isGlodTeached;

			skillTree = new SkillTree(info.skillTree);
			availableSlot = info.availableSlot;
			toolslastUsedTime = info.toolslastUsedTime;

			thirdInstruction = info.thirdInstruction;
			neededrevenge = info.neededrevenge;
			fragments = (boolean[]) info.fragments.clone();
			revengedate = info.revengedate;
			spacialattr = info.spacialattr;
			buyNewPlayerGift = info.buyNewPlayerGift;
			buyDoublePlayerGift = info.buyDoublePlayerGift;
			autoMove = info.autoMove;
			extraBig_SpecialCarAttribute = info.extraBig_SpecialCarAttribute;
			
			luckDrawCount = info.luckDrawCount;
			luckDrawLastDate = info.luckDrawLastDate;
			luckDrawTodayCount = info.luckDrawTodayCount;
			luckDrawLucky = info.luckDrawLucky;
			car5TestDrive = info.car5TestDrive;
			car7TestDrive = info.car7TestDrive;
			pkGiftLostCount = info.pkGiftLostCount;
		}

		/**
		 * openedMapCount is public but holds the masked value, so code reading the field directly
		 * sees the masked form rather than the count.
		 */
		public void setOpenedMapCount(int count) {
			openedMapCount = sMagicNumber ^ count;
		}

		public int getOpenedMapCount() {
			return openedMapCount ^ sMagicNumber;
		}

		/**
		 * setMoney(100) stores sMagicNumber ^ 100 and getMoney XORs again to return 100; a change
		 * must be a get, then a set, as setPlayerInfoByItemId does.
		 */
		public void setMoney(int money) {
			this.money = sMagicNumber ^ money;
		}

		public int getMoney() {
			return money ^ sMagicNumber;
		}

		public void setItemSpeedUp(int item_speedUp) {
			this.item_speedUp = sMagicNumber ^ item_speedUp;
		}

		public int getItemSpeedUp() {
			return item_speedUp ^ sMagicNumber;
		}

		public void setItemMissile(int item_missile) {
			this.item_missile = sMagicNumber ^ item_missile;
		}

		public int getItemMissile() {
			return item_missile ^ sMagicNumber;
		}

		public void setItemMine(int item_mine) {
			this.item_mine = sMagicNumber ^ item_mine;
		}

		public int getItemMine() {
			return item_mine ^ sMagicNumber;
		}

		public void setItemDefense(int item_defense) {
			this.item_defense = sMagicNumber ^ item_defense;
		}

		public int getItemDefense() {
			return item_defense ^ sMagicNumber;
		}

		public void setItemBig(int item_big) {
			this.item_big = sMagicNumber ^ item_big;
		}

		public int getItemBig() {
			return item_big ^ sMagicNumber;
		}

		public void setCup(int cup) {
			this.cup = sMagicNumber ^ cup;
		}

		public int getCup() {
			return cup ^ sMagicNumber;
		}

		public void setOil(int oil) {
			this.oil = sMagicNumber ^ oil;
		}

		public int getOil() {
			return oil ^ sMagicNumber;
		}

		/**
		 * The same (long) cast of the mask is used on both sides, so the XOR cancels over all 64
		 * bits of the date.
		 */
		public void setOilDate(long date) {
			this.oildate = (long)sMagicNumber ^ date;
		}

		public long getOilDate() {
			return oildate ^ (long)sMagicNumber;
		}

		public void setDouble(int mDouble) {
			this.mDouble = sMagicNumber ^ mDouble;
		}

		public int getDouble() {
			return this.mDouble ^ sMagicNumber;
		}

		public void setAttrace(int mAttrace) {
			this.mAttrace = sMagicNumber ^ mAttrace;
		}

		public int getAttrace() {
			return this.mAttrace ^ sMagicNumber;
		}

		public void setNitrogen(int mNitrogen) {
			this.mNitrogen = sMagicNumber ^ mNitrogen;
		}

		public int getNitrogen() {
			return this.mNitrogen ^ sMagicNumber;
		}

		public void setOverTime(int mOverTime) {
			this.mOverTime = sMagicNumber ^ mOverTime;
		}

		public int getOverTime() {
			return this.mOverTime ^ sMagicNumber;
		}

		public void setAvailableSlot(int slot) {
			this.availableSlot = sMagicNumber ^ slot;
		}

		public int getAvailableSlot() {
			return this.availableSlot ^ sMagicNumber;
		}

		/**
		 * Out-of-range ids are ignored here and read as false in getFragment, so neither throws an
		 * index error.
		 */
		public void setFragment(int id,boolean got) {
			if (id >= 0 && id < fragments.length) {
				fragments[id] = got;
			}
		}

		public boolean getFragment(int id) {
			return id >= 0 && id < fragments.length ? fragments[id] : false;
		}
		
		public void setLuckDrawLucky(int id) {
			this.luckDrawLucky = sMagicNumber ^ id;
		}
		
		public int getLuckDrawLucky() {
			return this.luckDrawLucky ^ sMagicNumber;
		}
		
		public void setCar5TestDrive(int days) {
			this.car5TestDrive = sMagicNumber ^ days;
		}
		
		public int getCar5TestDrive() {
			return this.car5TestDrive ^ sMagicNumber;
		}
		
		public void setCar7TestDrive(int days) {
			this.car7TestDrive = sMagicNumber ^ days;
		}
		
		public int getCar7TestDrive() {
			return this.car7TestDrive ^ sMagicNumber;
		}

		/**
		 * Maps item types 309 to 320 onto fragment slots 0 to 11, so 314 gives slot 5; any other
		 * type yields false.
		 */
		public boolean getFragmentByItemType(int itemtype) {
			int id = -1;
			switch (itemtype) {
			case 309:
				id = 0;
				break;
			case 310:
				id = 1;
				break;
			case 311:
				id = 2;
				break;
			case 312:
				id = 3;
				break;
			case 313:
				id = 4;
				break;
			case 314:
				id = 5;
				break;
			case 315:
				id = 6;
				break;
			case 316:
				id = 7;
				break;
			case 317:
				id = 8;
				break;
			case 318:
				id = 9;
				break;
			case 319:
				id = 10;
				break;
			case 320:
				id = 11;
				break;
			default:
				break;
			}
			return id >= 0 ? fragments[id] : false;
		}
		
		/**
		 * Returns a copy, so callers cannot change the stored flags through it; use setFragment
		 * for that.
		 */
		public boolean[] getFragments() {
			return (boolean[]) fragments.clone();
		}
		
		/**
		 * The copy's masked fields start masked, and transfer XORs them once more, so the returned
		 * object holds plain values (sMagicNumber ^ sMagicNumber ^ v = v) while this object stays
		 * masked.
		 */
		public Info createInstanceForSave () {
			Info info = new Info(this);
			info.transfer();
			return info;
		}
		
		/**
		 * Flips each listed field between masked and plain form, so running it twice restores the
		 * start; it also calls skillTree.transfer. A new masked field must be listed here as well
		 * as copied in the copy constructor, or the saved copy keeps it masked.
		 */
		public void transfer() {
			openedMapCount = sMagicNumber ^ openedMapCount;
			money = sMagicNumber ^  money;
			item_speedUp = sMagicNumber ^ item_speedUp;
			item_missile = sMagicNumber ^ item_missile;
			item_mine = sMagicNumber ^ item_mine;
			item_defense = sMagicNumber ^ item_defense;
			item_big = sMagicNumber ^ item_big;
			cup = sMagicNumber ^ cup;
			oil = sMagicNumber ^ oil;
			oildate = (long)sMagicNumber ^ oildate;
			mDouble = sMagicNumber ^  mDouble;
			mAttrace = sMagicNumber ^ mAttrace;
			mNitrogen = sMagicNumber ^ mNitrogen;
			mOverTime = sMagicNumber ^ mOverTime;
			availableSlot = sMagicNumber ^ availableSlot;
			buyNewPlayerGift = sMagicNumber ^ buyNewPlayerGift;
			buyDoublePlayerGift = sMagicNumber ^ buyDoublePlayerGift;
			autoMove = sMagicNumber ^ autoMove;
			extraBig_SpecialCarAttribute = sMagicNumber ^ extraBig_SpecialCarAttribute;
			luckDrawLucky = sMagicNumber ^ luckDrawLucky;
			car5TestDrive = sMagicNumber ^ car5TestDrive;
			car7TestDrive = sMagicNumber ^ car7TestDrive;
			
			skillTree.transfer();
		}

		public int getBuyNewPlayerGift() {
			return buyNewPlayerGift ^ sMagicNumber;
		}

		public void setBuyNewPlayerGift(int buyNewPlayerGift) {
			this.buyNewPlayerGift = sMagicNumber ^ buyNewPlayerGift;
		}

		public int getBuyDoublePlayerGift() {
			return buyDoublePlayerGift ^ sMagicNumber;
		}

		public void setBuyDoublePlayerGift(int buyDoublePlayerGift) {
			this.buyDoublePlayerGift = sMagicNumber ^ buyDoublePlayerGift;
		}

		public int getAutoMove() {
			return autoMove ^ sMagicNumber;
		}

		public void setAutoMove(int autoMove) {
			this.autoMove = sMagicNumber ^ autoMove;
		}

		/**
		 * Unlike autoMove, this value is stored plain, and isAutoMoveTest is true only for exactly
		 * 1.
		 */
		public void setAutoMoveTest(int move) {
			autoTest = move;
		}

		public boolean isAutoMoveTest() {
			return autoTest == 1;
		}

		public int getExtraBig_SpecialCarAttribute() {
			return extraBig_SpecialCarAttribute ^ sMagicNumber;
		}

		public void setExtraBig_SpecialCarAttribute(
				int extraBig_SpecialCarAttribute) {
			this.extraBig_SpecialCarAttribute = sMagicNumber ^ extraBig_SpecialCarAttribute;
		}
		
	}

	private static Info mInfo;

	private PlayerInfo() {}

	/**
	 * Loads only when no state is held, so later calls keep the current in-memory values; call
	 * destroy first to force a reload.
	 */
	public static void createSingleton(Context context) {
		if (mInfo == null) {
			load(context);
		}
	}

	public static void destroy() {
		mInfo = null;
	}

	/**
	 * Throws rather than loading, so createSingleton must have run with a Context first.
	 */
	public static Info getInstance() {
		if (mInfo == null) {
			throw new RuntimeException("you should create the instance first!");
		}
		return mInfo;
	}

	/**
	 * 是否开启到这个场景
	 * @param sceneIndex 场景序号
	 */
	public static boolean sceneOpened(int sceneIndex) {
		// An index past the end of Init.ALL_MAP gives false; otherwise the scene counts as opened
		// when any saved map entry has that map's id.
		if (sceneIndex < Init.ALL_MAP.size()) {
			final int mapid = Init.ALL_MAP.get(sceneIndex).getId();
			for (int i = 0; i < getInstance().map.size(); i++) {
				if (getInstance().map.get(i).getMapid() == mapid)
					return true;
			}
		}
		return false;
	}

	public static void givensForProduct(final Activity activity, String givensProduct) {
		if (givensProduct != null) {
			JSONObject jsonData = null;
			try {
				jsonData = new JSONObject(givensProduct);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if (jsonData != null && jsonData.length() > 0) {
				String givens = jsonData.optString("givens");
				try {
					new JSONArray(givens);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private static void giveGiftDialog(Context context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("购买赠送礼物已发放！请在刷新界面后查收！");
		builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Each numeric reward is read through its getter and written back through its setter, which
	 * keeps the masked storage intact; every known id ends with Init.save on the application
	 * context.
	 */
	public static void setPlayerInfoByItemId(Context context, int itemid, int num){
		Info info = getInstance();
		switch (itemid) {
		case 0:
			info.setMoney(info.getMoney() + num);//添加金币
			break;
		case 1:
			info.setItemMissile(info.getItemMissile() + num);//添加导弹
			break;
		case 2:
			info.setItemMine(info.getItemMine() + num);//添加地雷
			break;
		case 3:
			info.setItemDefense(info.getItemDefense() + num);//添加防御
			break;
		case 4:
			info.setItemSpeedUp(info.getItemSpeedUp() + num);//添加加速
			break;
		case 5:
			info.setItemBig(info.getItemBig() + num);//添加大炸弹
			break;
		case 7:
			info.setOverTime(info.getOverTime() + num);
			break;
		case 8:
			info.setAttrace(info.getAttrace() + num);
			break;
		case 9:
			info.setNitrogen(info.getNitrogen() + num);
			break;
		case 10:
			info.setDouble(info.getDouble() + num);
			break;
		case 102:
			// Ids 102 to 108 append car 1 to 7 without checking for one already in the list; num
			// is not used.
			info.car.add(1);
			break;
		case 103:
			info.car.add(2);
			break;
		case 104:
			info.car.add(3);
			break;
		case 105:
			info.car.add(4);
			break;
		case 106:
			info.car.add(5);
			break;
		case 107:
			info.car.add(6);
			break;
		case 108:
			info.car.add(7);
			break;
		case 115:
			// Test-drive days are capped at 99, so 97 days plus 5 gives min(99, 102) = 99.
			info.setCar5TestDrive(Math.min(99, info.getCar5TestDrive() + num));
			break;
		case 117:
			info.setCar7TestDrive(Math.min(99, info.getCar7TestDrive() + num));
			break;
		// Ids 201 to 208 append strengthening entries 0 to 7, again ignoring num.
		case 201:
			info.streng.add(0);
			break;
		case 202:
			info.streng.add(1);
			break;
		case 203:
			info.streng.add(2);
			break;
		case 204:
			info.streng.add(3);
			break;
		case 205:
			info.streng.add(4);
			break;
		case 206:
			info.streng.add(5);
			break;
		case 207:
			info.streng.add(6);
			break;
		case 208:
			info.streng.add(7);
			break;
		// Both ids add exactly one slot whatever num is.
		case 301:
			info.setAvailableSlot(info.getAvailableSlot() + 1);
			break;
		case 302:
			info.setAvailableSlot(info.getAvailableSlot() + 1);
			break;
		case 303:
		case 304:
		case 305:
		case 306:
		case 307:
		case 308:
			info.setMoney(info.getMoney() + num);//添加金币
			break;
		case 309://小车碎片，手套
		case 310:
		case 311:
		case 312:
		case 313:
		case 314:
		case 315:
		case 316:
		case 317:
		case 318:
		case 319:
		case 320:
			// 312 sets slot 3; a num of 0 or less clears the slot instead of setting it.
			info.setFragment(itemid - 309, num > 0);
			break;
		case 401:
			info.setCup(info.getCup() + num);
			break;
		case 404:
			info.setOil(info.getOil() + num);
			break;
		default:
			// Unknown ids, including 6, throw before Init.save, so nothing is saved for them.
			throw new RuntimeException("道具错误: " + itemid);
		}
		Init.save(context.getApplicationContext());
	}
	
	private static void load(Context context) {
		// A missing playerData file means a first run: defaults come from the assets file and are
		// saved at once, so the next start finds the file.
		if (!Util.isFileExist("playerData", context)) {
			Log.i("msg", "新玩家，从assetsFile创建存盘文件！");
			mInfo = Init.loadFromAssetsFile(context);
			Init.save(context, mInfo);
		} else {
			Log.i("msg", "读取存盘");
			mInfo = Init.loadFromSavedFile(context);
			// A null result means the saved file could not be read back; the defaults replace it
			// and overwrite the file, so earlier progress is dropped.
			if (mInfo == null) {
				Log.i("msg", "存盘文件损坏，反序列化失败，创建新存盘文件");
				mInfo = Init.loadFromAssetsFile(context);
				Init.save(context, mInfo);
			} else {
				Log.i("msg", "反序列化成功");
				Log.i("msg", "车的个数=" + mInfo.car.size());
				Log.i("msg", "streng的个数=" + mInfo.streng.size());
			}
		}
	}

	/**  记录PK场获得的排名并以排名更高的为准 */
	public static void recordRacking(int aRacking){
		// Scans for the saved entry of the current MAP_ID and stops at the first match; if none
		// matches, nothing is recorded.
		for (int i = 0; i < getInstance().map.size(); i++) {
			if(getInstance().map.get(i).getMapid() == getInstance().MAP_ID){	//当前所在mapid找到了
				ModelSave save = (ModelSave) getInstance().map.get(i).getModelList().get(0);
				int old = save.getRanking();
				// A lower rank number wins and 0 means no rank yet: old 3 and new 2 store 2, old 0
				// and new 5 store 5, old 2 and new 4 keep 2.
				if(old > aRacking || old == 0)
					save.setRanking(aRacking);
				break;
			}
		}
	}
}
