/*
 * Drives the 2D overlay for the gold race: it inflates the layout, wires four item buttons, a
 * control-mode toggle and a pause panel, and shows the gold total and the countdown. Item counts
 * are stored in the PlayerInfo singleton and keyed by the type codes 7, 8, 9 and 10. Clicking an
 * item with a positive count sends an ItemUsageInfo to Handler3D and then decrements and saves the
 * count. When the count is zero, the click starts an SMS purchase instead; on success, the
 * purchased item is added and used at once through the same click path. Use is capped per instance
 * by mCurrentItemUsage, and updateGoldTime shows a one-time tutorial while racing.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tortebex.game.car.online.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.play.ControlSystem;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.util.Util3D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

import java.util.Date;

import mhn.sdk.minterface.SMSCallback;

/**
 * 负责金币赛2d界面控制
 */
public class GoldRaceLayout {
	private Activity mActivity;
	private Dialog mBuyItemDialog; //当前道具对应的购买对话框
	private long mRecodGoldNum; //上次保存时记录的玩家金币数
	public static final int ITEM_TYPE_ALL = -1; //特殊道具id，特指所有道具

	private View mDouble;
	private View mAttrace;
	private View mNitrogen;
	private View mOverTime;
	private View control;
	private View mView; //整个2d界面的根view
	private PauseLayout mPauseLayout; //暂停面板

	private int mCurrentItemUsage = 0; //当前已经使用过的道具数量
	public static final int MAX_ITEM_USAGE = 20; //最多可使用道具数

	/**
	 * mActivity must be assigned before init, because init inflates the layout through the field
	 * rather than the parameter.
	 */
	public GoldRaceLayout(Activity activity) {
		mActivity = activity;
		init(activity);
		mRecodGoldNum = 0;
		mCurrentItemUsage = 0;
	}

	/**
	 * 增加某个道具
	 * 
	 * @param type
	 * @param number
	 *            指定的数目，可以为负数
	 */
	private static void addItem(int type, int number) {
		// Item type codes used throughout: 7 overtime, 8 attract, 9 nitrogen, 10 double. There is
		// no lower bound here, so the click handlers check for a count above zero before useItem
		// passes -1. Any other type throws.
		switch (type) {
		case 7: //延时
			PlayerInfo.getInstance().setOverTime(
					PlayerInfo.getInstance().getOverTime() + number);
			break;
		case 8: //吸金
			PlayerInfo.getInstance().setAttrace(
					PlayerInfo.getInstance().getAttrace() + number);
			break;
		case 9: //氮气
			PlayerInfo.getInstance().setNitrogen(
					PlayerInfo.getInstance().getNitrogen() + number);
			break;
		case 10: //双倍
			PlayerInfo.getInstance().setDouble(
					PlayerInfo.getInstance().getDouble() + number);
			break;
		default:
			throw new RuntimeException("\u9519\u8bef\u7684\u9053\u5177\u7c7b\u578b\uff1a" + type);
		}
	}

	/**
	 * 用户购买指定道具
	 * 
	 * @param type
	 *            指定道具的类型
	 */
	public void buyItem(final int type) {
		// The game is paused before billing starts, and each of the three callbacks below resumes
		// it, whether the purchase is cancelled, succeeds or fails.
		Handler3D.pauseGameWithoutMenu();
		int id = 0;
		// Converts the item type into the id passed to Item.sendSMS; for example, type 8 (attract)
		// is billed as id 7.
		switch (type) {
		case 7:
			id = 4;
			break;
		case 8:
			id = 7;
			break;
		case 9:
			id = 6;
			break;
		case 10:
			id = 5;
			break;
		default:
			throw new RuntimeException("\u9519\u8bef\u7684\u9053\u5177\u7c7b\u578b\uff1a" + type);
		}
		SMSCallback callBack = new SMSCallback() {
			@Override
			public void onUserOperCancel(String result) {
				Handler3D.resumeGame();
			}

			@Override
			public void onBillingSuccess(final String consumeCode, String result) {
				Handler3D.resumeGame();
				// The count goes up by one, and useItem3D then re-enters the click path, where the
				// count is now positive, so the item is used immediately: 0 becomes 1 and then 0
				// again. Posting to the decor view runs this on the main looper after the callback
				// returns.
				addItem(type, 1);
				Toast.makeText(mActivity, result, Toast.LENGTH_SHORT).show();
				mActivity.getWindow().getDecorView().post(new Runnable() {
					@Override
					public void run() {
						useItem3D(type);
					}
				});
			}

			@Override
			public void onBillingFail(String consumeCode, int status, String result) {
				Handler3D.resumeGame();
				Toast.makeText(mActivity, result, Toast.LENGTH_SHORT).show();
			}
		};
		Item.sendSMS(mActivity, id, callBack);
	}

	/**
	 * 禁用所有游戏按钮
	 */
	public void disableButton() {
		// mPauseLayout and all button fields are set in the constructor, so this may be called any
		// time after construction.
		mPauseLayout.disableButton();
		mDouble.setEnabled(false);
		mAttrace.setEnabled(false);
		mNitrogen.setEnabled(false);
		mOverTime.setEnabled(false);
		control.setEnabled(false);
	};

	/**
	 * 启用游戏的所有按钮
	 */
	public void enableButton() {
		mPauseLayout.enableButton();
		mDouble.setEnabled(true);
		mAttrace.setEnabled(true);
		mNitrogen.setEnabled(true);
		mOverTime.setEnabled(true);
		control.setEnabled(true);
	}

	public long getRecordGoldNum() {
		return mRecodGoldNum;
	}

	/**
	 * 获得2d根布局view
	 * 
	 * @return
	 */
	public View getView() {
		return mView;
	}

	/**
	 * 屏幕两边点击区域的提示
	 */
	public void showControlArrow(boolean isShow) {
		// The side-tap hint is visible only in touch mode, as set by initGravity and its toggle.
		View controlArrow = mView.findViewById(R.id.touch_control);
		if (isShow) {
			controlArrow.setVisibility(View.VISIBLE);
		} else {
			controlArrow.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新当前玩家金币
	 */
	public void updateGold(long goldNum) {
		/** 金币音效 */
		SoundPlayer.getSingleton().playSound(R.raw.eat_small_gold);

		// The coin sound plays on every call, so each gold update is audible. The -10 left margin
		// overlaps the digit images.
		ViewGroup goldView = (ViewGroup) mView.findViewById(R.id.gold_moeny);
		goldView.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.setMargins(-10, 0, 0, 0);
		Util.showNum(goldView, mActivity, goldNum, Util.GAME_GOLD_NUM, param);
	}

	/**
	 * 更新倒计时，首次进入时显示教学
	 * 
	 * @param timeNum
	 */
	public void updateGoldTime(long timeNum) {
		ImageView timeOne = (ImageView) mView.findViewById(R.id.gold_time_one);
		ImageView timeTwo = (ImageView) mView.findViewById(R.id.gold_time_two);
		ImageView timeThree = (ImageView) mView.findViewById(R.id.gold_time_three);
		ImageView timeFour = (ImageView) mView.findViewById(R.id.gold_time_four);

		// Digits are drawn on every tick, but the tutorial check runs only while
		// Handler3D.isRaceing is true. Clearing that flag makes later ticks return before reaching
		// initTeach again.
		Util.showTime(timeOne, timeTwo, timeThree, timeFour, timeNum, Util.NUM_IMG_25_PX);

		// 第一次进入显示教学,点击隐藏教学
		if (!Handler3D.isRaceing) {
			return;
		}
		if (!PlayerInfo.getInstance().isGlodTeached) {
			Handler3D.isRaceing = false;
			initTeach();
		}
	}

	private void clickItemAttrace() {
		int itemId = 8;
		// Same pattern in all four click methods: a positive count sends the usage to the 3D side
		// and then consumes one; otherwise a purchase is started.
		if (PlayerInfo.getInstance().getAttrace() > 0) {
			ItemUsageInfo itemUsageInfo = new ItemUsageInfo();
			itemUsageInfo.type = itemId;
			Handler3D.useItem(itemUsageInfo);
			useItem(itemId);
		} else { //没有道具，弹出购买对话框
			showBuyItemDialog(itemId, null);
		}
	}

	private void clickItemDuouble() {
		int itemId = 10;
		if (PlayerInfo.getInstance().getDouble() > 0) {
			ItemUsageInfo itemUsageInfo = new ItemUsageInfo();
			itemUsageInfo.type = 10;
			Handler3D.useItem(itemUsageInfo);
			useItem(itemId);
		} else {
			showBuyItemDialog(itemId, null);
		}
	}

	private void clickItemNitrogen() {
		int itemId = 9;
		if (PlayerInfo.getInstance().getNitrogen() > 0) {
			ItemUsageInfo itemUsageInfo = new ItemUsageInfo();
			itemUsageInfo.type = 9;
			Handler3D.useItem(itemUsageInfo);
			useItem(itemId);
		} else {
			showBuyItemDialog(itemId, null);
		}
	}

	private void clickItemOvertime() {
		int itemId = 7;
		if (PlayerInfo.getInstance().getOverTime() > 0) {
			ItemUsageInfo itemUsageInfo = new ItemUsageInfo();
			itemUsageInfo.type = itemId;
			Handler3D.useItem(itemUsageInfo);
			useItem(itemId);
		} else { //没有道具，弹出购买对话框
			showBuyItemDialog(itemId, null);
		}
	}

	/**
	 * 初始化界面
	 * 
	 * @param activity
	 */
	private void init(Activity activity) {
		// Inflated with no parent. initItem, initGravity and initPause all look up views in mView,
		// so it must exist before they run.
		mView = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.game_view_2d_gold,
				null);

		initItem();

		initGravity();

		initPause();

		recordGoldTime();

	}

	private void initGravity() {
		control = mView.findViewById(R.id.gold_gravity);
		// 操作模式：0为重力感应，1为触屏
		if (PlayerInfo.getInstance().OperationMode == ControlSystem.OPERATION_MODE_SENSOR) {
			control.setBackgroundResource(R.drawable.game_gravity);
			showControlArrow(false);
		} else {
			control.setBackgroundResource(R.drawable.game_touch);
			showControlArrow(true);
		}
		control.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click flips between sensor and touch mode, informs the 3D side through
				// Handler3D.switchOperationMode and persists the choice with Init.save.
				if (PlayerInfo.getInstance().OperationMode == ControlSystem.OPERATION_MODE_SENSOR) {
					control.setBackgroundResource(R.drawable.game_touch);
					showControlArrow(true);
					Toast.makeText(mActivity, "Point to the screen on both sides of the control car.", Toast.LENGTH_SHORT).show();
					PlayerInfo.getInstance().OperationMode = ControlSystem.OPERATION_MODE_TOUCH;
					Handler3D.switchOperationMode(PlayerInfo.getInstance().OperationMode);
					PlayerInfo.getInstance().OperationMode = ControlSystem.OPERATION_MODE_TOUCH;
					Init.save(mActivity);
				} else {
					control.setBackgroundResource(R.drawable.game_gravity);
					showControlArrow(false);
					Toast.makeText(mActivity, "Tilt the phone to control the car.", Toast.LENGTH_SHORT).show();
					PlayerInfo.getInstance().OperationMode = ControlSystem.OPERATION_MODE_SENSOR;
					Handler3D.switchOperationMode(PlayerInfo.getInstance().OperationMode);
					PlayerInfo.getInstance().OperationMode = ControlSystem.OPERATION_MODE_SENSOR;
					Init.save(mActivity);
				}
			}
		});
	}

	/**
	 * 初始化道具面板
	 */
	private void initItem() {
		mDouble = mView.findViewById(R.id.gold_double);
		mAttrace = mView.findViewById(R.id.gold_attrace);
		mNitrogen = mView.findViewById(R.id.gold_nitrogen);
		mOverTime = mView.findViewById(R.id.gold_timeadd);
		mDouble.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same check is repeated in all four listeners. The counter increases whether
				// the click uses an item or starts a purchase. After 20 clicks, the 21st only
				// shows the limit message, and the counter resets only when a new GoldRaceLayout
				// is built.
				if (mCurrentItemUsage < MAX_ITEM_USAGE) { //按照当前已使用道具数决定
					clickItemDuouble();
					mCurrentItemUsage++;
				} else { //超过上限，提示道具已用完
					showItemUsedOutMsg();
				}
			}
		});
		mAttrace.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCurrentItemUsage < MAX_ITEM_USAGE) { //按照当前已使用道具数决定
					clickItemAttrace();
					mCurrentItemUsage++;
				} else { //超过上限，提示道具已用完
					showItemUsedOutMsg();
				}
			}
		});
		mNitrogen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCurrentItemUsage < MAX_ITEM_USAGE) { //按照当前已使用道具数决定
					clickItemNitrogen();
					mCurrentItemUsage++;
				} else { //超过上限，提示道具已用完
					showItemUsedOutMsg();
				}
			}
		});
		mOverTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCurrentItemUsage < MAX_ITEM_USAGE) { //按照当前已使用道具数决定
					clickItemOvertime();
					mCurrentItemUsage++;
				} else { //超过上限，提示道具已用完
					showItemUsedOutMsg();
				}
			}
		});
		// Fills in all four count displays from PlayerInfo when the layout is first built.
		updateItem(ITEM_TYPE_ALL);
	}

	private void showItemUsedOutMsg() {
		Util3D.showToastInGLThread(mActivity, "Gold can only use up to "
				+ MAX_ITEM_USAGE + " 20props");
	}

	/**
	 * 初始化暂停按钮以及暂停面板
	 */
	private void initPause() {
		// PauseLayout receives the root view; disableButton and enableButton delegate to it.
		mPauseLayout = new PauseLayout(mView);
	}

	private void initTeach() {
		// Tapping hides the tutorial, marks it as seen, saves and resumes the game. Only
		// ACTION_DOWN is consumed; other touch events return false.
		if (!PlayerInfo.getInstance().isGlodTeached) {
			Handler3D.pauseGameWithoutMenu();
			final ImageView teachView = (ImageView) mView.findViewById(R.id.teach_glod);
			teachView.setVisibility(View.VISIBLE);
			teachView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean isTouched = false;
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						teachView.setVisibility(View.GONE);
						PlayerInfo.getInstance().isGlodTeached = true;
						Init.save(mActivity);
						Handler3D.resumeGame();
						isTouched = true;
					}
					return isTouched;
				}
			});
		}
	}

	/**
	 * 记录竞速开始时间
	 */
	private void recordGoldTime() {
		// 记录竞速开始时间
		if (Util.getMapTime(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX) == 0
				&& !Handler3D.isMatch) {
			// The start time is written only when the stored time for this map and index is 0 and
			// Handler3D.isMatch is false, so an existing time is not overwritten.
			Date date = new Date();
			Util.updateMapTime(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, date.getTime());
			Init.save(mActivity);
		}
	}

	/**
	 * 记录竞速中用户的金币数，不过其实已经不用了
	 * 
	 * @param currentGoldNum
	 */
	private void savaMoney(long currentGoldNum) {
		// Banks gold only in steps of at least 200000. For example, with 0 recorded and 250000
		// current, 250000 is added to money and 250000 becomes the new record. Both values are
		// cast to int before the subtraction.
		if (currentGoldNum - mRecodGoldNum >= 200000) { //和上次保存的时候进行比较
			PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + (int) currentGoldNum - (int) mRecodGoldNum);
			mRecodGoldNum = currentGoldNum;
			Init.save(mActivity);
		}
	}

	/**
	 * 购买指定道具
	 * 
	 * @param itemId
	 *            道具类型
	 * @param itemName
	 *            未使用
	 */
	private void showBuyItemDialog(int itemId, String itemName) {
		// buyItem is called only when no dialog is held or the held one is not showing. All counts
		// are then refreshed.
		if (mBuyItemDialog == null || !mBuyItemDialog.isShowing()) {
			buyItem(itemId);
			updateItem(ITEM_TYPE_ALL);
		}
	}

	/**
	 * 更新道具面板显示
	 * 
	 * @param itemId
	 *            指定道具，如果为-1的话，标志全部更新
	 */
	private void updateItem(int itemId) {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		param.leftMargin = -5;

		switch (itemId) {
		// ITEM_TYPE_ALL recurses once into each of the four single-item cases; any other id
		// throws.
		case ITEM_TYPE_ALL:
			updateItem(8);
			updateItem(10);
			updateItem(9);
			updateItem(7);
			break;
		case 8:
			LinearLayout mattr = (LinearLayout) mView.findViewById(R.id.gold_attrace_num);
			int attraceNum = PlayerInfo.getInstance().getAttrace();
			Util.showNum(mattr, mActivity, attraceNum, Util.NUM_IMG_25_PX, null);
			break;
		case 10:
			LinearLayout mdou = (LinearLayout) mView.findViewById(R.id.gold_double_num);
			int doubleNum = PlayerInfo.getInstance().getDouble();
			Util.showNum(mdou, mActivity, doubleNum, Util.NUM_IMG_25_PX, null);
			break;
		case 9:
			LinearLayout mnitr = (LinearLayout) mView.findViewById(R.id.gold_nitrogen_num);
			int nitrogenNum = PlayerInfo.getInstance().getNitrogen();
			Util.showNum(mnitr, mActivity, nitrogenNum, Util.NUM_IMG_25_PX, null);
			break;
		case 7:
			LinearLayout mover = (LinearLayout) mView.findViewById(R.id.gold_time_num);
			int overTimeNum = PlayerInfo.getInstance().getOverTime();
			Util.showNum(mover, mActivity, overTimeNum, Util.NUM_IMG_25_PX, null);
			break;
		default:
			throw new RuntimeException("\u9053\u5177id\u9519\u8bef");
		}
	}

	/**
	 * 使用某个道具
	 * 
	 * @param itemId
	 *            道具类型
	 */
	private void useItem(int itemId) {
		// Consumes one item, redraws only that item's count and persists the change.
		addItem(itemId, -1);
		updateItem(itemId);
		Init.save(mActivity);
	}

	/**
	 * 2D界面调用3D接口
	 * 
	 * @param itemId
	 */
	private void useItem3D(int itemId) {
		Log.i("msg", "useItem2D()");
		// Routes back into the click methods so a purchased item follows the normal use path.
		// mCurrentItemUsage is not increased here.
		switch (itemId) {
		case 8:
			clickItemAttrace();
			break;
		case 10:
			clickItemDuouble();
			break;
		case 9:
			clickItemNitrogen();
			break;
		case 7:
			clickItemOvertime();
			break;
		default:
			throw new RuntimeException("\u9519\u8bef\u7684\u9053\u5177\u7c7b\u578b\uff1a" + itemId);
		}
	}
}
