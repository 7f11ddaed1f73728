/*
 * Builds the end screen of a gold-collection race and credits the gold earned. The constructor
 * unlocks the next map, inflates the layout and draws the gold total scaled by
 * GoldRace.PRIZE_MULIT. It then wires the two bottom buttons, shows the multiplier, and adds to
 * the player's money the part of the scaled total not already recorded, saving after each change.
 * showFinish records a ranking of 1 and hands the prepared layout to the caller. buyItem starts an
 * SMS payment whose success callback adds the item's gold and saves.
 */
package com.belletra.jsbc.view2d.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.tortebex.game.car.online.R;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.constant.MessageHead;
import com.belletra.jsbc.play.goldrace.GoldRace;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.play.item.data.PayItem;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.challenge.MainControl;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

import java.lang.reflect.Field;

import mhn.sdk.minterface.SMSCallback;

/**
 * 收集金币结束界面
 * @FileName: com.belletra.jsbc.view2d.game.FinishGold.java
 * @Description:
 */
public class FinishGold {

	private AlertDialog mFeeDialog;
	/**
	 * Gold from the race; updateGoldNum multiplies it in place by PRIZE_MULIT, and addGold then
	 * compares the scaled value with the recorded amount.
	 */
	private long mlastGoldNum;
	/**
	 * Gold already credited earlier; only the difference up to the scaled total is added.
	 */
	long lastRecordNum;
	// 垫层View
	private View mFinishLayout;
	private Activity mActivity;


	/**
	 * init must run before addGold, because init scales mlastGoldNum and addGold credits against
	 * the scaled value.
	 */
	public FinishGold(Activity activity, long lastNum, long lastRecordNum) {
		mActivity = activity;
		this.mlastGoldNum = lastNum;
		this.lastRecordNum = lastRecordNum;
		init();
		addGold(lastRecordNum);
	}

	/**
	 * Records rank 1 on every call; the layout itself was built once in the constructor.
	 */
	public View showFinish() {
		// 记录排名
		PlayerInfo.recordRacking(1);
		return mFinishLayout;
	}
	/**
	 * @tag 增加金币
	 */
	private void addGold(long lastRecordNum) {
		// Equal values add nothing and skip the save. A lower scaled total throws. Example: 50
		// gold at multiplier 2 with 40 recorded gives 100 - 40 = 60 added.
		if (lastRecordNum != mlastGoldNum) {
			if (mlastGoldNum - lastRecordNum <= 0) {
				throw new RuntimeException("gold num is error! LastRecordNum = " + lastRecordNum + ",  mGoldNum =" + mlastGoldNum);
			}
			PlayerInfo.getInstance().setMoney((int) (PlayerInfo.getInstance().getMoney() + mlastGoldNum - lastRecordNum));
			Init.save(mActivity);
			feeDialog();
		}
	}

	/**
	 * @tag 初始化
	 */
	private void init() {
		// 解锁
		Util.unLockMap(MainControl.curSceneID + 1);
		Init.save(mActivity);
		// Inflated with no parent, so the caller of showFinish must attach the returned view.
		mFinishLayout = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.finish_gold, null);
		updateGoldNum();
		initBottomButton();
		updateBeiShu();
	}

	/**
	 * @tag 初始化底部按钮
	 */
	private void initBottomButton() {
		View menu = mFinishLayout.findViewById(R.id.gold_finish_menu); // 主界面按钮
		menu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				WooUtils.mainThreadHandler.sendEmptyMessage(MessageHead.MSG_RETURN_TO_SECLECT_MAP);
			}
		});
		View next = mFinishLayout.findViewById(R.id.gold_finish_next); // 下一关按钮
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The finish view is cleared before the new race is requested.
				GameViewManager.getInstance().clearFinishView();
				WooUtils.mainThreadHandler.sendEmptyMessage(MessageHead.MSG_ENTRY_RACE);
			}
		});

		// In match mode the next button becomes INVISIBLE but keeps its space in the layout.
		if (Handler3D.isMatch) {
			next.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * @tag 显示倍数
	 */
	private void updateBeiShu() {
		ViewGroup beishu = (ViewGroup) mFinishLayout.findViewById(R.id.gold_beishu);
		// A multiplier of 1 hides both the x sign and the digits; showNum still runs either way.
		if(GoldRace.PRIZE_MULIT == 1){//1倍 则不显示
			View view = mFinishLayout.findViewById(R.id.finish_gold_x_text);
			view.setVisibility(View.GONE);
			beishu.setVisibility(View.GONE);
		}else{//显示倍数
			View view = mFinishLayout.findViewById(R.id.finish_gold_x_text);
			view.setVisibility(View.VISIBLE);
			beishu.setVisibility(View.VISIBLE);
		}
		Util.showNum(beishu, mActivity, GoldRace.PRIZE_MULIT, Util.GOLD_FINISH_BEISHU, null);
	}



	/**
	 * @tag 初始化图形显示的金币数量
	 */
	private void updateGoldNum() {
		ViewGroup goldNumLayout = (ViewGroup) mFinishLayout.findViewById(R.id.gold_finish_gold_num);
		// Must run only once per instance, since a second call would multiply the total again.
		mlastGoldNum = mlastGoldNum * GoldRace.PRIZE_MULIT;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(-10, 0, 0, 0);
		Util.showNum(goldNumLayout, mActivity, mlastGoldNum, Util.GAME_GOLD_NUM, lp);
	}

	@SuppressLint("NewApi")
	private void feeDialog() {

	}

	/**
	 * 设置Dialog能否能用返回键取消
	 * @param canClose
	 */
	private void setFeeDialogCanClose(boolean canClose) {
		// Sets the private mShowing field on the dialog class's superclass through reflection,
		// prints any failure, and always dismisses.
		if (mFeeDialog != null) {
			try {
				Field field = mFeeDialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				field.set(mFeeDialog, canClose);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mFeeDialog.dismiss();
		}
	}

	/**
	 * 购买道具
	 * @param type
	 */
	public void buyItem(final int type) {
		// Types 303, 304 and 305 map to fee types 1 to 3; any other type sends fee type 0.
		int feetype = 0;
		switch (type) {
		case 303:
			feetype = 1;
			break;
		case 304:
			feetype = 2;
			break;
		case 305:
			feetype = 3;
			break;
		default:
			break;
		}

		SMSCallback bc = new SMSCallback() {

			@Override
			public void onUserOperCancel(String orderId) {
			}

			@Override
			public void onBillingSuccess(String orderId, String toast) {
				// The gold granted is looked up by the original item type, not by the fee type.
				PayItem info = Item.getInstance().getPayItem(type);
				PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + info.giveGold);
				Init.save(mActivity);
				Toast.makeText(mActivity, toast, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onBillingFail(String orderId, int resultCode, String message) {
				Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
			}
		};

		Item.sendSMS(mActivity, feetype, bc);
	}

}
