/*
 * Feeds the timing HUD through Handler2D. The time left is sent at most every TIME_UPDATE_INTER
 * ms, and only when it has changed. The countdown digit and the warning flash are sent whenever
 * their state flips. The map progress is sent at most every MAP_UPDATE_INTER ms. Both interval
 * counters grow only while the system is enabled, and reset clears them and the cached values so
 * that fresh values follow.
 */
package com.belletra.jsbc.play.TimingRace;

import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.components.ComWayPoint;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.NormalRaceData;
import com.belletra.jsbc.play.normalrace.View2DSystem;
import com.belletra.jsbc.util.Handler2D;

/**
 * The timing-race HUD: instead of the elapsed time it shows the time left (red in the last
 * WARNING_TIME), the countdown digits 8..0 in the last seconds and the flashing time-out warning.
 * The small map shows only the player (the timing race has no NPC icons).
 */
public class View2DSystemTiming extends View2DSystem {

	private static final long TIME_UPDATE_INTER = 200;
	private static final long MAP_UPDATE_INTER = 200;
	private static final long WARNING_TIME = 10000;
	/**
	 * Below this many ms the countdown digit is left / 1000, so 8999 ms shows 8 and 500 ms shows
	 * 0. Values of 9000 ms or more, and 0 itself, give -1 (no digit).
	 */
	private static final long COUNTDOWN_TIME = 9000;
	private static final int POINT_AHEAD = 7;

	private final ComWayPoint mPlayerWayPoint;
	private final float mTotalPointCounts;
	private final int mSingleCirclePointCounts;
	private long mTimeInter;
	private long mMapInter;
	private long mPreLeftTime = -1;
	/**
	 * -1 also means no digit, so after a reset nothing is sent until the countdown actually
	 * starts.
	 */
	private int mPreCountDown = -1;
	private boolean mFlashing;

	public View2DSystemTiming(NormalRace race) {
		super(race);
		NormalRaceData raceData = race.getRaceData();
		mPlayerWayPoint = (ComWayPoint) raceData.playerCar.getComponent(Component.ComponentType.WAYPOINT);
		mSingleCirclePointCounts = raceData.wayPoints.length;
		mTotalPointCounts = mSingleCirclePointCounts * raceData.totalCircles;
	}

	@Override
	public void update(long delta) {
		if (isEnable()) {
			mTimeInter += delta;
			mMapInter += delta;
		}
		super.update(delta);
	}

	@Override
	public void reset() {
		super.reset();
		mTimeInter = 0;
		mMapInter = 0;
		mPreLeftTime = -1;
		mPreCountDown = -1;
		if (mFlashing) {
			mFlashing = false;
			Handler2D.updateFlashTimeout(false, false);
		}
	}

	@Override
	protected void updateTime() {
		long left = mRaceContext.getRaceLeftTime();
		// The interval counter is cleared only when a value is sent, so a change that comes after
		// a quiet stretch is shown at once.
		if (mTimeInter >= TIME_UPDATE_INTER && left != mPreLeftTime) {
			mPreLeftTime = left;
			Handler2D.updateTime(left, left <= WARNING_TIME ? 1 : 0);
			mTimeInter = 0;
		}
		int countDown = (left > 0 && left < COUNTDOWN_TIME) ? (int) (left / 1000) : -1;
		if (countDown != mPreCountDown) {
			mPreCountDown = countDown;
			Handler2D.updateCountDown(countDown);
		}
		// The flash turns on at WARNING_TIME left and off again at 0. The last argument of
		// updateFlashTimeout is true here and false in reset.
		boolean flash = left > 0 && left <= WARNING_TIME;
		if (flash != mFlashing) {
			mFlashing = flash;
			Handler2D.updateFlashTimeout(flash, true);
		}
	}

	@Override
	protected void updateSmallMap() {
		if (mMapInter >= MAP_UPDATE_INTER) {
			mMapInter = 0;
			// Progress counts the points passed over all laps, minus POINT_AHEAD. With 10 points,
			// 3 laps, round 1 and next index 4 it is (10 + 4 - 7) / 30 = 7/30; the float total
			// makes the division fractional.
			int points = mPlayerWayPoint.getRound() * mSingleCirclePointCounts + mPlayerWayPoint.getNextIndex()
					- POINT_AHEAD;
			Handler2D.updateProgress(points / mTotalPointCounts, -1);
		}
	}
}
