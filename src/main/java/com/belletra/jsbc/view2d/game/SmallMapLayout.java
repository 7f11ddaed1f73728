/*
 * Places the player's progress icon and the NPC icons along a horizontal progress line on the
 * race's small map, moving each icon by changing its left margin. The constructor reads the line's
 * pixel width and each group's starting margin from the layout. It then picks how many NPC icons
 * to use for the race type and hides the icons that are not used. Last, it sets every icon at its
 * starting point. After that, updatePosition maps a progress fraction to a margin, and restart
 * moves every icon back to the start.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.RelativeLayout;

import com.tortebex.game.car.online.R;
import com.belletra.gui.customview.ViewMeasureUtils;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.play.data.RaceInfo;
import com.belletra.jsbc.util.Handler2D;

public class SmallMapLayout {

	private Activity mActivity;
	/**
	 * This is the base margin read from the layout. Every player position is added onto it, so the
	 * icon's layout offset is kept.
	 */
	private int mPlayerRankingMarginLeft; // 用户排名图标的初始位置
	private int mNpcRankingMarginLeft;// NPC 排名图标的初始位置

	private int mNPCMinLeft; // 敌人进度条的最小位置
	/**
	 * This is the intrinsic width of the progress line drawable, scaled to the screen. A fraction
	 * of 1 moves an icon this far from its base margin.
	 */
	private int mLineWidthTotal; // 进度条的最大距离 px单位

	private View mPlayerProgress;
	/**
	 * Indexed by the playerId that updatePosition and showOrHideRank take. It holds 6 views in
	 * NORMAL races, 5 in ELIMINATE races and none in TIMING races.
	 */
	private View[] npcProgressViews;

	public SmallMapLayout(Activity activity, View layoutView, RaceInfo raceInfo) {
		Race.RaceType raceType = raceInfo.getRaceType();
		mActivity = activity;
		mNPCMinLeft = dip2px(mActivity, 5);

		Drawable drawable = mActivity.getResources().getDrawable(R.drawable.game_progress_line);
		int lineWidth = drawable.getIntrinsicWidth();
		// 获取进度条宽度，dp转px
		mLineWidthTotal = ViewMeasureUtils.pxWithDpToPxWithScale_X(activity, lineWidth);
		MarginLayoutParams playerParams = (MarginLayoutParams) layoutView.findViewById(R.id.player_progress_layout)
				.getLayoutParams();
		mPlayerRankingMarginLeft = playerParams.leftMargin;
		MarginLayoutParams npcParams = (MarginLayoutParams) layoutView.findViewById(R.id.npc).getLayoutParams();
		mNpcRankingMarginLeft = npcParams.leftMargin;
		RelativeLayout npc = (RelativeLayout) layoutView.findViewById(R.id.npc);
		int min = 0;
		int max = 0;// NPC 进度图标数量
		switch (raceType) {
		case NORMAL:
			max = 6;
			break;
		case ELIMINATE:
			max = 5;
			// The sixth NPC icon is hidden, so only indices 0 to 4 are collected below.
			npc.getChildAt(5).setVisibility(View.GONE);
			break;
		case TIMING:// 计时赛没有小地图
			// Here max stays 0, so the icon array is empty and restart and updatePosition have no
			// NPC views to touch.
			npc.setVisibility(View.GONE);
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + raceType);
		}

		mPlayerProgress = layoutView.findViewById(R.id.player_progress_layout);
		npcProgressViews = new View[max];
		for (int i = min; i < max; i++) {
			npcProgressViews[i] = npc.getChildAt(i);
		}
		// 淘汰赛排位加载处理
		if (raceType == Race.RaceType.ELIMINATE
				&& raceInfo.getRaceDescriptor().mode == RaceDescriptor.RaceMode.SINGLE) {
			// The NPCs and the player get staggered start fractions with total = 7. NPC 0 gets
			// 6/7, NPC 4 gets 2/7, and the player gets 1/7, which puts the player last.
			float total = max + 2;
			for (int i = min; i < max; i++) {
				float persent = (total - (i + 1)) / total;
				Handler2D.updateProgress(persent, i);
			}

			float playerPersent = (total - (max + 1)) / total;
			Handler2D.updateProgress(playerPersent, -1);
		}
		// 联网排位加载处理
		if (raceInfo.getRaceDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {
			// 除第一个以外的NPC隐藏
			for (int i = 1; i < max; i++) {
				// Only NPC slot 0 stays visible in online races. initSmallMapPosition positions
				// only that slot.
				npcProgressViews[i].setVisibility(View.INVISIBLE);
			}
		}

		initSmallMapPosition(raceInfo);
	}
	
	public void restart() {
		RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) mPlayerProgress.getLayoutParams();
		params.leftMargin=mPlayerRankingMarginLeft;
		mPlayerProgress.setLayoutParams(params);
		for (int i = 0; i < npcProgressViews.length; i++) {
			android.widget.RelativeLayout.LayoutParams npcParams=(RelativeLayout.LayoutParams) npcProgressViews[i].getLayoutParams();
			// This is the same margin that updatePosition(0, i) gives, because a zero offset is
			// raised to mNPCMinLeft.
			npcParams.leftMargin = mNPCMinLeft + mNpcRankingMarginLeft;
			npcProgressViews[i].setLayoutParams(npcParams);
		}
		
	}

	/**
	 * isShow true hides the icon. playerId must be a valid index into npcProgressViews.
	 */
	public void showOrHideRank(int playerId, boolean hide) {
		if (hide) {// 如果左边是真，则隐藏
			npcProgressViews[playerId].setVisibility(View.INVISIBLE);
		} else {// 左边是假则显示
			npcProgressViews[playerId].setVisibility(View.VISIBLE);
		}
	}

	public void updatePosition(float persent, int playerId) {
		// The progress fraction is turned into pixels and truncated. For example, a line width of
		// 300 px at 0.5 gives an offset of 150 before the base margin is added.
		int margerLeft = (int) (mLineWidthTotal * persent);
		// The playerId -1 means the player's own icon. Any other value must be a valid index into
		// npcProgressViews.
		if (playerId == -1) {
			RelativeLayout.LayoutParams mListParams = (RelativeLayout.LayoutParams) mPlayerProgress.getLayoutParams();
			mListParams.leftMargin = margerLeft + mPlayerRankingMarginLeft;
			mPlayerProgress.setLayoutParams(mListParams);
		} else {
			// NPC icons never sit closer than 5 dp to their base margin. The player icon has no
			// such minimum.
			if (margerLeft < mNPCMinLeft)
				margerLeft = mNPCMinLeft;
			RelativeLayout.LayoutParams mListParams = (RelativeLayout.LayoutParams) npcProgressViews[playerId]
					.getLayoutParams();
			mListParams.leftMargin = margerLeft + mNpcRankingMarginLeft;
			npcProgressViews[playerId].setLayoutParams(mListParams);
		}
	}

	private int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;// 屏幕密度
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 5 dp at density
		// 2.0 gives 10.5, which becomes 10 px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 小地图初始位置
	 * 
	 * @param mRaceInfo
	 */
	private void initSmallMapPosition(RaceInfo mRaceInfo) {
		// 初始化时计算自身初始位置
		updatePosition(0, -1);
		// This count matches the 6 NPC views collected for NORMAL races, which is the only case
		// where this loop runs.
		int max = 6 ;
		switch (mRaceInfo.getRaceType()) {
		case NORMAL:
			 if (mRaceInfo.getRaceDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {// 联网排位
					updatePosition(0f, 0);
				} else {
					for (int i = 0; i < max; i++) {
						updatePosition(0, i);
					}
				}
			break;
		case ELIMINATE:
			// Offline ELIMINATE icons keep the staggered fractions sent to Handler2D in the
			// constructor, so they are not reset here.
			if (mRaceInfo.getRaceDescriptor().mode == RaceDescriptor.RaceMode.MULIT) {// 联网淘汰
				updatePosition(0f, 0);
			}
			break;
		case TIMING:
			break;
		default:
			throw new RuntimeException("not find mRaceType=" + mRaceInfo.getRaceType());
		}
	}
}
