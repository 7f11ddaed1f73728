/*
 * Runs the 2D overlay of a race screen as one shared instance. The constructor reads the race type
 * from RaceInfo and builds either the normal layout (NORMAL, ELIMINATE, TIMING) or the gold
 * layout, then the animation helper, the start view and the pause dialog. Game code then pushes
 * speed, time, ranking, countdown and item updates, and most public updaters send each call to the
 * layout that matches the race type, throwing RuntimeException for types they do not handle. The
 * pause dialog's buttons post restart, resume or exit messages to the main-thread handler.
 * createSingleton must run before getInstance, and release clears the instance so the next race
 * builds a fresh one.
 */
package com.belletra.jsbc.view2d.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.h.a.z.u.Facade;
import com.h.a.z.u.ad.IAd;
import com.tortebex.game.car.online.R;
import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.debug.AssistDriveDialog;
import com.belletra.jsbc.constant.MessageHead;
import com.belletra.jsbc.net.ActInfo;
import com.belletra.jsbc.net.GameInfo;
import com.belletra.jsbc.play.CarSpecialAttrbuteSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RaceInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.dialog.MyDialogGamePause;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

import mhn.sdk.minterface.SMSCallback;

public class GameViewManager {

	/**
	 * The one instance used by createSingleton, getInstance and isOk; release sets it back to
	 * null.
	 */
	private static GameViewManager mGameViewManager;
	/**
	 * Static, so once updateTotalGroup sets it, it stays true across later instances because
	 * nothing here resets it.
	 */
	public static boolean isSetted = false;
	public static int t_mTotalGroup;
	/**
	 * Last value passed to updateCurrentGroup, including the 0 that restart sends.
	 */
	public static int t_curCircle;

	/**
	 * Three slots handed to FinishNormal and searched by returnTaskState; they start at zero, so a
	 * lookup for mission id 0 matches an empty slot.
	 */
	public int[] mSuccessfulTaskId;
	// 对总布局的引用最顶层的布局引用addView
	private ViewGroup mRootView;
	private Activity mActivity;

	/**
	 * 赛道信息
	 */
	private RaceInfo mRaceInfo;

	public CustomAnimation mCustomAnimation;

	private MyDialogGamePause mPauseDialog;
	private AssistDriveDialog mAssistDriveDialog;

	// 游戏界面的起始动画
	private Start mStartView;

	private String mMissionId;

	/**
	 * The player's own place, set only when updateRanking gets id -1; read by getRanking and by
	 * the normal finish screen.
	 */
	private int mRanking;
	/**
	 * Last count given to updateGoldNum, passed on to FinishGold when the gold finish screen is
	 * built.
	 */
	private long mGoldNum;
	private int mTotalGroup;

	private Race.RaceType mRaceType;

	private NormalRaceLayout mNormalRaceLayout;
	private GoldRaceLayout mGoldRaceLayout;
	
	private MyDialogGamePause.Builder builder;

	/**
	 * Set once a normal or gold finish screen is attached; while it is non-null, showPauseDialog
	 * opens nothing.
	 */
	private View mFinishLayout;

	/**
	 * 2D的布局
	 */
	private ViewGroup mGameView_2d;

	/**
	 * The fields must be set before init(), because init branches on mRaceType and finds views
	 * through mActivity.
	 */
	private GameViewManager(Activity activity, RaceInfo raceInfo) {
		mRaceInfo = raceInfo;
		mRaceType = raceInfo.getRaceType();
		mActivity = activity;
		init();
		mSuccessfulTaskId = new int[3];

		mMissionId = ReportHelper.getCurrentRaceName();
	}

	/**
	 * Only the first call builds an instance; later calls are ignored, even with another activity
	 * or RaceInfo, until release clears it.
	 */
	public static void createSingleton(Activity activity, RaceInfo raceInfo) {
		if (mGameViewManager == null) {
			mGameViewManager = new GameViewManager(activity, raceInfo);
		}
	}

	public static GameViewManager getInstance() {
		if (mGameViewManager == null) {
			throw new RuntimeException("should call GameViewManager.createSingleton() first!");
		}
		return mGameViewManager;
	}

	public static boolean isOk() {
		return mGameViewManager == null ? false : true;
	}
	
	/**
	 * 禁用按钮
	 */
	public void disableTouch(){
		// Gold races use their own layout; any value outside these four types throws.
		switch (mRaceType) {
		case NORMAL:
		case ELIMINATE:
		case TIMING:
			mNormalRaceLayout.disableButton();
			break;
		case GOLD:
			mGoldRaceLayout.disableButton();
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + mRaceType);
		}
	}
	/**
	 * Safe to call before or after the dialog is shown; dismiss is skipped only if the dialog was
	 * never created.
	 */
	public void dismissPauseDialog(){
		if (mPauseDialog != null) {
			mPauseDialog.dismiss();
		}
	}
	public void enableTouch(){
		switch (mRaceType) {
		case NORMAL:
		case ELIMINATE:
		case TIMING:
			mNormalRaceLayout.enableButton();
			break;
		case GOLD:
			mGoldRaceLayout.enableButton();
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + mRaceType);
		}
	}
	
	/**
	 * 释放所有引用
	 */
	public void release() {
		// mNormalRaceLayout is null in gold races, so item cooldowns are cleared only for
		// normal-layout races.
		if (mNormalRaceLayout != null) {
			mNormalRaceLayout.clearAllItemsCD();
		}
		
		// After this the static instance is gone, so getInstance throws until createSingleton runs
		// again.
		if (mGameViewManager != null) {
			mGameViewManager = null;
		}
		// The 2D layout is nulled before clearAllDiolags, so that method skips hiding the task
		// banner.
		mGameView_2d.removeAllViews();
		mGameView_2d = null;
		clearAllDiolags();
		mActivity = null;
		// clear2DView reads mRootView, so it has to run before mRootView is nulled on the next
		// line.
		clear2DView();
		mRootView = null;
		mCustomAnimation = null;
		mSuccessfulTaskId = null;
	}

	/**
	 * 重新开始
	 */
	public void restart() {
		// Calls the normal layout directly, then shows lap 0, speed 0 and time 0, and closes any
		// dialogs.
		mNormalRaceLayout.restart();
		updateCurrentGroup(0);
		Handler2D.updateSpeed(0);
		updateTime(0, 0);
		clearAllDiolags();
	}

	/**
	 * 显示2d布局
	 */
	public void show() {
		// Attaches the layout built in init; afterwards hide and reShow only switch its
		// visibility.
		mRootView.addView(mGameView_2d);
		Log.i("index", "添加布局完毕");
		
		
	}

	/**
	 * 隐藏2d布局
	 */
	public void hide() {
		
		mGameView_2d.setVisibility(View.GONE);
	}
	
	public void reShow() {
		mGameView_2d.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示被地雷锁定
	 */
	public void showAimedByMine() {
		mCustomAnimation.showAimedByMine();
	}

	/**
	 * 显示被导弹锁定
	 */
	public void showAimedByMissile() {
		mCustomAnimation.showAimedByMissile();
	}

	/**
	 * 显示箭头控制界面
	 * 
	 * @param show
	 */
	public void showControlArrow(boolean show) {
		switch (mRaceType) {
		case NORMAL:
		case ELIMINATE:
		case TIMING:
			mNormalRaceLayout.showControlArrow(show);
			break;
		case GOLD:
			mGoldRaceLayout.showControlArrow(show);
			break;
		default:
			break;
		}
	}

	/**
	 * 按比赛模式显示结束界面
	 */
	public void showFinish() {
		// Multiplayer races choose their screen by mulitType (0 means challenge, any other value
		// revenge); single-player races choose by race type.
		if (mRaceInfo.getRaceDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
			// 0 为挑战
			if (mRaceInfo.getRaceDescriptor().mulitType == 0) {
				showFinishChallenge();
			} else {
				showFinishRevenge();
			}

		} else {
			switch (mRaceType) {
			case NORMAL:
			case ELIMINATE:
			case TIMING:
				showFinishNormal();
				break;
			case GOLD:
				showFinishGold();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 金币比赛结束，显示结束界面
	 */
	public void showFinishGold() {
		// Finishing a gold race clears the gold guide flag.
		if (PlayerInfo.getInstance().mGoldGuide) {
			PlayerInfo.getInstance().mGoldGuide = false;
		}
		// Emptying the root first removes the race overlay, so the finish view fills the root by
		// itself.
		clear2DView();
		FinishGold finishGold = new FinishGold(mActivity, mGoldNum, mGoldRaceLayout.getRecordGoldNum());
		mFinishLayout = finishGold.showFinish();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		mRootView.addView(mFinishLayout, lp);

	}

	/**
	 * 显示自已受到超级炮弹攻击
	 */
	public void showGotHitByBig() {
		mCustomAnimation.showGotHitByBig();
		mCustomAnimation.showGotHitByBigAni();
	}

	/**
	 * 显示自已受到地雷攻击
	 */
	public void showGotHitByMine() {
		// Mine and missile hits both use the same hit animation.
		mCustomAnimation.showGotHitByMissileMine();
	}

	/**
	 * 显示自已受到导弹攻击
	 */
	public void showGotHitByMissle() {
		mCustomAnimation.showGotHitByMissileMine();
	}

	/**
	 * 显示地雷攻击他人
	 */
	public void showMineHit() {
		mCustomAnimation.showMineHit();
		mCustomAnimation.showItemNoticeMineWait();
	}

	/**
	 * 显示导弹攻击
	 */
	public void showMissileHit() {
		mCustomAnimation.showMissileHit();
		mCustomAnimation.showItemNoticeMissileWait();
	}

	/**
	 * 显示导弹被碰掉
	 */
	public void showMissileHitedOnly() {
		// Uses the same two animations as showMissileHit.
		mCustomAnimation.showMissileHit();
		mCustomAnimation.showItemNoticeMissileWait();
	}

	public void showAttributeTriggered(int attributeId, boolean missile, boolean defense, boolean speed, boolean mine,
			boolean big) {
	}

	/**
	 * 显示或隐藏名次
	 * 
	 * @param which
	 * @param shouldHide
	 */
	public void showOrHideRank(int which, boolean shouldHide) {
		// Only normal-layout races show ranks; a gold race throws.
		switch (mRaceType) {
		case NORMAL:
		case ELIMINATE:
		case TIMING:
			mNormalRaceLayout.showOrHideRank(which, shouldHide);
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + mRaceType);
		}
	}

	/**
	 * 显示游戏暂停对话框
	 */
	public void showPauseDialog() {
		// Audio pauses even when no dialog opens, for example while a finish screen is up or the
		// dialog is already showing.
		AudioPlayer.getSingleton().pause();
		if (mFinishLayout == null) {
			if (mPauseDialog == null || !mPauseDialog.isShowing()) {
				// The same single-player, non-gold test that decides in initPause whether the
				// restart button is added.
				if (mRaceInfo.getRaceDescriptor().mode == RaceDescriptor.RaceMode.SINGLE && mRaceType != Race.RaceType.GOLD) {
					updateTask();
				}
				mPauseDialog.show();

				// An interstitial ad is requested each time the dialog newly opens.
				Facade.Instance().showInterstitial(IAd.AD_POS.GAME_PAUSE, null);
			}
		}
	}

	/**
	 * 显示辅助驾驶对话框
	 */
	public void ShowAssistDriveDialog() {
		mAssistDriveDialog.show();
	}

	/**
	 * 显示开始界面
	 */
	public void showStartView() {
		// Touch stays disabled after this until enableTouch is called.
		disableTouch();
		showGuide();

	}

	/**
	 * 获得当前名次
	 * 
	 * @return
	 */
	public int getRanking() {
		return mRanking;
	}

	/**
	 * 显示任务完成提示
	 */
	public void showTaskSuccess(String taskDes) {
		// The banner is made visible and given an animation whose end listener hides it again, so
		// it disappears on its own after one run.
		final View task = mGameView_2d.findViewById(R.id.game_task);
		TextView taskDesTextView = (TextView) mGameView_2d.findViewById(R.id.game_task_text);
		taskDesTextView.setText(taskDes);
		task.setVisibility(View.VISIBLE);
		Animation taskAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.game_task);
		taskAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				task.setVisibility(View.GONE);
			}
		});
		task.setAnimation(taskAnimation);
		SoundPlayer.getSingleton().playSound(R.raw.task_successful);
	}

	/**
	 * 更新道具冷却时间
	 */
	public void updateColdTimeOfItems(int itemType, long ColdTime) {
		switch (mRaceType) {
		case NORMAL:
		case ELIMINATE:
		case TIMING:
			mNormalRaceLayout.updateColdTimeOfItems(itemType, ColdTime);
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + mRaceType);
		}
	}

	/**
	 * 更新倒计时
	 */
	public void updateCountdown(int remainTime) {
		// Only eliminate and timing races have a countdown; NORMAL and GOLD throw.
		switch (mRaceType) {
		case ELIMINATE:
		case TIMING:
			mNormalRaceLayout.updateCountdown(remainTime);
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + mRaceType);
		}

	}

	/**
	 * 更新当前圈数
	 */
	public void updateCurrentGroup(int group) {
		// The last-lap notice is shown only in NORMAL races. For example, with a total of 3,
		// updateCurrentGroup(3) shows it and 2 does not.
		if (mRaceType == Race.RaceType.NORMAL) {
			if (group == mTotalGroup) {
				mCustomAnimation.showLastNotice();
			}
		}
		t_curCircle = group;
	}

	/**
	 * 更新被淘汰的人数
	 */
	public void updateEliminated(int eliminatedNum) {
		// The elimination count exists only in eliminate and timing races; other types throw.
		switch (mRaceType) {
		case ELIMINATE:
		case TIMING:
			mNormalRaceLayout.updateEliminated(eliminatedNum);
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + mRaceType);
		}
	}

	/**
	 * 更新超时闪烁提示
	 */
	public void updateFlashTimeout(boolean beginFlash, boolean warning) {
		switch (mRaceType) {
		case ELIMINATE:
		case TIMING:
			mNormalRaceLayout.updateFlashTimeout(beginFlash, warning);
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + mRaceInfo);
		}
	}

	/**
	 * Stores the count for the gold finish screen before updating the gold display.
	 */
	public void updateGoldNum(long goldNum) {
		mGoldNum = goldNum;
		mGoldRaceLayout.updateGold(goldNum);
	}

	/**
	 * 更新比赛进度
	 */
	public void updateProgress(float prog, int id) {
		// Goes straight to the normal layout, with no race-type check.
		mNormalRaceLayout.updateProgress(prog, id);
	}

	/**
	 * 更新比赛名次
	 */
	public void updateRanking(int id, int ranking) {
		// Every racer's rank is sent to the layout, but only the player's own rank is cached.
		mNormalRaceLayout.updateRanking(id, ranking);
		// -1 表示玩家自己
		if (id == -1) {
			mRanking = ranking;
		}
	}

	public void updateRankingTotal(int total) {
	}

	/** 显示实时速度 */
	public void updateSpeed(int speed) {
		mNormalRaceLayout.updateSpeed(speed);
	}

	/**
	 * 显示比赛用时
	 */
	public void updateTime(long time, int status) {
		switch (mRaceType) {
		case NORMAL:
		case ELIMINATE:
		case TIMING:
			mNormalRaceLayout.updateTime(time, status);
			break;
		case GOLD:
			mGoldRaceLayout.updateGoldTime(time);
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + mRaceType);
		}

	}

	/**
	 * Keeps the instance copy for the last-lap check and the static copy for outside readers.
	 */
	public void updateTotalGroup(int num) {
		isSetted = true;
		mTotalGroup = num;
		t_mTotalGroup = num;
	}

	private void addFinishLayout2RootLayout() {
		// The finish screen is built from the cached ranking and the task ids completed in this
		// race.
		FinishNormal finishNoraml = new FinishNormal(mActivity, mRanking, mSuccessfulTaskId);
		mFinishLayout = finishNoraml.showFinish();
		mRootView.addView(mFinishLayout);
	}

	private void clear2DView() {
		mRootView.removeAllViews();
	}

	/**
	 * 清理所有对话框，按顺序释放
	 */
	private void clearAllDiolags() {
		// The finish view is only dereferenced here, not removed from the root; the task banner is
		// hidden only if the 2D layout still exists.
		if (mFinishLayout != null) {
			mFinishLayout = null;
		}
		if (mPauseDialog != null) {
			mPauseDialog.dismiss();
		}

		if (mGameView_2d != null) {
			View task = mGameView_2d.findViewById(R.id.game_task);
			task.setVisibility(View.GONE);
		}
	}

	public void clearFinishView() {
		// Removes whichever finish view was last attached from the root.
		mRootView.removeView(mFinishLayout);
	}

	// ///////////////////////////private//////////////////////////////////////////////////

	private void init() {
		// The cast requires R.id.view_2d to be a RelativeLayout.
		mRootView = (RelativeLayout) mActivity.findViewById(R.id.view_2d);
		mStartView = new Start(mActivity);
		switch (mRaceType) {
		case NORMAL:
		case ELIMINATE:
		case TIMING:
			initNormalRaceLayout(mRaceInfo);
			break;
		case GOLD:
			initGoldRaceLayout();
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + mRaceType);
		}

		// Built after the layout branch, then the pause dialog, which needs mRaceInfo and
		// mActivity.
		mCustomAnimation = new CustomAnimation(mActivity);
		initPause();
	}

	/**
	 * 初始化金币比赛布局
	 */
	private void initGoldRaceLayout() {
		mGoldRaceLayout = new GoldRaceLayout(mActivity);
		// The gold layout's view becomes the overlay that show attaches.
		mGameView_2d = (ViewGroup) mGoldRaceLayout.getView();

	}

	/**
	 * 初始化非金币比赛布局, 包括普通比赛，计时赛，淘汰赛布局
	 * @param raceInfo
	 */
	private void initNormalRaceLayout(RaceInfo raceInfo) {
		mNormalRaceLayout = new NormalRaceLayout(mActivity, raceInfo);

		// 获得2D布局
		mGameView_2d = (ViewGroup) mNormalRaceLayout.get2DView();
	}

	/**
	 * Blocks a second purchase prompt while one is open or billing is pending; every billing
	 * callback and the cancel button clear it.
	 */
	boolean isSending = false;

	private void notEnoughMondy() {
		if (isSending) {
			return;
		}
		isSending = true;
		SMSCallback bc = new SMSCallback() {

			@Override
			public void onBillingSuccess(String tradeId, String msg) {
				// On successful billing, 8,880,000 is added to the player's money and the profile
				// is saved.
				PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + 8880000);
				Init.save(mActivity);
				isSending = false;
			}

			@Override
			public void onBillingFail(String tradeId, int reason, String msg) {
				isSending = false;
			}

			@Override
			public void onUserOperCancel(String tradeId) {
				isSending = false;
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage("金币不足是否立即购买888万金币，只要8元点击确定即可拥有");
		builder.setCancelable(false);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Billing goes through Item.sendSMS with bc, whose callbacks clear isSending.
				Item.sendSMS(mActivity, 3, bc);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				isSending = false;
			}
		});
		builder.show();
	}

	private void restartGame_st1() {
		// In a matched activity with a positive price, the player must confirm first. If money is
		// below the price, for example 300 against a price of 500, the purchase prompt opens
		// instead; otherwise the restart goes ahead. Free or unmatched races restart at once.
		if (Handler3D.isMatch) {
			final ActInfo act = GameInfo.activites.get(Handler3D.actIndex);
			if (act.price > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setMessage("您参与的" + act.name + "正在进行中，重新开始将要扣除" + act.price + "金币");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (PlayerInfo.getInstance().getMoney() < act.price) {
							// 通知没有钱了
							notEnoughMondy();
						} else {
							restartGame_st2();
						}
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			} else {
				restartGame_st2();
			}
		} else {
			restartGame_st2();
		}
	}

	private void restartGame_st2() {
		// 重新开始
		WooUtils.mainThreadHandler.sendEmptyMessage(MessageHead.MSG_RESTART_GAME);
		mPauseDialog.dismiss();
		CarSpecialAttrbuteSystem.ClearMiracle();
		Handler2D.updateItemNum(Item.BIG_BOMB);
		
		// 清除首次任务标记
		mFirstMissionId = null;
	}

	/**
	 * 初始化暂停界面
	 */
	private void initPause() {
		
		builder = new MyDialogGamePause.Builder(mActivity);
		// Continue posts a resume message and closes the dialog.
		builder.setContinueButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 继续
				WooUtils.mainThreadHandler.sendEmptyMessage(MessageHead.MSG_RESUME_GAME);
				mPauseDialog.dismiss();
			}
		});
		// Only single-player, non-gold races get a restart button.
		if (mRaceInfo.getRaceDescriptor().mode == RaceDescriptor.RaceMode.SINGLE && mRaceType != Race.RaceType.GOLD) {
			builder.setAgainButton(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					restartGame_st1();// 重新
				}
			});
		}
		builder.setExitButton(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				quitInRacing();
			}
		});
		// The dialog is built from RaceInfo; the assist-drive dialog is created next to it.
		mPauseDialog = builder.create(mRaceInfo);
		mAssistDriveDialog = new AssistDriveDialog(mActivity);
	}

	private void quitInRacing() {
		// 清除首次任务标记
		mFirstMissionId = null;
		// 退出
		WooUtils.mainThreadHandler.sendEmptyMessage(MessageHead.MSG_RETURN_TO_SECLECT_MAP);
		// The exit message is posted before the dialog closes.
		mPauseDialog.dismiss();
	}

	/**
	 * 任务状态：1 本局已完成，2 之前已完成，0 未完成
	 */
	@SuppressWarnings("unused")
	private int returnTaskState(int missionId) {
		// First checks the ids completed in this race, which gives 1. If none match, it asks Util
		// using the current map id and index, which gives 2 or 0.
		for (int index = 0; index < mSuccessfulTaskId.length; ++index) {
			if (mSuccessfulTaskId[index] == missionId) {
				return 1;
			}
		}
		boolean isSuccess = Util.checkTheTaskIsSuccess(PlayerInfo.getInstance().MAP_ID,
				PlayerInfo.getInstance().MAP_ID_INDEX, missionId);
		return isSuccess ? 2 : 0;
	}
	
	private void showFinishRevenge() {
	}

	private void showFinishChallenge() {

	}

	private void showFinishNormal() {
		clear2DView(); // 隐藏所有游戏引擎相关
		clearAllDiolags();
		addFinishLayout2RootLayout();
	}

	/**
	 * 显示指导界面
	 */
	private void showGuide() {
		// On non-gold maps, the first race marks the first-time mission and saves the cleared
		// guide flag, so this happens once per saved profile.
		if (!Util.isGoldRace(PlayerInfo.getInstance().MAP_ID)) {
			if (PlayerInfo.getInstance().Guide) {
				mFirstMissionId = "第一次" + mMissionId;
				PlayerInfo.getInstance().Guide = false;
				Init.save(mActivity);
			}
		}

		showStartViewNow();
	}

	/**
	 * 显示开始界面及比赛提示
	 */
	private void showStartViewNow() {
		// A released manager has no activity, so the start view cannot be placed.
		if (mActivity == null) {
			throw new RuntimeException("GameViewManager.showStartViewNow: mActivity == null");
		}
		FrameLayout layout = (FrameLayout) mActivity.findViewById(R.id.game_start);

		if (layout == null) {
			throw new RuntimeException("GameViewManager.showStartViewNow: layout == null");
		}

		// Emptying the container first keeps a single start view in it, even after a restart.
		layout.removeAllViews();

		mStartView.setVisibility(View.VISIBLE);
		layout.addView(mStartView);

		// The start notice image depends on the race type; NORMAL multiplayer uses the challenge
		// image, and GOLD shows none.
		switch (mRaceType) {
		case NORMAL:
			if(mRaceInfo.getRaceDescriptor().mode == RaceDescriptor.RaceMode.MULIT){
				mCustomAnimation.showSuccessNotice(R.drawable.game_tishi_challenge);
			}else{
				mCustomAnimation.showSuccessNotice(R.drawable.game_tishi);
			}
			break;
		case ELIMINATE:
			mCustomAnimation.showSuccessNotice(R.drawable.game_tishi_eliminate);
			break;
		case TIMING:
			mCustomAnimation.showSuccessNotice(R.drawable.game_tishi_timing);
			break;
		case GOLD:
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + mRaceType);
		}
	}

	// ==========================任务系统==========================

	/**
	 * 首次引导时的任务标记，重新开始或退出时清空
	 */
	private String mFirstMissionId = null;

	private void updateTask() {}
	
	@SuppressLint("ResourceAsColor")
	private void updateTaskDate(View bg, TextView desText, View signView, View cup, TextView num,
			ViewGroup prizeLayout, int taskState) {
		// The states match returnTaskState: 2 (done before) greys the text and hides the prize; 0
		// and 1 leave the views as they are; any other value throws.
		switch (taskState) {
		case 0:
			break;
		case 1:
		
			break;
		case 2:
			
			desText.setTextColor(R.color.gray);
			prizeLayout.setVisibility(View.INVISIBLE);
			break;
		default:
			throw new RuntimeException("this is error! taskState=" + taskState);
		}
	}

	public void updateItemNum(int itemType) {
		// The null check lets gold races ignore item count updates.
		if (mNormalRaceLayout != null) {
			mNormalRaceLayout.updateItemNum(itemType);
		}
	}
}
