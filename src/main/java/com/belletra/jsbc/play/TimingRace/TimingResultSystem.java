/*
 * Keeps score for a timed race on top of the normal result handling. Each update pushes the
 * remaining time into the race context. isFinishing adds the frame duration to the elapsed time
 * until the player completes the race's circle count or the elapsed time reaches timeTotal. On
 * finishing, the rank comes from the time left and the result is uploaded. On timeout the rank is
 * 4 and nothing is uploaded. The race data must be TimingRaceData, and every car must carry SCORE
 * components; the player's car also needs an EFFECT component.
 */
package com.belletra.jsbc.play.TimingRace;

import android.content.Context;

import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.net.GameNet;
import com.belletra.jsbc.play.components.ComEffect;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.ResultSystem;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

public class TimingResultSystem extends ResultSystem {

	private long mTime;

	private ComEffect mEffect;
	private ComScore mPlayerScore;
	private ComScore[] mNpcScore;
	private TimingRaceData mRaceData;

	private NormalRace mRace;
	Context context;
	NormalRace race;

	protected TimingResultSystem(NormalRace race, long timeTotal, Context context) {
		super(race);
		// for upload the race result
		this.context = context;
		this.race = race;

		mRaceData = (TimingRaceData) race.getRaceData();
		mPlayerScore = (ComScore) mRaceData.playerCar.getComponent(Component.ComponentType.SCORE);
		mNpcScore = new ComScore[mRaceData.npcNum];
		for (int i = 0; i < mRaceData.npcNum; i++) {
			mNpcScore[i] = (ComScore) mRaceData.npcCars[i].getComponent(Component.ComponentType.SCORE);
		}
		/** 特效 */
		mEffect = (ComEffect) mRaceData.playerCar.getComponent(Component.ComponentType.EFFECT);

		mRace = race;
		// Publishes the full time limit before the first update, since mTime is still 0 here.
		mRace.getRaceContext().setRaceLeftTime(getLeftTime());
	}

	/**
	 * Sends the player's ranking, a fixed 0.0F, the race time and the score for the current
	 * MAP_ID.
	 */
	private void uploadResult() {
		GameNet
		.getInstance()
		.uploadScroe(
				context,
				PlayerInfo.getInstance().MAP_ID,
				mPlayerScore.ranking,
				0.0F,
				race.getRaceContext().getRaceTime(),
				mPlayerScore.getScore());
	}

	@Override
	public void reset() {
		super.reset();
		mTime = 0;
		// Clears the elapsed time so the displayed countdown restarts at timeTotal.
		mRace.getRaceContext().setRaceLeftTime(getLeftTime());
	}

	@Override
	public void update(long duration) {
		super.update(duration);

		mRace.getRaceContext().setRaceLeftTime(getLeftTime());
	}

	@Override
	protected boolean isFinishing(long duration) {
		boolean isFinishing = true;
		// getCircle counts start-line crossings from -1, so the first crossing at the start makes
		// it 0. Reaching totalCircles means every lap is done. Time is not added on this branch.
		if (mPlayerScore.getCircle() == mRaceData.totalCircles) {//到达终点
			Handler2D.updateCountDown(-1);
			mEffect.showTimeoutWarning = 1;

			long timeLeft = getLeftTime();
			// Rank from time left, for example 12000 ms gives 1, 7000 ms gives 2 and 3000 ms gives
			// 3.
			if (timeLeft > 10 * 1000) {
				mPlayerScore.ranking = 1;
			} else if (timeLeft > 5 * 1000) {
				mPlayerScore.ranking = 2;
			} else {
				mPlayerScore.ranking = 3;
			}
			uploadResult();//上传result, with the ranking just set

			Handler2D.updateRanking(-1, mPlayerScore.ranking);

			Thread.yield();
		} else {

			mTime += duration;
			if (mTime >= mRaceData.timeTotal) {
				timeOut();
			} else {
				isFinishing = false;
			}
		}
		return isFinishing;
	}

	/**
	 * Clamps at 0 so the context never shows a negative time once mTime passes timeTotal.
	 */
	private long getLeftTime() {
		long result = mRaceData.timeTotal - mTime;
		if(result < 0) {
			result = 0;
		}
		return result;
	}

	private void timeOut() {
		Handler2D.updateCountDown(-1);
		mEffect.showTimeoutWarning = 1;
		// 倒计时时间结束, 未达到终点时间为 0
		Handler2D.updateTime(0, 0);

		// Rank 4 sits below the three finishing ranks given in isFinishing.
		mPlayerScore.ranking = 4;

		Handler2D.updateRanking(-1, mPlayerScore.ranking);

		Thread.yield();
	}

}
