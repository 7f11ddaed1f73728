/*
 * Decides when a normal race ends and reports the player's result. Each isFinishing call first
 * makes NPCs that have completed the lap total slow down, then reports the race as finished once
 * the player's circle equals totalCircles. After that, onFinishing uploads the score, but only if
 * the player won. Score and move components are cached in the constructor, so the race data's cars
 * must already be built when this system is created.
 */
package com.belletra.jsbc.play.normalrace;

import android.content.Context;

import com.belletra.f3d.debug.ZLog;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.net.GameNet;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.report.ReportHelper;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

public class NormalRaceResultSystem extends ResultSystem {

	private Context context;
	NormalRace race;
	private NormalRaceData mRaceData;
	private ComScore mPlayerScore;
	private ComScore[] mNpcScore;
	private ComMove[] mNpcMove;
	private String mMissionId;
	/**
	 * Set only when isFirstPlay is true, and cleared after the result is reported.
	 */
	private String mFirstMissionId;
	
	
	public NormalRaceResultSystem(NormalRace race, Context context) {
		super(race);
		this.context = context;
		this.race = race;
		mRaceData = race.getRaceData();
		mPlayerScore = (ComScore) mRaceData.playerCar.getComponent(Component.ComponentType.SCORE);
		mNpcScore = new ComScore[mRaceData.npcNum];
		mNpcMove = new ComMove[mRaceData.npcNum];
		for (int i = 0; i < mRaceData.npcNum; i++) {
			mNpcScore[i] = (ComScore) mRaceData.npcCars[i].getComponent(Component.ComponentType.SCORE);
			mNpcMove[i] = (ComMove) mRaceData.npcCars[i].getComponent(Component.ComponentType.MOVE);
		}
		
		// 设置任务信息
		mMissionId = ReportHelper.getCurrentRaceName(); // 当前竞技场的任务名称
		if (mRaceData.isFirstPlay()) {
			mFirstMissionId = "第一次" + mMissionId;
		}
	}
	
	@Override
	public void reset() {
		super.reset();
	}
	
	@Override
	protected boolean isFinishing(long delta) {
		tryFinishNpc();
		
		return isPlayerFinish();
	}
	
	
	protected boolean isPlayerFinish() {
		// This is an equality test, so the player finishes on the exact call where the circle
		// count reaches the lap total.
		return mPlayerScore.getCircle() == mRaceData.totalCircles;
	}
	
	@Override
	protected void onFinishing() {
		super.onFinishing();
		reportRaceResult();
	}
	
	/**
	 * Returns true if any NPC was switched to slowing down during this call. isFinishing ignores
	 * the return value.
	 */
	protected boolean tryFinishNpc() {
		boolean ret = false;
		for (int i = 0; i < mRaceData.npcNum; i++) {
			// The acc > 0 test makes each NPC flip only once. A positive acc becomes negative and
			// then fails this test on later calls.
			if (mNpcMove[i].acc > 0 && mNpcScore[i].getCircle() == mRaceData.totalCircles) {
				// Negating the acceleration turns it into deceleration, so a finished NPC coasts
				// to a stop.
				mNpcMove[i].acc = -mNpcMove[i].acc;
				ret = true;
				ZLog.d("gold", "npc " + i + " finishing");
			}
		}
		return ret;
	}
	
	private void reportRaceResult() {

			// 上传比分
			if (mPlayerScore.ranking == 1) {
				int npcIndex = -1;
				for(int i=0;i<mNpcScore.length;i++){
					// The loop looks for the NPC ranked second. If more than one matches, the last
					// index wins.
					if(mNpcScore[i].ranking == 2){
						npcIndex = i;
					}
				}

				// The lead is the player's score minus the runner-up's score. For example, 1200 −
				// 950 gives 250.
				float lead = mPlayerScore.getScore() - mNpcScore[npcIndex].getScore();
				// Uploads the map id, the ranking, the lead, the race time and the player's score.
				GameNet.getInstance().uploadScroe(context, PlayerInfo.getInstance().MAP_ID, mPlayerScore.ranking, lead, race.getRaceContext().getRaceTime(), mPlayerScore.getScore());
			}
		
		mFirstMissionId = null;
	}

}
