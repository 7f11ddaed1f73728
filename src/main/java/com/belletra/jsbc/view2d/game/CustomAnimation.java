/*
 * Shows short 2D effects during a race on views that already exist in the activity's layout:
 * warnings when the player is aimed at, hit banners, item notices, a sliding banner and item
 * gains. Each public method looks up its views by id, sets image, layout and visibility, and then
 * runs an animation or timer that hides them again. Several methods share one view
 * (game_be_aim_img, game_hit_img, notice_img, item_notice), so a later call replaces the image and
 * animation of an earlier one. Skill levels come from the player's skill tree, read once at
 * construction. The methods change views directly, so they must be called on the UI thread.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.tortebex.game.car.online.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.util.ThreadUtils;
import com.belletra.jsbc.constant.Constant;
import com.belletra.jsbc.play.normalrace.SkillTree;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.skill.Skill;

/**
 * @FileName: com.belletra.jsbc.view2d.game.CustomAnimation.java
 * @Description: 自定义动画
 */
public class CustomAnimation {
	/**
	 * Captured once from the PlayerInfo singleton in the constructor; if that singleton's
	 * skillTree field is later reassigned, this reference keeps the old object.
	 */
	private SkillTree mPlayerSkillTree;
	/**
	 * Step counter for doShowGotHitByBigAni: reset to 0 by showGotHitByBigAni and incremented each
	 * step; steps 0 to 7 alternate the two images, and step 8 hides both and stops.
	 */
	private int mMineHitEffectRepeatTime = 0;
	private Activity mActivity;
	/** Notices shown so far: a hide timer acts only if no later notice has been shown. */
	private int mNoticesShown;

	/**
	 * Keeps the activity for view lookups and animation loading; most methods use the looked-up
	 * view without a null check, so their ids must exist in the activity's content view when they
	 * run.
	 */
	public CustomAnimation(Activity activity) {
		mActivity = activity;
		mPlayerSkillTree = PlayerInfo.getInstance().skillTree;
	}

	/**
	 * @tag 被武器瞄准显示
	 */
	public void showAimedByMine() {

		// Fresh RelativeLayout params replace the view's own on each call: centred horizontally,
		// with a top margin of one seventh of the screen height, e.g. 1920 px tall gives 1920 / 7
		// = 274 px.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		final ImageView viewHit = (ImageView) mActivity.findViewById(R.id.game_be_aim_img);
		viewHit.setBackgroundResource(R.drawable.game_mine_got_hit);

		lp.topMargin = Constant.screenHeightPx / 7;
		lp.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL);
		viewHit.setLayoutParams(lp);

		viewHit.setVisibility(View.VISIBLE);
		// When the warning animation ends, the listener clears it and sets the view to GONE, so it
		// takes no layout space until the next warning.
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.game_warning_attack);
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewHit.clearAnimation();
				viewHit.setVisibility(View.GONE);
			}
		});
		viewHit.startAnimation(anim);
	}

	/**
	 * @tag 被武器瞄准显示
	 */
	public void showAimedByMissile() {

		// Same as showAimedByMine except for the image; both use game_be_aim_img, so a second
		// warning restarts that view with its own image.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		final ImageView viewHit = (ImageView) mActivity.findViewById(R.id.game_be_aim_img);
		viewHit.setBackgroundResource(R.drawable.game_missle_got_hit);

		lp.topMargin = Constant.screenHeightPx / 7;
		lp.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL);
		viewHit.setLayoutParams(lp);

		viewHit.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.game_warning_attack);
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewHit.clearAnimation();
				viewHit.setVisibility(View.GONE);
			}
		});
		viewHit.startAnimation(anim);
	}

	/**
	 * @tag 显示准备开始窗口
	 * @param imgRes
	 */
	public void showSuccessNotice(int imgRes) {
		final ImageView viewNotice = (ImageView) mActivity.findViewById(R.id.notice_img);
		viewNotice.setBackgroundResource(imgRes);
		viewNotice.setVisibility(View.VISIBLE);
		// Tagging the notice with its count lets a timer tell it has been replaced: show A (count
		// 1), then show B (count 2) a second later; A's timer then sees 1 != 2 and leaves B
		// visible, and B's timer hides it.
		final int shown = ++mNoticesShown;
		// The wait runs on its own thread so the caller is not blocked; the hide is posted back
		// because views may only be changed on the UI thread. Each call starts its own 4000 ms
		// timer; only the timer of the latest notice hides it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ThreadUtils.sleep(4000);
				viewNotice.post(new Runnable() {
					public void run() {
						if (shown == mNoticesShown) {
							viewNotice.setVisibility(View.GONE);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * @tag 显示正在攻击动画
	 */
	public void showDefenseHit() {
		// Aligned to the parent's right edge at one seventh of the screen height; showHitOther and
		// showItemNoticeBigItem use the same view, placement and animation, so these calls replace
		// each other on game_hit_img.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		final ImageView viewHit = (ImageView) mActivity.findViewById(R.id.game_hit_img);
		viewHit.setBackgroundResource(R.drawable.item_notice_defense_img);

		lp.topMargin = Constant.screenHeightPx / 7;
		lp.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);
		viewHit.setLayoutParams(lp);

		viewHit.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.game_missile);
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewHit.clearAnimation();
				viewHit.setVisibility(View.GONE);
			}
		});
		viewHit.startAnimation(anim);
	}

	/**
	 * @tag 显示地雷击中他人动画
	 */
	public void showMineHit() {
		showHitOther(R.drawable.game_mine);
	}

	/**
	 * @tag 显示导弹击中他人动画
	 */
	public void showMissileHit() {
		showHitOther(R.drawable.game_missile_hit);
	}

	// Same placement and animation as showDefenseHit, with the given image.
	private void showHitOther(int imgRes) {
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		final ImageView viewHit = (ImageView) mActivity.findViewById(R.id.game_hit_img);
		viewHit.setBackgroundResource(imgRes);

		lp.topMargin = Constant.screenHeightPx / 7;
		lp.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);
		viewHit.setLayoutParams(lp);

		viewHit.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.game_missile);
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewHit.clearAnimation();
				viewHit.setVisibility(View.GONE);
			}
		});
		viewHit.startAnimation(anim);
	}

	/**
	 * @tag 显示炸弹被击中动画
	 */
	public void showGotHitByBig() {
		// No background is set here, so game_be_aim_img shows whichever image showAimedByMine or
		// showAimedByMissile last gave it, or its layout default.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		final ImageView viewHit = (ImageView) mActivity.findViewById(R.id.game_be_aim_img);

		lp.topMargin = Constant.screenHeightPx / 7;
		lp.addRule(android.widget.RelativeLayout.CENTER_HORIZONTAL);
		viewHit.setLayoutParams(lp);

		viewHit.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.game_warning_attack);
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewHit.clearAnimation();
				viewHit.setVisibility(View.GONE);
			}
		});
		viewHit.startAnimation(anim);
	}

	/**
	 * @tag 显示炸弹被击中动画
	 */
	public void showGotHitByBigAni() {
		// Resets the shared step counter so the flash sequence starts again at step 0.
		mMineHitEffectRepeatTime = 0;
		doShowGotHitByBigAni();
	}

	/**
	 * Each step shows one of the two images and posts itself again 100 ms later on img1's queue:
	 * img1 on even steps, img2 on odd ones. Eight steps take about 800 ms, and then step 8 hides
	 * both with GONE and posts nothing. If either view is missing, nothing happens and the counter
	 * does not advance.
	 */
	private void doShowGotHitByBigAni() {
		ImageView img1 = (ImageView) mActivity.findViewById(R.id.game_got_hit_view_big1);
		ImageView img2 = (ImageView) mActivity.findViewById(R.id.game_got_hit_view_big2);
		if (img1 != null && img2 != null) {
			if (mMineHitEffectRepeatTime < 8) {
				if (mMineHitEffectRepeatTime % 2 == 0) {
					img1.setVisibility(View.VISIBLE);
					img2.setVisibility(View.INVISIBLE);
				} else {
					img1.setVisibility(View.INVISIBLE);
					img2.setVisibility(View.VISIBLE);
				}
				img1.postDelayed(new Runnable() {
					@Override
					public void run() {
						doShowGotHitByBigAni();
					}
				}, 100);
			} else {
				img1.setVisibility(View.GONE);
				img2.setVisibility(View.GONE);
			}
			// Incremented after posting, so the callback queued at step n runs as step n+1; this
			// also runs after the final step, leaving the counter at 9.
			mMineHitEffectRepeatTime++;
		}
	}

	/**
	 * @tag 短暂显示导弹炸弹击中图片
	 */
	public void showGotHitByMissileMine() {
		// Visible for 800 ms and then hidden by a callback posted on the view itself; a second
		// call 500 ms after the first is still hidden by the first call's callback, at 800 ms.
		final ImageView img1 = (ImageView) mActivity.findViewById(R.id.game_got_hit_view_missle_mine1);
		img1.setVisibility(View.VISIBLE);
		img1.postDelayed(new Runnable() {
			@Override
			public void run() {
				img1.setVisibility(View.GONE);
			}
		}, 800);
	}

	/**
	 * @tag 大招信息提示
	 */
	public void showItemNoticeBigItem() {
		// Same view, placement and animation as showDefenseHit, with the big-item image.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		final ImageView viewHit = (ImageView) mActivity.findViewById(R.id.game_hit_img);
		viewHit.setBackgroundResource(R.drawable.item_notice_big_img);

		lp.topMargin = Constant.screenHeightPx / 7;
		lp.addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT);
		viewHit.setLayoutParams(lp);

		viewHit.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.game_missile);
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewHit.clearAnimation();
				viewHit.setVisibility(View.GONE);
			}
		});
		viewHit.startAnimation(anim);
	}

	/**
	 * @tag 武器道具信息提示
	 */
	public void showItemNoticeMissileSpeed() {
		if (mPlayerSkillTree.getSkillLV(Skill.MISSILE_SPEED) == 0) {
		}
	}

	/**
	 * @tag 武器道具信息提示
	 */
	public void showItemNoticeMissileRange() {
		if (mPlayerSkillTree.getSkillLV(Skill.MISSILE_RANGE) == 0) {
		}
	}

	/**
	 * @tag 武器道具信息提示
	 */
	public void showItemNoticeMissileWait() {
		// A notice appears only when the skill is learned, that is when its level is above 0.
		int lv = mPlayerSkillTree.getSkillLV(Skill.MISSILE_WAIT);
		if (lv != 0) {
			float time = Skill.missilePower.getHidWait(lv) / 1000L;
			showItemNotice(R.drawable.missle_double_enable, getLevelImg(lv), "敌人停滞" + time + "秒", true);
		}
	}

	/**
	 * @tag 炸弹道具信息提示
	 */
	public void showItemNoticeMineWait() {
		if (mPlayerSkillTree.getSkillLV(Skill.MINE_WAIT) == 0) {
		}
	}

	/**
	 * @param type
	 * @tag 防御道具信息提示
	 */
	public void showItemNoticeDefenseAbsor(String type) {
		// Level 0 means the absorb skill is not learned and no notice is shown; otherwise the
		// given type is appended to the notice text.
		int lv = mPlayerSkillTree.getSkillLV(Skill.SHIELD_ABSORB);
		if (lv != 0) {
			showItemNotice(R.drawable.shield_absorb_enable, getLevelImg(lv), "吸收道具:" + type, true);
		}
	}

	/**
	 * @tag 当前勇者之证信息提示
	 */
	public void showItemNoticeMinePrize() {
	}

	/**
	 * @tag 所有对手静止5秒提示
	 */
	public void showItemNoticeBigAllStop() {
		// Passes 0 as the level image, and setBackgroundResource(0) removes the level view's
		// background.
		showItemNotice(R.drawable.cha_item_bomb, 0, "所有对手停滞5秒", true);
	}

	/**
	 * @tag 游戏结束提示：当前勇者之证 + 勇者等级
	 * @param prize
	 */
	@SuppressWarnings("unused")
	private void showItemNoticeMinePrize2(int prize) {
		// Writes the prize as text, shows the prize panel and fades it in over 1000 ms, then hides
		// the panel when the fade ends.
		TextView tv = (TextView) mActivity.findViewById(R.id.gold_show);
		tv.setText(prize + "");

		final View view = mActivity.findViewById(R.id.notice_prize);
		view.setVisibility(View.VISIBLE);

		AlphaAnimation anim = new AlphaAnimation(0, 1);
		anim.setDuration(1000);

		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.GONE);
			}
		});
		// setAnimation attaches the animation instead of starting it; with no start time set, it
		// begins on the view's next drawing pass.
		view.setAnimation(anim);

	}

	/**
	 * When showImages is false the title and level images keep their current visibility while the notice
	 * plays. On end all three are hidden.
	 */
	private void showItemNotice(int img, int level, String text, boolean showImages) {
		final View view = mActivity.findViewById(R.id.item_notice);
		final View titleImg = mActivity.findViewById(R.id.item_notice_img);

		titleImg.setBackgroundResource(img);
		final View levelImg = mActivity.findViewById(R.id.item_notice_level);

		//TODO 显示等级待定
		levelImg.setBackgroundResource(level);
		final TextView tv = (TextView) mActivity.findViewById(R.id.item_notice_text);
		tv.setText(text);
		// Every caller in this class passes true.
		if (showImages) {
			titleImg.setVisibility(View.VISIBLE);
			levelImg.setVisibility(View.VISIBLE);
		}

		view.setVisibility(View.VISIBLE);
		Animation anim = AnimationUtils.loadAnimation(mActivity, R.anim.item_notice);
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The container and both images are hidden and the animation is cleared, so the
				// next call starts from a known state.
				view.setVisibility(View.GONE);
				titleImg.setVisibility(View.GONE);
				levelImg.setVisibility(View.GONE);
				view.clearAnimation();
			}
		});
		view.setAnimation(anim);
	}

	private int getLevelImg(int level) {
		return -1;
	}

	/**
	 * @tag 即将达到终点 ！
	 */
	public void showLastNotice() {
		// The sound is started through the shared SoundPlayer before the banner is set up.
		SoundPlayer sp = SoundPlayer.getSingleton();
		sp.playSound(R.raw.last_group);
		Drawable d = mActivity.getResources().getDrawable(R.drawable.game_last);
		int img_width = d.getIntrinsicWidth();
		final ImageView viewNotice = (ImageView) mActivity.findViewById(R.id.notice_img);
		viewNotice.setBackgroundResource(R.drawable.game_last);
		viewNotice.setVisibility(View.VISIBLE);

		// The true argument makes both slides share the set's interpolator. The first slide runs
		// from 0 to 500 ms, the banner holds still, and the second slide starts at 1500 ms and
		// lasts 500 ms, so the whole set takes about 2000 ms.
		AnimationSet anim = new AnimationSet(true);

		// Starting offset is minus the screen width plus half the image width: with a 1080 px
		// screen and a 400 px image, the banner enters from -880 px; the second slide moves it 540
		// + 200 = 740 px to the right.
		TranslateAnimation tanim = new TranslateAnimation(-Constant.screenWidthPx + img_width / 2, 0, 0, 0);
		tanim.setDuration(500);

		TranslateAnimation tanim2 = new TranslateAnimation(0, Constant.screenWidthPx / 2 + img_width / 2, 0, 0);
		tanim2.setStartOffset(1500);
		tanim2.setDuration(500);

		anim.addAnimation(tanim);
		anim.addAnimation(tanim2);
		anim.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				viewNotice.setVisibility(View.GONE);
			}
		});
		viewNotice.startAnimation(anim);
	}

	/**
	 * @tag 显示获得的属性
	 */
	public void showAttribute(int resourceId, boolean missile, boolean defense, boolean speed, boolean mine, boolean big) {
		// With resourceId 0 the method does nothing at all.
		final View viewAttribute;
		ImageView viewAttributeBg;
		if (resourceId != 0) {
			View view;
			viewAttribute = mActivity.findViewById(R.id.game_attribute);
			viewAttributeBg = (ImageView) mActivity.findViewById(R.id.game_attribute_bg);
			viewAttribute.setVisibility(View.VISIBLE);

			// The panel's scale animation sets the panel to GONE when it ends; at the same time an
			// animation from finish_foguang runs on its background image.
			Animation animScale = AnimationUtils.loadAnimation(mActivity, R.anim.game_task);
			animScale.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					viewAttribute.setVisibility(View.GONE);
				}
			});
			viewAttribute.setAnimation(animScale);

			Animation animRotate = AnimationUtils.loadAnimation(mActivity, R.anim.finish_foguang);
			viewAttributeBg.setAnimation(animRotate);

			// The three arrays are index-aligned: entry i of each refers to the same item, in the
			// order missile, defense, speed, mine, big, so adding an item needs an entry in all
			// three.
			final int[] itemPlusOneIds = { R.id.missile_plus_one, R.id.defense_plus_one, R.id.speed_plus_one, R.id.mine_plus_one, R.id.big_plus_one,};

			final int[] itemIconIds = { R.id.missile_icon_flash, R.id.defense_icon_flash, R.id.speed_icon_flash, R.id.mine_icon_flash, R.id.big_icon_flash,};

			boolean[] shouldDisplay = { missile, defense, speed, mine, big,};

			for (int i = 0; i < shouldDisplay.length; i++) {
				if (shouldDisplay[i]) {
					view = mActivity.findViewById(itemPlusOneIds[i]);
					view.setVisibility(View.VISIBLE);
					// For each flagged item, its +1 label is made visible, then rises 30 px while
					// fading to fully transparent over 500 ms.
					AnimationSet set = new AnimationSet(true);
					AlphaAnimation animAlpha = new AlphaAnimation(1, 0);
					animAlpha.setDuration(500);
					TranslateAnimation animTrans = new TranslateAnimation(0, 0, 0, -30);
					animTrans.setDuration(500);
					final View plusOneView = view;
					animTrans.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							plusOneView.setVisibility(View.INVISIBLE);
						}
					});
					set.addAnimation(animTrans);
					set.addAnimation(animAlpha);
					view.startAnimation(set);

					view = mActivity.findViewById(itemIconIds[i]);
					// The item's icon grows to 1.8 times its size and fades to 30% opacity over
					// 500 ms; the scale pivots on the top-left corner, and a -9 px shift on both
					// axes runs alongside it.
					AnimationSet set1 = new AnimationSet(true);
					AlphaAnimation animAlpha1 = new AlphaAnimation(1, 0.3f);
					animAlpha1.setDuration(500);
					ScaleAnimation animPop = new ScaleAnimation(1, 1.8f, 1, 1.8f);
					animPop.setDuration(500);
					TranslateAnimation animTrans1 = new TranslateAnimation(0, -9, 0, -9);
					animTrans1.setDuration(500);
					final View iconView = view;
					animTrans1.setAnimationListener(new AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
							iconView.setVisibility(View.INVISIBLE);
						}
					});
					set1.addAnimation(animPop);
					set1.addAnimation(animAlpha1);
					set1.addAnimation(animTrans1);
					view.startAnimation(set1);
				}
			}
		}
	}
}
