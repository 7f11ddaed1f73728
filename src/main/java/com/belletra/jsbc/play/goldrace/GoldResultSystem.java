/*
 * Ends the gold race when the remaining race time reaches zero. update pauses the game once and
 * queues showFinishDialog on the game view's thread. That leads to doFinish, which reports mission
 * completion, sets the race to FINISH, shows the finish view and uploads the prize times
 * PRIZE_MULIT. The class also holds billing flows for extra time (code 4) and double prize (code
 * 5): a successful add-time purchase resumes play through continueGame, and the other outcomes end
 * in doFinish. handleItemUsageRecord turns the item usage counts from query 140 into a saved
 * record.
 */
package com.belletra.jsbc.play.goldrace;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.config.AppConfig;
import com.belletra.jsbc.main.DataEyeSDK;
import com.belletra.jsbc.net.GameNet;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.components.ComPrize;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.save.PersisitenceHelper;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import mhn.sdk.minterface.SMSCallback;

public class GoldResultSystem extends RaceGameSystem {
	/**
	 * Guards against starting the finish sequence twice. continueGame and a successful add-time
	 * purchase clear it so the next timeout can finish again.
	 */
	private boolean mIsFinishing;
	private Race mRace;
	private GameEntity mPlayerCar;
	/**
	 * Only set for a first play, and cleared in doFinish so that report is made once.
	 */
	private String mFirstMissionId = null;
	private String mMissionId;

	public GoldResultSystem(Race race) {
		super(race.getGameContext());
		mRace = race;
		mMissionId = ReportHelper.getCurrentRaceName();
		if (race.getRaceData().isFirstPlay()) {
			mFirstMissionId = "第一次" + mMissionId;
		}
		mPlayerCar = race.getRaceData().playerCar;
	}

	public void onDestroy() {
		super.onDestroy();
		mRace = null;
	}

	public void reset() {
		super.reset();
		enable();
	}

	public void update(long delta) {
		if (!mIsFinishing) {
			if (mRace.getRaceContext().getRaceLeftTime() <= 0) {
				mIsFinishing = true;
				getGameContext().getGameController().pauseGameInGLThread();
				// The pause happens on the current thread, while the finish work is queued onto
				// the game view's event queue.
				getGameContext().getGameView().queueEvent(new Runnable() {
					@Override
					public void run() {
						showFinishDialog();
					}
				});
			}
		}
	}

	private void buyItemAddTime() {
		// When billing pop-ups are off, extra time is granted at once without any purchase.
		if (!AppConfig.popWin) {
			continueGame();
		} else {
			SMSCallback bc = new SMSCallback() {

				@Override
				public void onUserOperCancel(String type) {
					getGameContext().getGameView().queueEvent(new Runnable() {
						@Override
						public void run() {
							doFinishInMainThread();
						}
					});
				}

				@Override
				public void onBillingSuccess(String type, String text) {
					mIsFinishing = false;
					continueGame();
					Toast.makeText(getGameContext().getContext(), text,
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onBillingFail(String type, int result, String text) {
					getGameContext().getGameView().queueEvent(new Runnable() {
						@Override
						public void run() {
							doFinishInMainThread();
							Toast.makeText(getGameContext().getContext(), text,
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			};

			// The result arrives through the callback: cancel or failure finishes the race, and
			// success continues it.
			Item.sendSMS(getGameContext().getContext(), 4, bc);
		}

	}

	private void buyItemDoublePrize() {
		SMSCallback bc = new SMSCallback() {

			@Override
			public void onUserOperCancel(String type) {
				doFinishInMainThread();
			}

			@Override
			public void onBillingSuccess(String type, String text) {
				// Raised before finishing so the upload in doFinish already uses the doubled
				// multiplier.
				GoldRace.PRIZE_MULIT += 1;
				doFinishInMainThread();
				Toast.makeText(getGameContext().getContext(), text,
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onBillingFail(String type, int result, String text) {
				doFinishInMainThread();
				Toast.makeText(getGameContext().getContext(), text,
						Toast.LENGTH_SHORT).show();
			}
		};

		Item.sendSMS(getGameContext().getContext(), 5, bc);
	}

	private void continueGame() {
		mIsFinishing = false;
		// Builds a GOLD_ADD_TIME usage from the player on itself and passes it to
		// Handler3D.useItem, then resumes the paused game.
		ItemUsageInfo info = new ItemUsageInfo();
		info.who = mPlayerCar;
		info.toWho = mPlayerCar;
		info.type = Item.GOLD_ADD_TIME;
		Handler3D.useItem(info);
		Handler3D.resumeGame();
	}

	private void doFinish() {
		if(mFirstMissionId != null){
			DataEyeSDK.onCompleted(mFirstMissionId);
		}
		DataEyeSDK.onCompleted(mMissionId);
		mFirstMissionId = null;
		mRace.setState(Race.State.FINISH);
		
		Handler2D.showRaceFinishView();
		
		uploadResult();
	}

	private void uploadResult() {
		ComPrize prize = (ComPrize) mPlayerCar
				.getComponent(Component.ComponentType.PRIZE);
		// The uploaded score is the prize times the multiplier, e.g. 5000 with PRIZE_MULIT 2
		// uploads 10000.
		GameNet.getInstance().uploadScroe(getGameContext().getContext(),
				PlayerInfo.getInstance().MAP_ID, 1, 0,
				mRace.getRaceContext().getRaceTime(),
				prize.getPrize() * GoldRace.PRIZE_MULIT);
	}

	/**
	 * Despite the name, doFinish runs on the game view's event queue, not the Android main thread.
	 */
	private void doFinishInMainThread() {
		getGameContext().getGameView().queueEvent(new Runnable() {
			@Override
			public void run() {
				doFinish();
			}
		});
	}

	private void showDoublePrize() {
		// The offer is shown only with pop-ups enabled and outside match mode. Otherwise the race
		// finishes directly.
		if (AppConfig.popWin && !Handler3D.isMatch) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					RuntimeGameInfo.getInstance().getGameActivity());
			ComPrize prize = (ComPrize) mPlayerCar
					.getComponent(Component.ComponentType.PRIZE);
			// The quoted value uses the multiplier after one more purchase, e.g. prize 5000 with
			// PRIZE_MULIT 1 shows 10000.
			builder.setMessage("当前所得金币" + prize.getPrize() + "，购买翻倍道具，即可翻倍，价值"
					+ prize.getPrize() * (GoldRace.PRIZE_MULIT + 1) + "，机不可失，是否立刻翻倍?");

			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					buyItemDoublePrize();
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					getGameContext().getGameView().queueEvent(new Runnable() {
						@Override
						public void run() {
							doFinishInMainThread();
						}
					});
				}
			});

			builder.setOnKeyListener(new DialogInterface.OnKeyListener() {

				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Consuming every key, back included, together with setCancelable(false),
					// leaves the two buttons as the only way to close the dialog.
					return true;
				}
			});

			// Android dialogs must be created and shown on the main thread, so building and
			// showing are posted to its handler.
			WooUtils.mainThreadHandler.post(new Runnable() {
				@Override
				public void run() {
					Dialog dialog = builder.create();
					dialog.setCancelable(false);
					dialog.show();
				}
			});
		} else {
			getGameContext().getGameView().queueEvent(new Runnable() {
				@Override
				public void run() {
					doFinishInMainThread();
				}
			});
		}
	}

	private void showFinishDialog() {
		// Goes straight to finishing; no dialog is shown on this path.
		getGameContext().getGameView().queueEvent(new Runnable() {
			@Override
			public void run() {
				doFinishInMainThread();
			}
		});
	}

	private void handleItemUsageRecord() {
		// Built as ";type-count" for each non-null slot, e.g. types 3 and 4 used 2 and 1 times
		// give ";3-2;4-1". Nothing is saved for other race types.
		String total = "";

		Race.RaceType raceType = RuntimeGameInfo.getInstance().getRaceInfo()
				.getRaceType();

		if (raceType == Race.RaceType.GOLD) {
			EquipItemInfo.EquipItem[] usages = (EquipItemInfo.EquipItem[]) mRace.query(
					140, null);
			if (usages != null && usages.length > 0) {
				for (int i = 0; i < usages.length; i++) {
					if (usages[i] != null) {
						total += (";" + usages[i].type + "-" + usages[i].num);
					}
				}
			}

			PersisitenceHelper.getSingleton().updateRace(
					(int) PersisitenceHelper.getSingleton()
							.getUserBehaviorTodayId(), raceType.ordinal());
			PersisitenceHelper.getSingleton().saveUserBehaviorSingle(
					raceType.ordinal(), total, null, 0L);

		}
	}
}
