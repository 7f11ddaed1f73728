/*
 * Builds and runs the end-of-race result screen and its in-game purchase offers. The constructor
 * does all the bookkeeping up front: it decides win or loss from the ranking, works out the gold
 * prize, credits and saves it, unlocks the next scene on a win, and wires the bottom buttons.
 * showFinish then plays a chain of animations in which each step's end listener starts the next:
 * ranking badge, top text and gold digits, centre panel, bottom bar, and on a win a gold counter.
 * The counter runs on a worker thread in lock-step with the UI thread until mIsOver is set.
 * Purchases go through SMSCallback billing and update PlayerInfo, which Init.save persists.
 */
package com.belletra.jsbc.view2d.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.h.a.z.u.Facade;
import com.h.a.z.u.ad.IAd;
import com.tortebex.game.car.online.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.util.WooUtils;
import com.belletra.jsbc.constant.MessageHead;
import com.belletra.jsbc.net.ActInfo;
import com.belletra.jsbc.net.GameInfo;
import com.belletra.jsbc.net.GameNet;
import com.belletra.jsbc.play.CarSpecialAttrbuteSystem;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.play.item.data.PayItem;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.challenge.MainControl;
import com.belletra.jsbc.view2d.dialog.DialogTools;
import com.belletra.jsbc.view2d.dialog.MyDialog3Button;
import com.belletra.jsbc.view2d.dialog.MyDialog3ButtonText;
import com.belletra.jsbc.view2d.dialog.MydialogGift;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.Map;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

import java.lang.reflect.Field;
import java.util.Random;

import mhn.sdk.minterface.SMSCallback;

public class FinishNormal {

	private ViewGroup mFinishLayout;

	private Activity mActivity;

	/**
	 * Finishing place; 1 to 3 counts as a win, while 0 or anything above 3 is a loss.
	 */
	private int mRanking;
	/**
	 * Ids of tasks completed in this race, searched by returnTaskState.
	 */
	private int[] mSuccessFulTaskId;
	private boolean mIsWin;
	/**
	 * Value the counter currently shows; -1 means counting has not started, so the first
	 * calcGoldToShow step shows 0.
	 */
	private int mGold = -1;
	/**
	 * Prize computed once in handlerPrize; it is already credited before any animation runs, so
	 * the counter is display only.
	 */
	private int mGoldNum;
	/**
	 * Number of digit image slots; finishGoldNum adds to it rather than assigning, so only
	 * resetResult brings it back to 0.
	 */
	private int mGoldDigitCount;
	/**
	 * Shared by the counting thread and the UI thread; once true, the counter loop stops at its
	 * next check. The counter sets it itself, and so do every finish-screen button and the
	 * double-reward confirmation.
	 */
	private boolean mIsOver;

	private View menu;
	private View again;
	private View third;
	/**
	 * Chooses between the two bundles in buyGift; 0 selects the smaller one.
	 */
	private int giftType;

	/**
	 * Set when the player cancels the test-drive purchase; it makes "again" re-enter the race and
	 * "third" switch to GameInfo.getGoodestCar().
	 */
	private boolean needReEntryGame = false;
	private AlertDialog mFeeDialog;

	/**
	 * All setup runs here, including crediting the prize and saving, so each construction credits
	 * the gold once.
	 */
	public FinishNormal(Activity activity, int ranking, int[] successfulTaskId) {
		mActivity = activity;
		mRanking = ranking;
		mSuccessFulTaskId = successfulTaskId;
		baseHandler();
	}

	/**
	 * Shows the win or loss header and starts that branch's animation chain; on the win path
	 * everything after this runs later from animation callbacks.
	 */
	public void normalFinish() {
		if (mIsWin) {
			mFinishLayout.findViewById(R.id.finish_top_content_win).setVisibility(View.VISIBLE);
			showWinAnim();
		}
		else {
			mFinishLayout.findViewById(R.id.finish_top_content_lost).setVisibility(View.VISIBLE);
			showLostAnim();
		}
	}

	/**
	 * Returns the counter state to its start so a new count begins at 0; the digit views are left
	 * untouched.
	 */
	public void resetResult() {
		mGoldDigitCount = 0;
		mIsOver = false;
		mGold = -1;
	}

	/**
	 * Returns the inflated root, which was created with no parent, for the caller to attach.
	 */
	public View showFinish() {
		finishShowWinOrLost();

		// 测试驾车
		doTestDrive();

		return mFinishLayout;
	}

	/**
	 * Credits the whole prize at once and saves, independent of how far the counter animation
	 * gets.
	 */
	private void addGold() {
		PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + mGoldNum);

		Init.save(mActivity);
	}

	private void baseHandler() {

		// For example, ranking 2 is a win, while ranking 0 or 4 is a loss.
		if (mRanking != 0 && mRanking <= 3)
			mIsWin = true;
		else
			mIsWin = false;

		// Order matters: the prize must exist before addGold, and the layout must be inflated
		// before initClick looks up the buttons.
		handlerPrize();
		initLayout();
		// Loads the notice on a separate thread so the network call stays off the UI thread.
		new Thread() {
			public void run() {
				GameNet.getInstance().loadPublicNotice();
			};
		}.start();

		PlayerInfo.recordRacking(mRanking);
		addGold();
		initClick();
		openNextScene();
		
		//展示插屏广告
		Facade.Instance().showInterstitial(IAd.AD_POS.GAME_PASSLEVEL, null);
	}

	private void openNextScene() {
		if (mIsWin) {
			// 开启下一场景地图
			Util.unLockMap(MainControl.curSceneID + 1);
			Init.save(mActivity);
		}
	}

	/**
	 * 计算该显示的奖励金额
	 * 
	 * @param gold
	 *            金额
	 */
	private void calcGoldToShow(int gold) {
		// Advances the shown value by 888 per tick and clamps it to the prize. For a prize of 2000
		// the ticks give 0, 888, 1776, then 2664, which is clamped to 2000 and ends the count. A
		// prize of 0 ends on the first tick.
		if (mGold == -1)
			mGold = 0;
		else
			mGold += 888;

		if (mGold >= gold) {
			mGold = gold;
			mIsOver = true;
		}
	}

	/**
	 * On a win, gold counting starts only after the bottom bar has finished sliding in.
	 */
	private void finishBottomAnim() {

		finishInitBottomButton();

		final View view = mFinishLayout.findViewById(R.id.finish_bottom);
		view.setVisibility(View.VISIBLE);

		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.finish_bottom);
		view.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (mIsWin) {
					goldNumUpdateAnim();
				}
			}
		});
	}

	private void finishChangeBottomThirdBG() {

	}

	/**
	 * Creates the digit slots before the prize panel scales in; the centre panel appears when the
	 * scale ends.
	 */
	private void finishGoldAnim1() {
		Log.i("finish", "finishGoldAnim1()");
		final View prize = mFinishLayout.findViewById(R.id.finish_top_prize);

		finishGoldNum();

		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.finish_y_scale);
		prize.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				prize.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				showCenter();
			}
		});
	}

	/**
	 * Counts decimal digits by repeated division: 2000 becomes 200, 20, 2 and then 0, which is
	 * four slots. A prize of 0 gives no slots. Every slot after the first gets a -10 left margin
	 * so it overlaps its neighbour, and each starts out showing zero.
	 */
	private void finishGoldNum() {
		ViewGroup view = (ViewGroup) mFinishLayout.findViewById(R.id.finish_gold_layout);
		view.removeAllViews();

		int tmp = mGoldNum;
		while (tmp > 0) {
			tmp /= 10;
			mGoldDigitCount++;
		}

		for (int i = 0; i < mGoldDigitCount; i++) {
			ImageView iv = new ImageView(mActivity);
			iv.setBackgroundResource(R.drawable.gold_num_0);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(-10, 0, 0, 0);
			if (i != 0)
				iv.setLayoutParams(lp);
			view.addView(iv);
		}
	}

	private void finishInitBottomButton() {
		finishChangeBottomThirdBG();
	}

	/**
	 * Runs only on a win and is reached from the counter's completion step.
	 */
	private void finishLightAndStar() {
		if (mIsWin) {
			mFinishLayout.findViewById(R.id.finish_light_star_layout).setVisibility(View.VISIBLE);
			finishLightAnim();
			finishStarAnim();
		}
	}

	/**
	 * Once the scale-in ends, the view switches to the challenge_enhance animation and feeDialog
	 * is called.
	 */
	private void finishLightAnim() {
		final View view = mFinishLayout.findViewById(R.id.finish_foguang);

		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.scale_zero_to_one);
		view.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.challenge_enhance);
				view.startAnimation(anim);

				feeDialog();
			}
		});
	}

	/**
	 * Only places 1 to 3 have a badge and any other value throws, so this is reached only through
	 * the win path, where mIsWin guarantees 1 to 3. When the badge animation ends, it plays a
	 * sound, shows the top text and starts the gold animation.
	 */
	private void finishRankingAnim() {
		final ImageView view = (ImageView) mFinishLayout.findViewById(R.id.ranking);
		switch (mRanking) {
		case 1:
			view.setBackgroundResource(R.drawable.finish_no1);
			break;
		case 2:
			view.setBackgroundResource(R.drawable.finish_no2);
			break;
		case 3:
			view.setBackgroundResource(R.drawable.finish_no3);
			break;
		default:
			throw new RuntimeException("名次错误: " + mRanking);
		}

		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.finish_ranking);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				SoundPlayer.getSingleton().playSound(R.raw.finish_ranking_anim_voice);
				finishTopText();
				finishGoldAnim1();
			}
		});
		view.startAnimation(anim);
	}

	private void doTestDrive() {
		Handler3D.testDriveCar8 =false;
		if (Handler3D.testDriveCar8) {
			Handler3D.testDriveCar8 = false;

			// Cancelling sets needReEntryGame, which changes what the "again" and "third" buttons
			// do next.
			SMSCallback callback = new SMSCallback() {

				@Override
				public void onUserOperCancel(String arg0) {
					needReEntryGame = true;
				}

				@Override
				public void onBillingSuccess(String arg0, String arg1) {
					final MyDialog3ButtonText mPkGiftDialog = new MyDialog3ButtonText(mActivity);
					mPkGiftDialog.findViewById(R.id.dialog_left_button).setVisibility(View.INVISIBLE);
					mPkGiftDialog.findViewById(R.id.dialog_right_button).setVisibility(View.INVISIBLE);
					ImageView iv = (ImageView) mPkGiftDialog.findViewById(R.id.dialog_center_button);
					iv.setVisibility(View.VISIBLE);

					String msg = "恭喜你拥有了完美座驾：法拉利。美好享受从现在开始";
					mPkGiftDialog.setText(msg);
					mPkGiftDialog.setOnClickListener(MyDialog3Button.Button.CENTER, new
					View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) { 
					mPkGiftDialog.dismiss();
					
					}
				});
				mPkGiftDialog.show();

				}

				@Override
				public void onBillingFail(String arg0, int arg1, String arg2) {

				}
			};

			MydialogGift dialog = new MydialogGift(mActivity);
			dialog.setType((byte) 4);
			dialog.setCallBack(callback);
			dialog.show();
		}
	}

	/**
	 * Plays the win or loss sound, then may offer an auto-drive purchase, then starts the result
	 * animation.
	 */
	private void finishShowWinOrLost() {
		if(mIsWin)
			SoundPlayer.getSingleton().playSound(R.raw.win);
		else
			SoundPlayer.getSingleton().playSound(R.raw.lost);

		Random random = new Random();

		// nextInt(100) gives 0 to 99, so m takes the values 0, 1 and 2 with 34, 33 and 33
		// outcomes. Only m == 1 shows the auto-drive button, and only if it is not owned yet.
		int m = Math.abs(random.nextInt(100) % 3);
		if (m == 0) {
			PlayerInfo.getInstance().getBuyDoublePlayerGift();
		} else if (m == 1) {
			if (PlayerInfo.getInstance().getAutoMove() == 0)
				initAutoMove();
		}

		normalFinish();
	}

	/**
	 * Item codes: 1 missile, 2 mine, 3 defense, 4 speed-up, 5 big; any other code throws. The
	 * count changes in memory only, and the caller saves.
	 */
	private void addItem(int item, int num) {
		switch (item) {
		case 1:
			PlayerInfo.getInstance().setItemMissile(PlayerInfo.getInstance().getItemMissile() + num);
			break;
		case 2:
			PlayerInfo.getInstance().setItemMine(PlayerInfo.getInstance().getItemMine() + num);
			break;
		case 3:
			PlayerInfo.getInstance().setItemDefense(PlayerInfo.getInstance().getItemDefense() + num);
			break;
		case 4:
			PlayerInfo.getInstance().setItemSpeedUp(PlayerInfo.getInstance().getItemSpeedUp() + num);
			break;
		case 5:
			PlayerInfo.getInstance().setItemBig(PlayerInfo.getInstance().getItemBig() + num);
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + item);
		}
	}

	/**
	 * Reuses the ibtnStartDouble slot. A successful purchase hides the button and sets
	 * GameInfo.needUodateAllNum so item counts refresh.
	 */
	private void initczgift() {
		final ImageButton ibtnStartDouble = (ImageButton) mFinishLayout.findViewById(R.id.ibtnStartDouble);
		ibtnStartDouble.setVisibility(View.VISIBLE);
		ibtnStartDouble.setBackgroundResource(R.drawable.btn_czgift);
		ibtnStartDouble.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				SMSCallback callback = new SMSCallback() {

					@Override
					public void onUserOperCancel(String arg0) {

					}

					@Override
					public void onBillingSuccess(String arg0, String arg1) {
						ibtnStartDouble.setVisibility(View.INVISIBLE);
						
						GameInfo.needUodateAllNum = true;
					}

					@Override
					public void onBillingFail(String arg0, int arg1, String arg2) {
					}
				};

				MydialogGift mg = new MydialogGift(mActivity);

				mg.setType((byte) 0);
				mg.setCallBack(callback);
				mg.show();
			}

		});
	}

	/**
	 * The confirm button bills code 13. On success, the unlock, the save and hiding the button are
	 * posted through view.post so they run on the UI thread.
	 */
	private void initAutoMove() {
		final ImageButton ibtnStartDouble = (ImageButton) mFinishLayout.findViewById(R.id.ibtnStartDouble);
		ibtnStartDouble.setVisibility(View.VISIBLE);
		ibtnStartDouble.setBackgroundResource(R.drawable.autoc);

		ibtnStartDouble.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setMessage("Fully automatic 360 degrees auxiliary driving, the maximum possible to avoid hitting the lane, just 1000000 gold coins can be permanently owned");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

						SMSCallback bc = new SMSCallback() {
							@Override
							public void onBillingSuccess(String arg0, String arg1) {
								view.post(new Runnable() {
									@Override
									public void run() {
										PlayerInfo.getInstance().setAutoMove(1);
										Init.save(mActivity);
										ibtnStartDouble.setVisibility(View.INVISIBLE);
									}
								});
							}

							@Override
							public void onUserOperCancel(String arg0) {
							}

							@Override
							public void onBillingFail(String arg0, int arg1, String arg2) {
							}
						};
						Item.sendSMS(mActivity, 13, bc);
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
		});
	}

	/**
	 * The confirm button bills code 12. On success it hides the button, grants 5 each of item
	 * codes 4, 2, 1 and 3, marks the double gift owned, saves and toasts the billing message.
	 */
	private void initStartDouble() {
		final ImageButton ibtnStartDouble = (ImageButton) mFinishLayout.findViewById(R.id.ibtnStartDouble);
		ibtnStartDouble.setBackgroundResource(R.drawable.finish_double);
		ibtnStartDouble.setVisibility(View.VISIBLE);
		ibtnStartDouble.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setMessage("After the opening can be permanently get a double reward");
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
						// Stops the gold counter at its next loop check, before any billing result
						// arrives.
						mIsOver=true;
						
						SMSCallback bc = new SMSCallback() {
							@Override
							public void onBillingSuccess(String arg0, final String msg) {
								view.post(new Runnable() {
									@Override
									public void run() {
										view.setVisibility(View.GONE);

										addItem(4, 5);
										addItem(2, 5);
										addItem(1, 5);
										addItem(3, 5);
										PlayerInfo.getInstance().setBuyDoublePlayerGift(1);
										Init.save(mActivity);
										ibtnStartDouble.setVisibility(View.INVISIBLE);
										Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
										
										GameInfo.needUodateAllNum = true;
									}
								});
							}

							@Override
							public void onUserOperCancel(String arg0) {
							}

							@Override
							public void onBillingFail(String arg0, int arg1, final String arg2) {
								Toast.makeText(mActivity, arg2, Toast.LENGTH_SHORT).show();
								
							}
						};
						Item.sendSMS(mActivity, 12, bc);
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			}
		});
	}

	/**
	 * The star appears after a 500 ms offset and is hidden again when its animation ends.
	 */
	private void finishStarAnim() {
		SoundPlayer.getSingleton().playSound(R.raw.finish_star_anim_voice);
		final View view = mFinishLayout.findViewById(R.id.finish_star);
		view.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.finish_star);
		anim.setStartOffset(500);
		view.startAnimation(anim);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.INVISIBLE);
			}
		});
	}

	private void finishTopText() {
		ImageView iv = (ImageView) mFinishLayout.findViewById(R.id.finish_top_text);
		if (mIsWin)
			iv.setBackgroundResource(R.drawable.finish_top_text_win);
		else
			iv.setBackgroundResource(R.drawable.finish_top_text_lost2);

		iv.setVisibility(View.VISIBLE);

		Log.i("finish", "出现了topText");
	}

	/**
	 * Plays the win/loss banner, hides it, and then calls normalFinish.
	 */
	private void finishWinOrLostAnimation(final View view) {
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.win_lost);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				view.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
				normalFinish();
			}
		});
		view.startAnimation(anim);
	}

	/**
	 * Returns the decimal digit at position index counting from the right. For example,
	 * getValue(2, 1776) computes (int)(1776 / 100) = 17, and 17 % 10 = 7.
	 */
	private int getValue(int index, int totalNum) {
		return (int) (totalNum / Math.pow(10, index)) % 10;

	}

	/**
	 * Lock-step handshake: the worker computes the next value, posts a redraw and waits on the
	 * GameViewManager.class monitor, and the UI runnable redraws and calls notifyAll. Because the
	 * worker holds the monitor across both post and wait, the notify cannot arrive before the wait
	 * starts. wait releases the monitor, which lets the UI runnable enter. The result is one tick
	 * per redraw.
	 */
	private void goldNumUpdateAnim() {
		SoundPlayer.getSingleton().playSound(R.raw.finish_prize_anim_voice, true);
		final int gold = mGoldNum;

		new Thread(new Runnable() {
			public void run() {
				while (!isOver()) {
					calcGoldToShow(gold);

					synchronized (GameViewManager.class) {
						WooUtils.mainThreadHandler.post(new Runnable() {
							public void run() {
								synchronized (GameViewManager.class) {
									showGold(mGoldDigitCount);
									GameViewManager.class.notifyAll();

									// This runs on the UI thread once the shown value equals the
									// prize. If a button sets mIsOver first, the loop exits early
									// and these completion steps do not run.
									if (mGold == gold) {
										mIsOver = true;
										finishLightAndStar();
										updateGoldMultiplier();
										SoundPlayer.getSingleton().stopSound(R.raw.finish_prize_anim_voice);
									}
								}
							}
						});

						try {
							GameViewManager.class.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}).start();
	}

	/**
	 * Takes the map reward for the current map, index and ranking, passes it through bless, and
	 * doubles it if the new-player gift is owned. For example, if bless returns 1500, the gift
	 * makes it 3000.
	 */
	private void handlerPrize() {
		int mapId = PlayerInfo.getInstance().MAP_ID;
		int mapIndex = PlayerInfo.getInstance().MAP_ID_INDEX;
		mGoldNum = Util.getMapReward(mapId, mapIndex, mRanking);

		mGoldNum = CarSpecialAttrbuteSystem.bless(mGoldNum);

		if (PlayerInfo.getInstance().getBuyNewPlayerGift() > 0)
			mGoldNum = 2 * mGoldNum;
	}

	/**
	 * Keeps a second purchase dialog from opening while one is in progress; every billing outcome
	 * clears it, and so does the cancel button.
	 */
	boolean isSending = false;

	/**
	 * The dialog cannot be cancelled, so one of its two buttons must be pressed. Confirm bills
	 * code 3, and success adds 8,880,000 gold and saves.
	 */
	private void notEnoughMondy() {

		if (!isSending) {
			isSending = true;
			SMSCallback bc = new SMSCallback() {
				@Override
				public void onUserOperCancel(String arg0) {
					isSending = false;
				}

				@Override
				public void onBillingSuccess(String arg0, String arg1) {
					PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + 8880000);
					Init.save(mActivity);
					isSending = false;
				}

				@Override
				public void onBillingFail(String arg0, int arg1, String arg2) {
					isSending = false;
				}
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setMessage("金币不足是否立即购买888万金币，只要8元点击确定即可拥有");
			builder.setCancelable(false);
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Item.sendSMS(mActivity, 3, bc);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					isSending = false;
				}
			});
			builder.show();
		}
	}

	/**
	 * In match mode, an activity with a price shows a confirmation with that price. If the player
	 * has enough money the game restarts, otherwise the gold purchase is offered. Free activities
	 * and normal mode restart directly.
	 */
	private void restartGame_st1() {
		if (Handler3D.isMatch) {
			final ActInfo act = GameInfo.activites.get(Handler3D.actIndex);

			if (act.price > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
				builder.setMessage("当前关卡为" + act.name + "，重新开始将要扣除" + act.price + "金币");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (PlayerInfo.getInstance().getMoney() < act.price)
							notEnoughMondy();
						else
							restartGame_st2();
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.show();
			} else
				restartGame_st2();
		} else {
			restartGame_st2();
		}
	}

	/**
	 * Stops the counter, clears the miracle state, refreshes the big-bomb count, removes the
	 * finish view and shows the game view before posting the restart message.
	 */
	private void restartGame_st2() {
		mIsOver = true;

		CarSpecialAttrbuteSystem.ClearMiracle();
		Handler2D.updateItemNum(Item.BIG_BOMB);

		GameViewManager.getInstance().clearFinishView();
		GameViewManager.getInstance().show();
		WooUtils.mainThreadHandler.sendEmptyMessage(MessageHead.MSG_RESTART_GAME);
	}

	/**
	 * menu returns to map selection, again restarts or re-enters the race, and third moves on to
	 * the next scene; third is hidden in match mode.
	 */
	private void initClick() {
		menu = mFinishLayout.findViewById(R.id.finish_menu);
		again = mFinishLayout.findViewById(R.id.finish_again);
		third = mFinishLayout.findViewById(R.id.finish_third);

		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mIsOver = true;

				CarSpecialAttrbuteSystem.ClearMiracle();
				WooUtils.mainThreadHandler.sendEmptyMessage(MessageHead.MSG_RETURN_TO_SECLECT_MAP);
			}

		});

		again.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (needReEntryGame) {
					needReEntryGame = false;
					mIsOver = true;

					CarSpecialAttrbuteSystem.ClearMiracle();
					WooUtils.mainThreadHandler.sendEmptyMessage(MessageHead.MSG_REENTRY_RACE);
				} else
					restartGame_st1();
			}
		});

		third.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mIsOver = true;

				CarSpecialAttrbuteSystem.ClearMiracle();

				Util.hasCar(PlayerInfo.getInstance().CAR_ID);
				if (needReEntryGame) {
					needReEntryGame = false;
					PlayerInfo.getInstance().CAR_ID = GameInfo.getGoodestCar();
				}

				// If the next scene is not open, message 3800 is sent only when that scene index
				// exists. Either way the handler stops here.
				if(!PlayerInfo.sceneOpened(MainControl.curSceneID + 1)){
					if (MainControl.curSceneID + 1 < Init.ALL_MAP.size())
						WooUtils.mainThreadHandler.sendEmptyMessage(3800);
					return;
				}

				Map NMap = (Map) Init.ALL_MAP.get(MainControl.curSceneID + 1);
				
				// A gold race with time left sends message 3801 with the map as obj; any other
				// case enters the race, or shows the test-drive offer when its conditions hold.
				if (Util.isGoldRace(NMap.getId()) && Util.getLeftTimeOfGoldRace(NMap.getId()) > 0) {
					Message msg = new Message();
					msg.obj = NMap;
					msg.what = 3801;
					WooUtils.mainThreadHandler.sendMessage(msg);
				} else {
					// 下一场景
					// 判断是否可以进行试车
					Handler3D.testDriveCar8 = true;
					if (!Handler3D.testDriveCar8 && MainControl.curSceneID + 1 >= 4 && !(Util.checkOpened(7))
							&& PlayerInfo.getInstance().getCar7TestDrive() <= 0) {
						SMSCallback callback = new SMSCallback() {

							@Override
							public void onUserOperCancel(String arg0) {
							}

							@Override
							public void onBillingSuccess(String arg0, String arg1) {
								GameViewManager.getInstance().clearFinishView();
								WooUtils.mainThreadHandler.sendEmptyMessage(3406);

							}

							@Override
							public void onBillingFail(String arg0, int arg1, String arg2) {

							}
						};
						PlayerInfo.getInstance().setCar7TestDrive(1);
						Init.save(mActivity);
						Handler3D.testDriveCar8 = true;
						PlayerInfo.getInstance().CAR_ID = 7;
						MydialogGift dialog = new MydialogGift(mActivity);
						dialog.setType((byte) 6);
						dialog.setCallBack(callback);
						dialog.show();
					} else {
						GameViewManager.getInstance().clearFinishView();
						WooUtils.mainThreadHandler.sendEmptyMessage(MessageHead.MSG_ENTRY_RACE);
					}
				}
			}
		});
		if (Handler3D.isMatch) {
			third.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * giftType 0 bills code 10 and grants 5,880,000 gold, 2 each of item codes 1 to 4 and 1 of
	 * code 5. Any other giftType bills code 11 and grants 20,000,000 gold, 5 each and 3 of code 5.
	 */
	private void buyGift() {
		SMSCallback bc = new SMSCallback() {
			@Override
			public void onUserOperCancel(String arg0) {
			}

			@Override
			public void onBillingSuccess(String arg0, String arg1) {
				int cmoney = 0;
				if (giftType == 0) {
					cmoney = 588 * 10000;
					DialogTools.addItem(1, 2);
					DialogTools.addItem(2, 2);
					DialogTools.addItem(3, 2);
					DialogTools.addItem(4, 2);
					DialogTools.addItem(5, 1);
				} else {
					cmoney = 2000 * 10000;
					DialogTools.addItem(1, 5);
					DialogTools.addItem(2, 5);
					DialogTools.addItem(3, 5);
					DialogTools.addItem(4, 5);
					DialogTools.addItem(5, 3);
				}
				// 加上gold
				PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + cmoney);
				Init.save(mActivity);
				GameInfo.needUodateAllNum = true;
			}

			@Override
			public void onBillingFail(String arg0, int arg1, String arg2) {

			}
		};
		int id = 10;
		if (giftType != 0)
			id = 11;

		Item.sendSMS(mActivity, id, bc);

	}

	private void initLayout() {
		LayoutInflater layout = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		mFinishLayout = (ViewGroup) layout.inflate(R.layout.finish_normal, null);
	}

	private boolean isOver() {
		return mIsOver;
	}

	/**
	 * Returns 1 if the task was completed in this race, 2 if Util.checkTheTaskIsSuccess reports it
	 * completed for the current map, and 0 otherwise.
	 */
	private int returnTaskState(int id) {
		for (int k = 0; k < mSuccessFulTaskId.length; k++) {
			if (mSuccessFulTaskId[k] == id)
				// true 完成了
				return 1;
		}
		if (Util.checkTheTaskIsSuccess(PlayerInfo.getInstance().MAP_ID, PlayerInfo.getInstance().MAP_ID_INDEX, id)) {
			return 2;
		} else
			return 0;
	}

	private void showCenter() {
		mFinishLayout.findViewById(R.id.finish_center).setVisibility(View.VISIBLE);
		showTaskAnim();
	}

	/**
	 * Digit i goes into child digitCount-1-i, so the last slot holds the units. For 1776 in four
	 * slots, children 3, 2, 1 and 0 show 6, 7, 7 and 1.
	 */
	private void showGold(int digitCount) {
		ViewGroup view = (ViewGroup) mFinishLayout.findViewById(R.id.finish_gold_layout);
		for (int i = 0; i < digitCount; i++) {
			View v = view.getChildAt(digitCount - 1 - i);
			int value = getValue(i, mGold);
			v.setBackgroundResource(Util.numToImgGold(value));
		}
	}

	/**
	 * The loss path skips the badge and gold panel and goes straight to the centre panel; the
	 * bottom bar then appears, but no counting starts because mIsWin is false.
	 */
	private void showLostAnim() {
		mFinishLayout.findViewById(R.id.finish_top_content_lost).setVisibility(View.VISIBLE);

		showCenter();
	}

	private void showTaskAnim() {
		updateTaskDate(1);
		updateTaskDate(2);
		updateTaskDate(3);
		finishBottomAnim();
	}

	private void showWinAnim() {
		finishRankingAnim();
	}

	@SuppressLint("ResourceAsColor")
	private void updateTaskDate(int index) {
	}

	/**
	 * The multiplier is 1, 2 or 4. For example, car attribute 1 plus the new-player gift gives 4,
	 * which picks gold_finish_4. At 1 the "x" group is hidden. The same delayed Animation instance
	 * is started on both the "x" image and its layout.
	 */
	private void updateGoldMultiplier() {
		int multiplier = 1;

		if (CarSpecialAttrbuteSystem.getCurrentCarSpicalAttribute() == 1)
			multiplier *= 2;

		if (PlayerInfo.getInstance().getBuyNewPlayerGift() > 0)
			multiplier *= 2;

		View imageX = mFinishLayout.findViewById(R.id.finish_gold_x_text);
		View layout = mFinishLayout.findViewById(R.id.finish_gold_beishu);
		View imageNum = mFinishLayout.findViewById(R.id.finish_multiplier);

		if (multiplier <= 1) {
			imageX.setVisibility(View.GONE);
			layout.setVisibility(View.GONE);
			imageNum.setVisibility(View.GONE);
		} else {
			int imgGoldNum[] = { R.drawable.gold_finish_0, R.drawable.gold_finish_1, R.drawable.gold_finish_2, R.drawable.gold_finish_3, R.drawable.gold_finish_4,
					R.drawable.gold_finish_5, R.drawable.gold_finish_6, R.drawable.gold_finish_7, R.drawable.gold_finish_8, R.drawable.gold_finish_9 };
			imageNum.setBackgroundResource(imgGoldNum[multiplier]);

			Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.scale_zero_to_one);
			anim.setStartOffset(1000);

			imageX.setVisibility(View.VISIBLE);
			imageX.startAnimation(anim);
			layout.setVisibility(View.VISIBLE);
			layout.startAnimation(anim);
			imageNum.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True only when car 2 is selected and Util.checkStreng(2) is false.
	 */
	private boolean shouldGoToEnhancePage() {
		return PlayerInfo.getInstance().CAR_ID == 2 && !Util.checkStreng(2);
	}

	@SuppressLint("NewApi")
	private void feeDialog() {
	}

	/**
	 * Uses reflection to write canClose into the mShowing field declared on the dialog's direct
	 * superclass. Writing that field decides whether the dismiss that follows closes the dialog.
	 * If the field lookup fails, the exception is printed and dismiss still runs. A null dialog
	 * does nothing.
	 */
	private void setFeeDialogCanClose(boolean canClose) {
		if (mFeeDialog != null) {
			try {
				Class superClass = mFeeDialog.getClass().getSuperclass();
				Field field = superClass.getDeclaredField("mShowing"); // 这里用到了反射
				field.setAccessible(true);
				field.set(mFeeDialog, canClose);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mFeeDialog.dismiss();
		}
	}

	/**
	 * Maps item types 303, 304 and 305 to billing codes 1, 2 and 3; any other type leaves code 0.
	 * On success it adds the giveGold of the PayItem for the original type.
	 */
	public void buyItem(final int type) {
		int feeType = 0;
		switch (type) {
		case 303:
			feeType = 1;
			break;
		case 304:
			feeType = 2;
			break;
		case 305:
			feeType = 3;
			break;
		}

		SMSCallback bc = new SMSCallback() {
			@Override
			public void onUserOperCancel(String arg0) {
			}

			@Override
			public void onBillingSuccess(String arg0, String arg1) {
				PayItem info = Item.getInstance().getPayItem(type);
				PlayerInfo.getInstance().setMoney(PlayerInfo.getInstance().getMoney() + info.giveGold);

				mActivity.getWindow().getDecorView().post(new Runnable() {
					@Override
					public void run() {
					}
				});
			}

			@Override
			public void onBillingFail(String arg0, int arg1, String arg2) {

			}
		};

		Item.sendSMS(mActivity, feeType, bc);
	}
}
