/*
 * Runs the elimination race's clock and knockouts. Each frame isFinishing adds the frame delta to
 * a timer and checks it against the current entry of the interval array from EliminateRaceData.
 * When an interval runs out, either the last-placed NPC that is still active is knocked out, or,
 * on the final interval, the race times out and the result is uploaded. A knockout hides that
 * NPC's model, deactivates its AI and refreshes the rank display through Handler2D. reset restores
 * every NPC and the counters for a new run.
 */
package com.belletra.jsbc.play.EliminateRace;

import android.content.Context;

import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.net.GameNet;
import com.belletra.jsbc.play.RaceContext;
import com.belletra.jsbc.play.components.ComAI;
import com.belletra.jsbc.play.components.ComEffect;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.NormalRaceData;
import com.belletra.jsbc.play.normalrace.ResultSystem;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.threed.jpct.Object3D;

public class EliminateResultSystem extends ResultSystem {
	
	
	private long mTime;//计时时间
	private final int mNpcNum;//npc数量
	private int mRemainNpc;//剩余npc数目
	private Object3D[] mNpcObject3d;
	private ComScore mPlayerScore;//玩家用
	private ComScore[] mNpcScore;

	private ComAI[] mComAI;

	private boolean mIsFinishing;
	private long[] mTimeIntervals;//时间节点
	private int currInterval;//当前时间节点索引
	private RaceContext mRaceContext;

	NormalRace race;
	NormalRaceData raceData;

	//特效用
	private ComEffect mEffect;
	Context context;
	/**
	 * Per-NPC AI, model and score components are cached by index, so index i means the same car in
	 * every array. Every NPC must have a MODEL3D component, and the race data must be an
	 * EliminateRaceData.
	 */
	EliminateResultSystem(NormalRace race,Context context) {
		super(race);
		this.context=context;
		this.race = race;
		raceData = race.getRaceData();
		mNpcNum = raceData.npcNum;
		mRemainNpc = mNpcNum;
		mComAI = new ComAI[mNpcNum];
		mNpcObject3d = new Object3D[mNpcNum];
		mNpcScore  = new ComScore[mNpcNum];
		mPlayerScore = (ComScore) raceData.playerCar.getComponent(Component.ComponentType.SCORE);
		mEffect = (ComEffect) raceData.playerCar.getComponent(Component.ComponentType.EFFECT);
		for (int i = 0; i < mNpcNum; i++) {
			GameEntity npc = raceData.npcCars[i];
			mComAI[i] =  (ComAI) npc.getComponent(Component.ComponentType.AI);
			Debug.assertNotNull(mComAI[i]);
			WLog.d("get npc obj: " + i);
			ComModel3D model3d = (ComModel3D) npc.getComponent(Component.ComponentType.MODEL3D);
			mNpcObject3d[i] = model3d.getObject3d();
			mNpcScore[i] = (ComScore) npc.getComponent(Component.ComponentType.SCORE);
			
		}
		mTimeIntervals = ((EliminateRaceData)race.getRaceData()).intervals;
		
		mRaceContext = race.getRaceContext();
	}
	/**
	 * 比赛结束，上传比赛成绩
	 */
	private void reportRaceResult()
	{

		//比赛结束时候，上传成绩结果,如果排名是第一，才上传比赛成绩
		if (mPlayerScore.ranking == 1)
		{
			int npcIndex = -1;
			for(int i=0;i<mNpcScore.length;i++)
			{
				if(mNpcScore[i].ranking==2)
				{
					npcIndex = i;
				}
			}
			float lead= mPlayerScore.getScore() - mNpcScore[npcIndex].getScore();
			GameNet.getInstance().uploadScroe(context,PlayerInfo.getInstance().MAP_ID, mPlayerScore.ranking, lead, race.getRaceContext().getRaceTime(), mPlayerScore.getScore());
			
		}


	}



	/**
	 * 重置所有数据
	 */
	@Override
	public void reset() {
		super.reset();
		mRemainNpc = mNpcNum;
		for (int i = 0; i < mNpcNum; i++) {
			mNpcObject3d[i].setVisibility(true);
			mComAI[i].setDeactivate(false);
			Handler2D.showOrHideRank(i, false);
			
		}
		// The total shown is the remaining NPCs plus the player.
		Handler2D.updateRankingTotal(mRemainNpc + 1);
		mTime = 0;
		currInterval = 0;
		mRaceContext.clearRaceLeftTime();
		mIsFinishing=false;
	}
	
	/**
	 * 计时并刷新
	 */
	@Override
	protected boolean isFinishing(long delta) {
		mTime += delta;
		// The interval array needs at least one entry. Example with {30000, 20000}: after 30000 ms
		// the index moves to 1 and one NPC is knocked out; after another 20000 ms the last index
		// is reached and timeOut ends the race. The timer resets to 0, so any part of a delta that
		// runs past the boundary is dropped.
		if (mTime >= mTimeIntervals[currInterval]) {
			mTime = 0;
			if (currInterval < mTimeIntervals.length - 1) {
				currInterval++;
				eliminateLast();
			} else {
				timeOut();
			}
		} 
		long leftTime = mTimeIntervals[currInterval] - mTime;
		// Left time is clamped at zero before it goes to both the race context and the task info.
		mRaceContext.setRaceLeftTime(leftTime >= 0 ? leftTime : 0);
		
		mRaceContext.mTaskInfo.mRaceLeftTime=leftTime >= 0 ? leftTime : 0;
		return mIsFinishing;
	}

	/**
	 * 开始新一轮淘汰赛
	 */
	private void eliminateLast() {
		// Rankings run from 1 to mRemainNpc + 1, so the player is last exactly at that value. With
		// 3 NPCs left, the player is out at rank 4.
		if (mPlayerScore.ranking != mRemainNpc + 1) {
			int maxRanking = 0;
			int lastNpc = 0;
			// Deactivated NPCs are skipped, so a car that is already out cannot be picked again.
			// If no active NPC has a ranking above 0, nothing happens.
			for (int i = 0; i < mNpcNum; i++) {
				if (!mComAI[i].isDeactivate()) {
					if (mNpcScore[i].ranking > maxRanking) {
						maxRanking = mNpcScore[i].ranking;
						lastNpc = i;
					}
				}
				
			}
			if (maxRanking > 0) {
				Object3D obj =  mNpcObject3d[lastNpc];
				obj.setVisibility(false);
				// Besides being hidden, the model is shifted by -500 on the y axis.
				obj.translate(0, -500, 0);
				Handler2D.updateCountDown(-1);
				Handler2D.updateEliminated(mRemainNpc + 1);
				Handler2D.showOrHideRank(lastNpc, true);
				mComAI[lastNpc].setDeactivate(true);
				mRemainNpc--;
				Handler2D.updateRankingTotal(mRemainNpc + 1);
			}
		} else {  //玩家排名最后则被淘汰，比赛结束
			
			Handler2D.updateCountDown(-1);
			mEffect.showTimeoutWarning = 1;
			Handler2D.updateTime(0, 0);
			mIsFinishing = true;
		}
	}
	
	/**
	 * Called only when the final interval runs out. It ends the race and then uploads the result.
	 */
	private void timeOut(){
		Handler2D.updateCountDown(-1);
		mEffect.showTimeoutWarning = 1;
		Handler2D.updateTime(0, 0);
		mIsFinishing = true;
		
		reportRaceResult();
	}
}
