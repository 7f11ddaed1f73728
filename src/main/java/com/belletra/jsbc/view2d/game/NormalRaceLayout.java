/*
 * Builds the 2D heads-up overlay for a race from the game_view_2d_normal layout and keeps it in
 * step with the 3D game through Handler3D, PlayerInfo and static fields of GameViewManager and
 * GameInfo. The constructor runs init(), which inflates the view and then sets up the sub-layouts
 * (small map, items, pause) and the control-mode button, and may pause the game for a free
 * auto-drive offer. After that, the race loop pushes countdown, time, speed, rank and progress
 * values through the update methods. updateTime also drives the tick work: the public-notice
 * queue, the lap counter and, once, the tutorial overlay.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tortebex.game.car.online.R;
import com.belletra.f3d.util.WooUtils;
import com.belletra.gui.customview.TextView3;
import com.belletra.jsbc.net.GameInfo;
import com.belletra.jsbc.net.GameNet;
import com.belletra.jsbc.play.ControlSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RaceInfo;
import com.belletra.jsbc.play.item.data.Item;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.challenge.MainControl;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

import mhn.sdk.minterface.SMSCallback;

/**
 * 赛道。
 * 
 */
public final class NormalRaceLayout {
    /**
     * Last race time passed to updateTime, in milliseconds, kept in a static so other classes can
     * read it without holding this layout.
     */
    public static long utime;
    private View mView;

    /**
     * Button that switches between tilt and touch steering; created in initGravity and enabled or
     * disabled together with the item and pause buttons.
     */
    private View control;

    private TextView tex_Rank;
    private TextView tex_circle;
    private TextView3 tex_publicNotice;

    private Activity mActivity;

    private ItemLayout mItemLayout;
    private PauseLayout mPauseLayout;

    private Race.RaceType mRaceType;

    /**
     * Wall-clock time of the last notice taken from the queue. It starts at 0, so the first
     * setpublicNotice call with a non-empty queue shows a notice at once.
     */
    private long pre_ptime;

    private RaceInfo mRaceInfo;
    public NormalRaceLayout(Activity activity, RaceInfo raceInfo) {
        mActivity = activity;
        mRaceType = raceInfo.getRaceType();
        mRaceInfo = raceInfo;
        // Every sub-layout and view field is filled only here, so no other method may be called
        // before the constructor returns.
        init();
    }

    public void clearAllItemsCD() {
        mItemLayout.clearAllItemsCD();
    }

    /**
     * Turns off all touch input on the overlay: item buttons, the pause button and the
     * control-mode toggle.
     */
    public void disableButton() {
        mItemLayout.disableButton();
        mPauseLayout.disableButton();
        control.setEnabled(false);
        control.setClickable(false);
    }

    public void enableButton() {
        mItemLayout.enableButton();
        mPauseLayout.enableButton();
        control.setEnabled(true);
        control.setClickable(true);
    }

    public View get2DView() {
        return mView;
    }

    /**
     * The order matters: mItemLayout, mPauseLayout, mSmallMap and control must exist before the
     * update and enable methods use them. tipUseAutoCar runs last because it can pause the game
     * and open a dialog.
     */
    public void init() {
        mView = ((LayoutInflater) mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.game_view_2d_normal, null);

        initSceneID();
        initSmallMap();
        initRanking();
        initItem();
        initGravity();
        initPause();
        initSpecialAttribute();
        tipUseAutoCar();
    }

    /**
     * Resets the overlay for a new attempt by removing item hit effects, item cooldowns and
     * small-map positions; texts and the control mode are left as they are.
     */
    public void restart() {
        clearAllItemAnim();
        clearAllItemsCD();
        mSmallMap.restart();
    }

    /**
     * The left and right arrow zones are shown only in touch mode and removed from layout (GONE)
     * in tilt mode.
     */
    public void showControlArrow(boolean visible) {
    	View ll_control_left = mView.findViewById(R.id.control_left);
    	View ll_control_right = mView.findViewById(R.id.control_right); 
    	if (visible) {
    		ll_control_left.setVisibility(View.VISIBLE);
    		ll_control_right.setVisibility(View.VISIBLE);
    	}else{
    		ll_control_left.setVisibility(View.GONE);
    		ll_control_right.setVisibility(View.GONE);
    	}
    }

    public void showOrHideRank(final int playerId, final boolean hide) {
        mSmallMap.showOrHideRank(playerId, hide);
    }

    public void updateColdTimeOfItems(int type, long coldTime) {
        mItemLayout.updateColdTimeOfItems(type, coldTime);
    }

    /** 更新倒计时 */
    public void updateCountdown(final int time) {
        int[] numImage = new int[] { R.drawable.gold_num_0,
                R.drawable.gold_num_1, R.drawable.gold_num_2,
                R.drawable.gold_num_3, R.drawable.gold_num_4,
                R.drawable.gold_num_5, R.drawable.gold_num_6,
                R.drawable.gold_num_7, R.drawable.gold_num_8 };
        ImageView image = (ImageView) mView.findViewById(R.id.countdown_img);

        if (time >= 0) {
            image.setVisibility(View.VISIBLE);
            if (image != null) {
                image.setBackgroundResource(numImage[time]);
            }
        } else {
            image.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the elimination image for time values 2 to 6, with time - 2 as the index (time 4
     * selects eliminate_eliminated_4 at index 2), then hides it 1400 ms later on the main thread.
     * Values below 2 change nothing.
     */
    public void updateEliminated(final int time) {
        int[] numImage = new int[] { R.drawable.eliminate_eliminated_2,
                R.drawable.eliminate_eliminated_3,
                R.drawable.eliminate_eliminated_4,
                R.drawable.eliminate_eliminated_5,
                R.drawable.eliminate_eliminated_6 };
        final ImageView image = (ImageView) mView
                .findViewById(R.id.eliminated_img);
        if (time >= 2) {
            image.setVisibility(View.VISIBLE);
            if (image != null) {
                image.setBackgroundResource(numImage[time - 2]);
            }
            WooUtils.mainThreadHandler.postDelayed(new Runnable() {
                public void run() {
                    image.setVisibility(View.INVISIBLE);
                }
            }, 1400);

        }
    }

    /**
     * 更新时间浮起
     */
    public void updateFlashTimeout(boolean isFlash, boolean isBad) {
        View flashView = mView.findViewById(R.id.game_time_flash_block);

        if (isFlash) {
            flashView.setVisibility(View.VISIBLE);
            // 判断数字颜色
            if (isBad) {
                flashView.setBackgroundResource(R.drawable.eliminate_flash_red);
            } else {
                flashView
                        .setBackgroundResource(R.drawable.eliminate_flash_yellow);
            }

            // 浮起动画
            Animation anim = AnimationUtils.loadAnimation(mActivity,
                    R.anim.anim_eliminate_countdown_title);
            flashView.setAnimation(anim);
        } else {
            flashView.clearAnimation();
            flashView.setVisibility(View.INVISIBLE);
        }
    }

    public void updateProgress(float progress, int playerId) {
        mSmallMap.updatePosition(progress, playerId);
    }

    /**
     * Only the local player, id -1, changes the rank text; ranks for other ids are ignored here.
     */
    public void updateRanking(final int playerId, final int rank) {
        if (playerId == -1) {
            setRankText(rank);
        }
    }

    public void updateSpeed(final int speed) {
        ViewGroup frame = (ViewGroup) mView.findViewById(R.id.game_speed);
        // The shown value is a quarter of the raw speed, cut to an int: a speed of 203 appears as
        // 50.
        Util.showNum(frame, mActivity, (int) (speed * 0.25), Util.NUM_IMG_YELLOW, null);
    }

    /** 更新显示在主界面中的时间 */
    public void updateTime(long timeMSecond, int status) {
        // Called on every time tick, so the notice and lap updates below run at the same rate as
        // the clock.
        utime = timeMSecond;

        View minTens = mView.findViewById(R.id.game_time_minTen);
        View minUnits = mView.findViewById(R.id.game_time_minOne);
        View secTens = mView.findViewById(R.id.game_time_secTen);
        View secUnits = mView.findViewById(R.id.game_time_secOne);
        View msecTens = mView.findViewById(R.id.game_time_msecTen);
        View msecUnits = mView.findViewById(R.id.game_time_msecOne);
        View colon1 = mView.findViewById(R.id.game_time_colon1);
        View colon2 = mView.findViewById(R.id.game_time_colon2);

        int imageType;

        // Status 0 draws plain colons with the yellow digits. Any other status switches to red
        // colons and red digits.
        if (status == 0) {// 颜色
            colon1.setBackgroundResource(R.drawable.game_maohao);
            colon2.setBackgroundResource(R.drawable.game_maohao);
            imageType = Util.NUM_IMG_YELLOW;
        } else {
            colon1.setBackgroundResource(R.drawable.game_maohao_hong);
            colon2.setBackgroundResource(R.drawable.game_maohao_hong);
            imageType = Util.NUM_RED;
        }

        Util.showTime(minTens, minUnits, secTens, secUnits,
                msecTens, msecUnits, timeMSecond, imageType);
        setpublicNotice();
        setCircle();
        // Handler3D.isRaceing is cleared before initTeach so the tutorial opens on only one tick,
        // even though it keeps the isTeached check.
        if (Handler3D.isRaceing && !PlayerInfo.getInstance().isTeached) {
            Handler3D.isRaceing = false;
            initTeach();
        }
    }

    void clearAllItemAnim() {
        View hv = mView.findViewById(R.id.game_hit_img);
        hv.clearAnimation();
        hv.setVisibility(View.GONE);
        View bv = mView.findViewById(R.id.game_be_aim_img);
        bv.clearAnimation();
        bv.setVisibility(View.GONE);

        View m1 = mView.findViewById(R.id.game_got_hit_view_missle_mine1);
        m1.setVisibility(View.GONE);

        View v1 = mView.findViewById(R.id.game_got_hit_view_big1);
        v1.setVisibility(View.GONE);

        View v2 = mView.findViewById(R.id.game_got_hit_view_big2);
        v2.setVisibility(View.GONE);

        View item = mView.findViewById(R.id.item_notice);
        item.setVisibility(View.GONE);
    }

    /**
     * Handles a press on the control-mode button. While the tutorial is at step 0 it first swaps
     * in the second tutorial image, and a press on that image marks the tutorial done, saves and
     * resumes the game. After that the operation mode is flipped, passed to the 3D control system
     * and saved.
     */
    private void clickControl() {
        if (!PlayerInfo.getInstance().isTeached && teachStep == 0) {
            final ImageView teach = (ImageView) mView.findViewById(R.id.teach);
            final ImageView hand = (ImageView) mView
                    .findViewById(R.id.teach_hand);
            hand.setBackgroundDrawable(null);
            teach.setBackgroundResource(R.drawable.teach2);
            teach.setVisibility(View.VISIBLE);
            hand.setVisibility(View.GONE);
            teach.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, android.view.MotionEvent event) {
                    boolean b = true;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        teach.setVisibility(View.GONE);
                        PlayerInfo.getInstance().isTeached = true;
                        Init.save(mActivity);
                        Handler3D.resumeGame();
                    } else {
                        b = false;
                    }
                    return b;
                }
            });
        }
        // operation mode 0: gravity, 1: touch
        if (PlayerInfo.getInstance().OperationMode == ControlSystem.OPERATION_MODE_SENSOR) {
            control.setBackgroundResource(R.drawable.game_touch);
            Toast.makeText(mActivity, "Point to the screen on both sides of the control car.", Toast.LENGTH_SHORT).show();
            PlayerInfo.getInstance().OperationMode = ControlSystem.OPERATION_MODE_TOUCH;
            Handler3D.switchOperationMode(PlayerInfo.getInstance().OperationMode);
            showControlArrow(true);
        } else {
            control.setBackgroundResource(R.drawable.game_gravity);
            Toast.makeText(mActivity, "Tilt the phone to control the car.", Toast.LENGTH_SHORT).show();
            PlayerInfo.getInstance().OperationMode = ControlSystem.OPERATION_MODE_SENSOR;
            Handler3D.switchOperationMode(PlayerInfo.getInstance().OperationMode);
            showControlArrow(false);
        }
        Init.save(mActivity);
    }

    private void initGravity() {
        control = mView.findViewById(R.id.game_gravity);
        if (PlayerInfo.getInstance().OperationMode == ControlSystem.OPERATION_MODE_SENSOR) {
            control.setBackgroundResource(R.drawable.game_gravity);
            showControlArrow(false);
        } else {
            control.setBackgroundResource(R.drawable.game_touch);
            showControlArrow(true);
        }
        // Only ACTION_DOWN is consumed, so one press toggles the mode once and the rest of the
        // gesture is not claimed.
        control.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, android.view.MotionEvent event) {
                boolean b = false;
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    clickControl();
                    b = true;
                }
                return b;
            }
        });
    }

    private void initItem() {
        mItemLayout = new ItemLayout(mActivity, mView);
    }

    private void initPause() {
        mPauseLayout = new PauseLayout(mView);
    }

    /**
     * Does nothing; init still calls it in its place in the order.
     */
    private void initSpecialAttribute() {
    }

    private void setRankText(int rank) {
        if (tex_Rank != null) {
            // The denominator is fixed at 7 whatever the race type or mode.
            tex_Rank.setText("Rank:" + rank + "/7");
        }
    }

    /**
     * Treats GameInfo.publicNotice as a queue and shows at most one entry every 10 seconds. Each
     * time it reads the head through GameNet.getPNotice(0) and then removes index 0. An empty
     * string hides the banner, and type "fn" draws it in amber (0xfff8c205) rather than white.
     * While the 10-second gap is still running, an existing banner stays up; it is hidden only
     * once the queue is empty.
     */
    private void setpublicNotice() {
    	if(((System.currentTimeMillis() - pre_ptime) >= 10*1000 && GameInfo.publicNotice.size()!=0)){
    		pre_ptime = System.currentTimeMillis();
    		if (GameInfo.publicNotice.size() > 0) {
    			String pn = GameNet.getInstance().getPNotice(0);
    			if (pn.length() > 0) {
    				tex_publicNotice.setText(pn);
    				tex_publicNotice.setVisibility(View.VISIBLE);
    				tex_publicNotice
    				.setTextColor(GameNet.getInstance().pNoticeType
    						.equals("fn") ? 0xfff8c205 : Color.WHITE);
    			} else {
    				tex_publicNotice.setVisibility(View.GONE);
    			}
    			GameInfo.publicNotice.remove(0);
    		}
    	}else if(GameInfo.publicNotice.size()==0 && tex_publicNotice.getVisibility() == View.VISIBLE){
    		tex_publicNotice.setVisibility(View.GONE);
    	}
    	
    }
    /**
     * The last lap and total shown, cached so setText runs only when either one changes.
     * initRanking sets both to -1 so that the first call always redraws.
     */
    private int preCircle,preTotalCircle;
    private void setCircle() {

    	// GameViewManager.isSetted tells whether the lap fields have been filled in; until then
    	// the lap text stays empty.
    	if(GameViewManager.isSetted){
    		int lap = GameViewManager.t_curCircle;
    		int totalLap = GameViewManager.t_mTotalGroup;
    		
    		if(preCircle != lap || preTotalCircle != totalLap){
    			if (tex_circle != null) {
    				if (totalLap <= 0) {
    					tex_circle.setText("");
    					// Setting the cache to -1 makes the next call redraw even if the total
    					// stays the same.
    					preCircle=-1;
    				} else {
    					if (lap <= 0) {
    						// Lap 0 or less is shown as lap 1. The cache below stores the raw
    						// value, so for example lap 0 of 3 reads "Circle:1/3" and is not
    						// redrawn until the raw lap changes.
    						lap = 1;
    					}
    					tex_circle.setText("Circle:" + lap + "/"+ totalLap);
    					
    					preTotalCircle = totalLap;
    					preCircle = GameViewManager.t_curCircle;
    					
    					//免费自动驾驶使用
    					if(lap == 2){
    						// The free auto-drive trial ends when lap 2 is first shown. The cache
    						// makes this run once per change to lap 2, and autoCarUseOver acts
    						// only while the trial is active.
    						autoCarUseOver();
    					}
    				}
    			}
    		}
    	}else{
    		tex_circle.setText("");
    		preCircle=-1;
    	}
    }
    
    //教程页面
    private int teachStep;

    /**
     * Pauses the race without the pause menu and shows the first tutorial image with an animated
     * hand pointing at the control button; clickControl moves on from there.
     */
    private void initTeach() {
        if (!PlayerInfo.getInstance().isTeached) {
            Handler3D.pauseGameWithoutMenu();
            final ImageView teach = (ImageView) mView.findViewById(R.id.teach);
            final ImageView hand = (ImageView) mView
                    .findViewById(R.id.teach_hand);
            teach.setVisibility(View.VISIBLE);
            hand.setVisibility(View.VISIBLE);
            teachStep = 0;
            Animation a = AnimationUtils.loadAnimation(mActivity,
                    R.anim.anim_teach_hand);
            hand.setVisibility(View.VISIBLE);
            hand.setAnimation(a);
            a.start();
        }
    }

    //用户使用自动驾驶提示代码
    private boolean UseAutocaring;   //免费自动驾驶试用中
    private void tipUseAutoCar() {
    	UseAutocaring = false;
    	// The offer appears only in scene 3 and only when the player does not own auto-drive
    	// (getAutoMove() == 0). The race stays paused until OK, which resumes it and turns on the
    	// trial flag through setAutoMoveTest(1).
    	if(PlayerInfo.getInstance().getAutoMove() == 0 && MainControl.curSceneID == 3){
    		 Handler3D.pauseGameWithoutMenu();
    		 AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
    		 builder.setMessage("Congratulations on your chance to get a free automatic driving.");
    		 builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
     			public void onClick(DialogInterface dialog, int which) {
     				Handler3D.resumeGame();
     				UseAutocaring = true;
     				PlayerInfo.getInstance().setAutoMoveTest((byte)1);
     				dialog.dismiss();
    			}
    		 });
    		 builder.show();
    	}
    }
    
    /**
     * Ends the trial by clearing the test flag, then pauses and offers a permanent purchase. All
     * paths resume the game: Cancel, billing cancel, billing failure, and success, which also sets
     * auto-drive ownership and saves it before the toast.
     */
    private void autoCarUseOver(){
    	if(UseAutocaring && PlayerInfo.getInstance().getAutoMove() == 0){
    		PlayerInfo.getInstance().setAutoMoveTest((byte)0);
    		UseAutocaring = false;
    		Handler3D.pauseGameWithoutMenu();
    		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
   		 	builder.setMessage("Free use of automatic driving is over, the full automatic 360 degrees auxiliary driving, the maximum possible to avoid hitting the lane, just 1000000 gold coins can be permanently owned");
   		 	builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				dialog.dismiss();
    				SMSCallback callBack = new SMSCallback() {
						@Override
						public void onUserOperCancel(String payCode) {
							Handler3D.resumeGame();
						}
						@Override
						public void onBillingSuccess(String payCode,
								String successInfo) {
							PlayerInfo.getInstance().setAutoMove((byte)1);
        					Init.save(mActivity);
        					Handler3D.resumeGame();
 							Toast.makeText(mActivity, successInfo, Toast.LENGTH_SHORT).show();
							
						}
						@Override
						public void onBillingFail(String payCode,
								int errorCode,
								String failInfo) {
							Handler3D.resumeGame();
 							Toast.makeText(mActivity,
 									failInfo, Toast.LENGTH_SHORT).show();
 						}
 					};
        			// The payment callback runs after this dialog is dismissed, so the game stays
        			// paused until one of the callback methods calls resumeGame.
        			Item.sendSMS(mActivity, 13, callBack);
    			}
   		 	});
   		 	builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int id) {
    				Handler3D.resumeGame();
    				dialog.dismiss();
    			}
    		});
    		builder.show();
    	}
    }

    /**
     * Matches hide the level number. Otherwise curSceneID + 1 is drawn as up to two digits: scene
     * 11 gives id 12, with tens 1 and units 2, and scene 4 gives id 5, where the tens image is
     * removed. Only ids 0 to 99 fit the ten-image table.
     */
    private void initSceneID() {
        ImageView game_scene_level1 = (ImageView) mView
                .findViewById(R.id.game_scene_level_num1);
        ImageView game_scene_level2 = (ImageView) mView
                .findViewById(R.id.game_scene_level_num2);
        ImageView game_scene_prefix = (ImageView) mView
                .findViewById(R.id.game_scene_level_prefix);
        if (Handler3D.isMatch) {
            game_scene_level1.setVisibility(View.INVISIBLE);
            game_scene_level2.setVisibility(View.INVISIBLE);
            game_scene_prefix.setVisibility(View.INVISIBLE);
        } else {
            game_scene_level1.setVisibility(View.VISIBLE);
            game_scene_level2.setVisibility(View.VISIBLE);
            game_scene_prefix.setVisibility(View.VISIBLE);
            int[] numImage = new int[] { R.drawable.num_a_0, R.drawable.num_a_1,
                    R.drawable.num_a_2, R.drawable.num_a_3, R.drawable.num_a_4,
                    R.drawable.num_a_5, R.drawable.num_a_6, R.drawable.num_a_7,
                    R.drawable.num_a_8, R.drawable.num_a_9 };
            int id = MainControl.curSceneID + 1;
            int tens = id / 10;
            int units = id % 10;
            if (tens > 0) {
                game_scene_level1.setVisibility(View.VISIBLE);
                game_scene_level1.setBackgroundDrawable(mView.getResources()
                        .getDrawable(numImage[tens]));
            } else {
                game_scene_level1.setVisibility(View.GONE);
            }
            game_scene_level2.setBackgroundDrawable(mView.getResources()
                    .getDrawable(numImage[units]));
        }
    }

    private void initRanking() {
    	// Starts the lap at 1 and clears the cache so that the setCircle call below redraws from a
    	// known state.
    	GameViewManager.t_curCircle = 1;
    	preCircle=-1;
    	preTotalCircle = -1;
        tex_Rank = (TextView) mView.findViewById(R.id.game_rank);
        tex_circle = (TextView) mView.findViewById(R.id.game_circle);
        tex_publicNotice = (TextView3) mView.findViewById(R.id.tv_pnotice_game);
        if (GameInfo.publicNotice.size() > 0) {
            setpublicNotice();
            tex_publicNotice.setVisibility(View.VISIBLE);
        } else {
            tex_publicNotice.setVisibility(View.GONE);
        }
        setCircle();

        // The starting rank is the last place: 2 in multiplayer, 7 in a normal single race and 6
        // in an elimination race. Timing races hide the rank, and any other race type throws.
        switch (mRaceType) {
            case NORMAL:
                tex_circle.setVisibility(View.VISIBLE);
                if (mRaceInfo.getRaceDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
                    setRankText(2);
                } else {
                    setRankText(7);
                }
                break;
            case ELIMINATE:
                tex_circle.setVisibility(View.INVISIBLE);
                if (mRaceInfo.getRaceDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
                    setRankText(2);
                } else {
                    setRankText(6);
                }
                break;
            case TIMING:
                tex_Rank.setVisibility(View.INVISIBLE);
                break;
            default:
                throw new RuntimeException("not find mRaceType=" + mRaceType);
        }
    }

    private void initSmallMap() {
        mSmallMap = new SmallMapLayout(mActivity, mView, mRaceInfo);
    }
    
    /**
     * Set in initSmallMap during init and used by restart and the progress and rank-visibility
     * updates.
     */
    private SmallMapLayout mSmallMap;

	public void updateItemNum(int itemType) {
		mItemLayout.updateItemNum(itemType);
	}

}
