package com.belletra.jsbc.play.EliminateRace;

import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.components.ComAI;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.NormalRaceData;
import com.belletra.jsbc.play.normalrace.View2DSystem;
import com.belletra.jsbc.util.Handler2D;

/**
 * The elimination-race HUD: no lap count; the time shown is what is left of the current round
 * (set by EliminateResultSystem), with the countdown digits 8..0 and a flashing warning in the
 * round's last seconds (red when the player is last and would be eliminated).
 */
public class View2DSystemEliminate extends View2DSystem {

	private static final long TIME_UPDATE_INTER = 200;
	private static final long COUNTDOWN_TIME = 9000;

	private final ComAI[] mNpcAI;
	private long mTimeInter;
	private long mPreLeftTime = -1;
	private int mPreCountDown = -1;
	private boolean mFlashing;
	private boolean mFlashBad;

	public View2DSystemEliminate(NormalRace race) {
		super(race);
		NormalRaceData raceData = race.getRaceData();
		mNpcAI = new ComAI[raceData.npcNum];
		for (int i = 0; i < raceData.npcNum; i++) {
			mNpcAI[i] = (ComAI) raceData.npcCars[i].getComponent(Component.ComponentType.AI);
		}
	}

	@Override
	public void update(long delta) {
		if (isEnable()) {
			mTimeInter += delta;
		}
		super.update(delta);
	}

	@Override
	public void reset() {
		super.reset();
		mTimeInter = 0;
		mPreLeftTime = -1;
		mPreCountDown = -1;
		if (mFlashing) {
			mFlashing = false;
			Handler2D.updateFlashTimeout(false, false);
		}
	}

	/** No lap display in the elimination race. */
	@Override
	protected void updateCircles() {
	}

	@Override
	protected void updateTime() {
		long left = mRaceContext.getRaceLeftTime();
		if (mTimeInter >= TIME_UPDATE_INTER && left != mPreLeftTime) {
			mPreLeftTime = left;
			Handler2D.updateTime(left, left < COUNTDOWN_TIME ? 1 : 0);
			mTimeInter = 0;
		}
		int countDown = (left > 0 && left < COUNTDOWN_TIME) ? (int) (left / 1000) : -1;
		if (countDown != mPreCountDown) {
			mPreCountDown = countDown;
			Handler2D.updateCountDown(countDown);
		}
		boolean flash = countDown >= 0;
		boolean bad = flash && mPlayerScore.ranking == activeCars();
		if (flash != mFlashing || bad != mFlashBad) {
			mFlashing = flash;
			mFlashBad = bad;
			Handler2D.updateFlashTimeout(flash, bad);
		}
	}

	private int activeCars() {
		int n = 1;
		for (ComAI ai : mNpcAI) {
			if (ai == null || !ai.isDeactivate()) {
				n++;
			}
		}
		return n;
	}
}
