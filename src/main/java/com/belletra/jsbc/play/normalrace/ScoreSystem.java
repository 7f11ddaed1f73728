package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.RaceContext;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.components.ComAI;
import com.belletra.jsbc.play.components.ComScore;
import com.threed.jpct.SimpleVector;

/**
 * Laps, score and ranking of every car. Per frame each car's ComScore counts its laps against the
 * start line, scores its progress along the waypoints and records its lap times; then the cars are
 * ranked (1-based): cars that finished keep the place they finished in, the others follow by
 * score, and eliminated (deactivated) NPCs come last.
 */
public class ScoreSystem extends RaceGameSystem {

	protected final NormalRaceData mRaceData;
	private final RaceContext mRaceContext;
	/** Index 0 is the player, then the NPCs in order. */
	private final GameEntity[] mCars;
	private final ComScore[] mScores;
	private final ComModel3D[] mModels;
	private final ComAI[] mAIs;
	private final int[] mFinishRanking;
	private final Integer[] mOrder;
	private int mFinishedCount;

	public ScoreSystem(NormalRace race) {
		super(race.getGameContext());
		mRaceData = race.getRaceData();
		mRaceContext = race.getRaceContext();
		mCars = mRaceData.getCars();
		int n = mCars.length;
		mScores = new ComScore[n];
		mModels = new ComModel3D[n];
		mAIs = new ComAI[n];
		mFinishRanking = new int[n];
		mOrder = new Integer[n];
		for (int i = 0; i < n; i++) {
			mScores[i] = (ComScore) mCars[i].getComponent(Component.ComponentType.SCORE);
			mModels[i] = (ComModel3D) mCars[i].getComponent(Component.ComponentType.MODEL3D);
			mAIs[i] = (ComAI) mCars[i].getComponent(Component.ComponentType.AI);
		}
	}

	@Override
	public void update(long delta) {
		long raceTime = mRaceContext.getRaceTime();
		for (int i = 0; i < mCars.length; i++) {
			SimpleVector pos = mModels[i].getObject3d().getTransformedCenter();
			ComScore score = mScores[i];
			score.calcCircle(mRaceData.mStartPos, mRaceData.wayPoints, pos);
			score.calcScore(pos, mRaceData.wayPoints);
			score.calcCircleTime(raceTime);
		}
		updateRanking();
	}

	protected void updateRanking() {
		for (int i = 0; i < mCars.length; i++) {
			if (mFinishRanking[i] == 0 && mScores[i].getCircle() >= mRaceData.totalCircles) {
				mFinishRanking[i] = ++mFinishedCount;
			}
			mOrder[i] = i;
		}
		// selection sort: finished first (by finish place), then active by score, then deactivated
		for (int a = 0; a < mOrder.length; a++) {
			int best = a;
			for (int b = a + 1; b < mOrder.length; b++) {
				if (isBefore(mOrder[b], mOrder[best])) {
					best = b;
				}
			}
			Integer tmp = mOrder[a];
			mOrder[a] = mOrder[best];
			mOrder[best] = tmp;
		}
		for (int rank = 0; rank < mOrder.length; rank++) {
			mScores[mOrder[rank]].ranking = rank + 1;
		}
	}

	private boolean isBefore(int i, int j) {
		int gi = group(i), gj = group(j);
		if (gi != gj) {
			return gi < gj;
		}
		if (gi == 0) {
			return mFinishRanking[i] < mFinishRanking[j];
		}
		return mScores[i].getScore() > mScores[j].getScore();
	}

	/** 0 finished, 1 racing, 2 eliminated. */
	private int group(int i) {
		if (mFinishRanking[i] != 0) {
			return 0;
		}
		if (mAIs[i] != null && mAIs[i].isDeactivate()) {
			return 2;
		}
		return 1;
	}

	@Override
	public void reset() {
		super.reset();
		for (int i = 0; i < mFinishRanking.length; i++) {
			mFinishRanking[i] = 0;
		}
		mFinishedCount = 0;
	}
}
