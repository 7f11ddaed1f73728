/*
 * Builds the in-race pause dialog. create stores the race info, loads the pause layout into a new
 * MyDialogGamePause, styles its exit, again and continue buttons, hides the again button for gold
 * single races, and wires the listeners set earlier on the builder. A separate button opens an
 * interstitial ad. Private builder helpers cover SMS purchases of item bundles and of automatic
 * steering, each crediting PlayerInfo and saving through Init.save on success, plus an
 * item-to-image lookup.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.h.a.z.u.Facade;
import com.h.a.z.u.ad.IAd;
import com.tortebex.game.car.online.R;
import com.belletra.gui.customview.ImageButton3;
import com.belletra.jsbc.net.GameInfo;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RaceInfo;
import com.belletra.jsbc.play.data.RuntimeGameInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.view2d.challenge.ChallengePrize;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import mhn.sdk.minterface.SMSCallback;

public class MyDialogGamePause extends MyDialog {

	public MyDialogGamePause(Context context) {
		super(context);
	}

	@Override
	protected void onSetContent(LayoutInflater inflater) {

	}

	/**
	 * Setters only record listeners, so they must all be called before create, which reads them
	 * once when wiring the layout.
	 */
	public static class Builder {
		Context context;
		int giftType; // 0小礼包 1大礼包
		View.OnClickListener giftOnClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public MyDialogGamePause create(RaceInfo raceInfo) {
			// Must be assigned before setView, which reads the descriptor and race type from it; a
			// null raceInfo fails there.
			mRaceInfo = raceInfo;
			MyDialogGamePause dialog = new MyDialogGamePause(context);
			setView(dialog);

			// This button is always shown in the pause dialog and opens an interstitial at the
			// GAME_CUSTOM position with no callback.
			ImageButton ibtnStartDouble = (ImageButton) layout.findViewById(R.id.btn_gamepause_nor_fz);
			ibtnStartDouble.setVisibility(View.VISIBLE);
			ibtnStartDouble.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Facade.Instance().showInterstitial(IAd.AD_POS.GAME_CUSTOM, null);
				}
			});

			// A button whose listener was never set gets no click handler from this builder.
			if (continueButtonClickListener != null) {
				layout.findViewById(R.id.dialog_game_continue).setOnClickListener(continueButtonClickListener);
				dialog.dismiss();
			}
			if (againButtonClickListener != null) {
				layout.findViewById(R.id.dialog_game_again).setOnClickListener(againButtonClickListener);
				dialog.dismiss();
			}

			if (exitButtonOnClickListener != null) {
				layout.findViewById(R.id.dialog_game_exit).setOnClickListener(exitButtonOnClickListener);
			}

			return dialog;
		}

		/**
		 * Decor view of the last dialog built; getView returns null until create has run.
		 */
		private View layout;

		public View getView() {
			return layout;
		}

		private View.OnClickListener continueButtonClickListener;
		private View.OnClickListener againButtonClickListener;
		private View.OnClickListener exitButtonOnClickListener;

		private ImageButton btn_gift;
		private RaceInfo mRaceInfo;

		public Builder setAgainButton(final View.OnClickListener listener) {
			this.againButtonClickListener = listener;
			return this;
		}

		public Builder setContinueButton(final View.OnClickListener listener) {
			this.continueButtonClickListener = listener;
			return this;
		}

		public Builder setExitButton(final View.OnClickListener listener) {
			this.exitButtonOnClickListener = listener;
			return this;
		}

		public Builder setGiftButton(final View.OnClickListener listener) {
			this.giftOnClickListener = listener;
			return this;
		}

		/**
		 * Maps an item code to its icon drawable. Besides the Item constants, four literal codes
		 * map to award images, and any other value throws a RuntimeException naming the index.
		 */
		private int getImgResId(int index) {
			int imageId;
			switch (index) {
			case Item.MISSILE:
				imageId = R.drawable.game_normal_missile;
				break;
			case Item.MINE:
				imageId = R.drawable.game_dilei;
				break;
			case Item.DEFENSE:
				imageId = R.drawable.game_dunpai;
				break;
			case Item.SPEED_UP:
				imageId = R.drawable.game_jiasu;
				break;
			case Item.BIG_BOMB:
				imageId = R.drawable.award_bigbomb;
				break;
			case 30:
				imageId = R.drawable.award_fair;
				break;
			case 31:
				imageId = R.drawable.award_crazy;
				break;
			case 33:
				imageId = R.drawable.award_cool;
				break;
			case 34:
				imageId = R.drawable.award_greedy;
				break;
			case Item.OIL:
				imageId = R.drawable.award_oilbox;
				break;
			default:
				throw new RuntimeException("not find index==" + index);
			}
			return imageId;
		}

		private void initChallengePrize() {
			ChallengePrize[] prizes = RuntimeGameInfo.getInstance().getcChallengeRaceInfo().prize;
			int i = 0;
			for (; i < prizes.length; i++) {
				if (prizes[i].type == 0)
					break;
			}
		}

		/**
		 * Charges SMS code 10 for giftType 0 and 11 for any other value. On success the small
		 * bundle adds 5,880,000 money, two each of items 1 to 4 and one of item 5. The large one
		 * adds 20,000,000 money, five each of items 1 to 4 and three of item 5. For example,
		 * 1,000,000 money becomes 6,880,000 after a small bundle. Failure and cancel change
		 * nothing.
		 */
		private void buyGift() {
			SMSCallback bc = new SMSCallback() {

				@Override
				public void onBillingFail(String arg0, int arg1, String arg2) {
				}

				@Override
				public void onBillingSuccess(String arg0, String arg1) {
					int cmoney = 0;
					if (giftType == 0) {
						cmoney += 5880000;
						DialogTools.addItem(1, 2);
						DialogTools.addItem(2, 2);
						DialogTools.addItem(3, 2);
						DialogTools.addItem(4, 2);
						DialogTools.addItem(5, 1);
					} else {
						cmoney += 20000000;
						DialogTools.addItem(1, 5);
						DialogTools.addItem(2, 5);
						DialogTools.addItem(3, 5);
						DialogTools.addItem(4, 5);
						DialogTools.addItem(5, 3);
					}
					int temp = PlayerInfo.getInstance().getMoney();
					PlayerInfo.getInstance().setMoney(temp + cmoney);
					// Persist the new balance and items, then flag GameInfo so the shown counts
					// are refreshed.
					Init.save(context);
					GameInfo.needUodateAllNum = true;

				}

				@Override
				public void onUserOperCancel(String arg0) {
				}
			};

			if (giftType == 0) {
				Item.sendSMS(null, 10, bc);
			} else {
				Item.sendSMS(null, 11, bc);
			}
		}

		private void initPauseView() {
			// Each view build resets the bundle choice to the small one.
			giftType = 0;
			
			// These ids are cast to ImageButton3, so the layout must use that class for all three
			// buttons; setBG takes the normal and pressed images.
			ImageButton3 btn_exit = (ImageButton3) layout.findViewById(R.id.dialog_game_exit);
			btn_exit.setBG(R.drawable.pause_btn_exit, R.drawable.pause_btn_exit_p);
			
			ImageButton3 btn_again = (ImageButton3) layout.findViewById(R.id.dialog_game_again);
			btn_again.setBG(R.drawable.pause_btn_rg, R.drawable.pause_btn_rg_p);
			
			ImageButton3 btn_continue = (ImageButton3) layout.findViewById(R.id.dialog_game_continue);
			btn_continue.setBG(R.drawable.pause_btn_cg, R.drawable.pause_btn_cg_p);
		}

		private void setView(Dialog dialog) {
			// The content view must be set before the decor view is fetched, since every later
			// findViewById lookup runs on it.
			dialog.setContentView(R.layout.dialog_game_pause);
			layout = dialog.getWindow().getDecorView();

			initPauseView();

			// 再来一局按钮
			ImageButton3 imgbtn_recover = (ImageButton3) layout.findViewById(R.id.dialog_game_again);
			RaceDescriptor raceDescriptor = mRaceInfo.getRaceDescriptor();

			// 判断有是否有2人快速赛
			switch (raceDescriptor.mode) {
			case SINGLE: {
				if (mRaceInfo.getRaceType() == Race.RaceType.GOLD) {
					imgbtn_recover.setVisibility(View.INVISIBLE);
				} else {
					imgbtn_recover.setVisibility(View.VISIBLE);
				}
			}
				break;
			case MULIT:
				break;
			default: {
				throw new RuntimeException("not find the kind of gameType");
			}
			}
		}

		/**
		 * Turns the shared button into an offer for automatic steering. OK sends SMS code 13, a
		 * failure toasts the billing message, and Cancel only closes the prompt.
		 */
		private void initAutoMove() {
			final ImageButton ibtnStartDouble = (ImageButton) layout.findViewById(R.id.btn_gamepause_nor_fz);
			ibtnStartDouble.setVisibility(View.VISIBLE);
			ibtnStartDouble.setBackgroundResource(R.drawable.autoc);
			ibtnStartDouble.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View view) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setMessage("Fully automatic 360 degrees auxiliary driving, the maximum possible to avoid hitting the lane, just 1000000 gold coins can be permanently owned");
					builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							SMSCallback bc = new SMSCallback() {

								@Override
								public void onBillingFail(String arg0, int arg1, String arg2) {
									Toast.makeText(context, arg2, Toast.LENGTH_SHORT).show();
								}

								@Override
								public void onBillingSuccess(String arg0, final String arg1) {
									final View v = view;
									// View.post runs the flag, save, toast and hiding of the
									// button on the UI thread, where the button's visibility may
									// be changed.
									v.post(new Runnable() {
										@Override
										public void run() {
											PlayerInfo.getInstance().setAutoMove(1);
											Init.save(context);
											Toast.makeText(context, arg1, Toast.LENGTH_SHORT).show();
											ibtnStartDouble.setVisibility(View.INVISIBLE);
										}
									});
								}

								@Override
								public void onUserOperCancel(String arg0) {
								}
							};

							Item.sendSMS(null, 13, bc);
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.show();
				}
			});
		}
	}
}
