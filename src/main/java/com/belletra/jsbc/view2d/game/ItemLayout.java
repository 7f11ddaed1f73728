/*
 * Drives the in-race item buttons: the constructor reads the player's equipped items, binds the
 * five button images, and shows and arms only the enabled ones. A tap spends one item from the
 * PlayerInfo counters, hands it to Handler3D, saves, and refreshes the count label. With none
 * left, a tap starts an SMS purchase instead, which pauses the game until a callback resumes it.
 * Cooldown progress arrives through updateColdTimeOfItems and is drawn as the level of each
 * button's ClipDrawable. Types 1 to 5 become array slots only through EquipItemInfo.typeToIndex,
 * so the view arrays and mCDFull share that index.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ClipDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortebex.game.car.online.R;
import com.belletra.f3d.debug.Debug;
import com.belletra.jsbc.main.DataEyeSDK;
import com.belletra.jsbc.net.GameInfo;
import com.belletra.jsbc.play.CarSpecialAttrbuteSystem;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.play.item.data.ItemAttribute;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import mhn.sdk.minterface.SMSCallback;

class ItemLayout {
	/**
	 * Container ids in the same slot order as mItemBg, so one typeToIndex result addresses both
	 * arrays.
	 */
	private static final int[] itemView = { R.id.missile_content,
			R.id.mine_content, R.id.speed_content, R.id.defense_content,
			R.id.big_content };

	private Activity mActivity;
	private View mView;
	private ImageView[] mItemBg;
	/**
	 * Per-slot flag set when a cooldown report reaches zero and cleared by clearItemCD; isCdFull
	 * reads it.
	 */
	private boolean[] mCDFull;
	private boolean mFirstPlay;
	private Dialog mBuyItemDialog;
	/**
	 * Top of the ClipDrawable level range: level 10000 shows the whole image and 0 shows none of
	 * it.
	 */
	private final int MAXPROGERSS = 10000;

	private EquipItemInfo.EquipItem[] mItems;

	ItemLayout(final Activity activity, View rootView) {
		this.mActivity = activity;
		this.mFirstPlay = PlayerInfo.getInstance().Guide;
		this.mView = rootView;

		mItems = RuntimeGameInfo.getInstance().getPlayerData()
				.getEquipItemInfo().getEquipItems();
		mCDFull = new boolean[mItems.length];

		initView();
		// initOnClickListener leaves each enabled button unclickable, so the loop below must run
		// after it to make those buttons clickable and show their containers.
		initOnClickListener();


		for (int i = 0; i < mItems.length; i++) {
			if (mItems[i].enable) {
				int type =mItems[i].type;
				int index = EquipItemInfo.typeToIndex(type);
				mView.findViewById(itemView[index]).setVisibility(View.VISIBLE);
				mItemBg[index].setClickable(true);
			}
		}
		updateAllItemNum();
	}

	void clearAllItemsCD() {
		for (int i = 0; i < mItems.length; i++) {
			if (mItems[i].enable) {
				int type = mItems[i].type;
				// Type 5 is skipped, because updateColdTimeOfItems never draws a cooldown for it.
				if (type != 5) {
					clearItemCD(type);
				}
			}
		}
	}

	void disableButton() {
		// Applies to all five buttons, equipped or not.
		for (int i = 0; i < mItemBg.length; i++) {
			mItemBg[i].setEnabled(false);
			mItemBg[i].setClickable(false);
		}

	}

	void enableButton() {
		for (int i = 0; i < mItemBg.length; i++) {
			mItemBg[i].setEnabled(true);
			mItemBg[i].setClickable(true);
		}
	}

	/**
	 * 不包括大招道具
	 */
	void updateColdTimeOfItems(int type, long coldTime) {

		Debug.assertTrue(type != 5);

		int i = EquipItemInfo.typeToIndex(type);
		// Only a zero report marks the slot full; non-zero reports leave the flag unchanged until
		// clearItemCD resets it.
		if (coldTime == 0) {
			mCDFull[i] = true;
		}
		// coldTime is long, so 10000 * coldTime is computed in long. For example, a total of 8000
		// and a coldTime of 2000 give level 2500, which shows a quarter of the image. A zero total
		// throws ArithmeticException.
		long total = ((ItemAttribute) Item.getInstance().getAttribute(type)).coldTime;
		((ClipDrawable) mItemBg[i].getDrawable()).setLevel((int) (MAXPROGERSS * coldTime / total));

		// The shared flag is reset before the refresh, so the full relabel happens once per
		// request.
		if (GameInfo.needUodateAllNum) {
			GameInfo.needUodateAllNum = false;
			updateAllItemNum();
		}
	}

	/**
	 * Adds num, which may be negative, to the PlayerInfo counter for the type; any type outside 1
	 * to 5 throws.
	 */
	private void addItem(int type, int num) {
		switch (type) {
		case 1:
			PlayerInfo.getInstance().setItemMissile(
					PlayerInfo.getInstance().getItemMissile() + num);
			break;
		case 2:
			PlayerInfo.getInstance().setItemMine(
					PlayerInfo.getInstance().getItemMine() + num);
			break;
		case 3:
			PlayerInfo.getInstance().setItemDefense(
					PlayerInfo.getInstance().getItemDefense() + num);
			break;
		case 4:
			PlayerInfo.getInstance().setItemSpeedUp(
					PlayerInfo.getInstance().getItemSpeedUp() + num);
			break;
		case 5:
			PlayerInfo.getInstance().setItemBig(
					PlayerInfo.getInstance().getItemBig() + num);
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + type);
		}
	}

	private void clearItemCD(int type) {
		int i = EquipItemInfo.typeToIndex(type);
		ImageView img = mItemBg[i];
		ClipDrawable clipDrawable = (ClipDrawable) img.getDrawable();
		clipDrawable.setLevel(0);

		mCDFull[i] = false;
	}

	public void buyItem(final int type) {
		// The game stays paused until one of the three callbacks resumes it.
		Handler3D.pauseGameWithoutMenu();
		int SMSType = -1;
		switch (type) {
		case 2:
			SMSType = 18;
			break;
		case 3:
			SMSType = 19;
			break;
		case 1:
			SMSType = 17;
			break;
		case 4:
			SMSType = 20;
			break;
		case 5:
			SMSType = 8;
			break;
		default:
			throw new RuntimeException("错误的道具类型: " + type);
		}

		// Each callback resumes the game first; only a successful billing changes the counters.
		Item.sendSMS(mActivity, SMSType, new SMSCallback() {
			@Override
			public void onUserOperCancel(String sdkOrderid) {
				Handler3D.resumeGame();
			}

			@Override
			public void onBillingSuccess(String sdkOrderid, final String msg) {
				Handler3D.resumeGame();
				addItem(type, 5); // 自动购买5个道具
				Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();

				// post queues the relabel on the UI thread that owns the views.
				mActivity.getWindow().getDecorView().post(new Runnable() {
					@Override
					public void run() {
						updateAllItemNum();
					}
				});

			}

			@Override
			public void onBillingFail(String sdkOrderid, int code, String msg) {
				Handler3D.resumeGame();
				Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void showBuyItemDialog(final int type, final String msg) {
		// Starts a purchase only when no buy dialog is showing; msg is not used.
		if (mBuyItemDialog == null || !mBuyItemDialog.isShowing()) {
			buyItem(type);
		}
	}

	private void clickItem(int type) {
		if (hasItem(type)) {
			addItem(type, -1); // before useItem, which saves the count
			useItem(type);
			// Relabels only this type, since only its count changed.
			updateItemNum(type);
		} else {
			showBuyItemDialog(type, null);
		}
	}

	private boolean hasItem(int type) {
		switch (type) {
		case 1:
			return PlayerInfo.getInstance().getItemMissile() > 0;
		case 2:
			return PlayerInfo.getInstance().getItemMine() > 0;
		case 3:
			return PlayerInfo.getInstance().getItemDefense() > 0;
		case 4:
			return PlayerInfo.getInstance().getItemSpeedUp() > 0;
		case 5:
			return PlayerInfo.getInstance().getItemBig() > 0;
		default:
			throw new RuntimeException("错误的道具类型: " + type);
		}
	}

	/**
	 * 监听点击事件
	 */
	private void initOnClickListener() {
		for (int i = 0; i < mItems.length; i++) {
			if (mItems[i].enable) {
				final int type = mItems[i].type;

				int index = EquipItemInfo.typeToIndex(type);
				// type is captured per iteration, so each listener spends its own item.
				mItemBg[index].setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						clickItem(type);
					}
				});
				// setOnClickListener makes the view clickable; this turns it back off until the
				// constructor re-enables it.
				mItemBg[index].setClickable(false);
			}
		}
	}

	private void initView() {
		// Slot order is missile, mine, speed, defense, big, and it must match itemView.
		mItemBg = new ImageView[5];
		mItemBg[0] = (ImageView) mView.findViewById(R.id.click_missile);
		mItemBg[1] = (ImageView) mView.findViewById(R.id.click_mine);
		mItemBg[2] = (ImageView) mView.findViewById(R.id.click_speed);
		mItemBg[3] = (ImageView) mView.findViewById(R.id.click_defense);
		mItemBg[4] = (ImageView) mView.findViewById(R.id.click_big);
	}

	private boolean isCdFull(int type) {
		int index = EquipItemInfo.typeToIndex(type);
		return mCDFull[index];
	}

	private void updateAllItemNum() {
		updateItemNum(2);
		updateItemNum(1);
		updateItemNum(4);
		updateItemNum(3);
		updateItemNum(5);
	}

	public void updateItemNum(int type) {

		PlayerInfo.Info info = PlayerInfo.getInstance();
		switch (type) {
		case 1:
			TextView missileNum = (TextView) mView.findViewById(R.id.missile_num);
			// A zero count hides the label with INVISIBLE, which keeps its layout space.
			if (info.getItemMissile() == 0) {
				missileNum.setVisibility(View.INVISIBLE);
			} else {
				missileNum.setVisibility(View.VISIBLE);
				missileNum.setText("" + info.getItemMissile());
			}
			break;
		case 2:
			TextView mineNum = (TextView) mView.findViewById(R.id.mine_num);
			if (info.getItemMine() == 0) {
				mineNum.setVisibility(View.INVISIBLE);
			} else {
				mineNum.setVisibility(View.VISIBLE);
				mineNum.setText("" + info.getItemMine());
			}
			break;
		case 3:
			TextView defenseNum = (TextView) mView.findViewById(R.id.defense_num);
			if (info.getItemDefense() == 0) {
				defenseNum.setVisibility(View.INVISIBLE);
			} else {
				defenseNum.setVisibility(View.VISIBLE);
				defenseNum.setText("" + info.getItemDefense());
			}
			break;
		case 4:
			TextView speedNum = (TextView) mView.findViewById(R.id.speed_num);
			if (info.getItemSpeedUp() == 0) {
				speedNum.setVisibility(View.INVISIBLE);
			} else {
				speedNum.setVisibility(View.VISIBLE);
				speedNum.setText("" + info.getItemSpeedUp());
			}
			break;
		case 5:
			TextView bigNum = (TextView) mView.findViewById(R.id.big_num);
			// Visibility depends on the base count alone. When the label is shown, it adds the
			// special-car extra, so 2 owned plus 1 extra shows 3.
			if (info.getItemBig() == 0) {
				bigNum.setVisibility(View.INVISIBLE);
			} else {
				bigNum.setText(""
						+ (info.getItemBig() + info
								.getExtraBig_SpecialCarAttribute()));
				bigNum.setVisibility(View.VISIBLE);
			}
			break;
		default:
			throw new RuntimeException("道具id错误");
		}

	}

	
	private void useItem(int type) {
		ItemUsageInfo itemUsageInfo = new ItemUsageInfo();
		itemUsageInfo.type = type;
		// Handler3D applies the effect. clickItem has already decremented the counter, so the save
		// below stores the new count.
		Handler3D.useItem(itemUsageInfo);

		Init.save(mActivity);
		// 使用道具统计
		if (Item.getInstance().getPayItem(type) != null) {
			DataEyeSDK.onUseItem(
					Item.getInstance().getPayItem(type).name, 1);
		}

		//特殊赛车属性相关
		CarSpecialAttrbuteSystem.triggerAttack(type);
	}
}
