/*
 * Tracks one car's lap count, per-lap times and a progress score for ordering cars. The score
 * reads the car's WAYPOINT component, which is fetched when the component is added to an entity.
 * init must run before reset or calcCircleTime, because both use the per-lap time array it
 * creates.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.math.MyMath;
import com.belletra.jsbc.play.WayPoint;
import com.threed.jpct.SimpleVector;

public class ComScore extends Component {

	public int currentPointCounts;

	private final static int CIRCLE_SCROE = 1000 * 1000;
	/**
	 * Weights make laps outrank waypoint indexes, and indexes outrank the distance term.
	 */
	private final static int INDEX_SCORE = 1000;

	private ComWayPoint mWayPoint;
	private long[] mCircleTimes;
	private long mTotalTime;
	private float mScore;
	private int mCircle = -1;
	private int mTotalCircles;
	/**
	 * Arms lap counting once the car has been behind the start line.
	 */
	private boolean mBefore = true;
	public int ranking;

	public final void calcCircle(SimpleVector startPoint, WayPoint[] ways, SimpleVector position) {
		if (position.z < startPoint.z) {
			mBefore = true;
		}
		// distanceSquare below 1.0E6 means within 1000 units of the start. A lap is counted only
		// on a crossing from behind to ahead in z, so lingering near the line adds no extra laps.
		if (MyMath.distanceSquare(position, startPoint) < 1.0E6F &&
						position.z > startPoint.z &&
						mBefore) {
			mCircle++;
			mBefore = false;
		}
	}

	public void calcCircleTime(long timeAvailable) {
		int currentCircle = getCircle();
		// Fills each lap's slot once, while its time is still zero.
		if (currentCircle > 0 && currentCircle <= mTotalCircles && mCircleTimes[currentCircle - 1] == 0) {
			long previousCirclesTime = 0;
			for (int i = 0; i < currentCircle - 1; i++) {
				previousCirclesTime += mCircleTimes[i];
			}
			// timeAvailable is the cumulative time. For example, lap 1 took 40000 and 95000 has
			// elapsed at the end of lap 2, so lap 2 gets 55000.
			mCircleTimes[currentCircle - 1] = timeAvailable - previousCirclesTime;
			mTotalTime += mCircleTimes[currentCircle - 1];
			WLog.d("circle " + currentCircle + " time: " + mCircleTimes[currentCircle - 1]);
		}
	}

	public void calcScore(SimpleVector position, WayPoint[] ways) {
		// Get distance to next way point
		int nextIndex = getNextWayPointIndex();
		float distance = position.distance(ways[nextIndex].getWayPoint());
		// Example: round 2, next index 5 and 300 units left gives 2000000 + 5000 + 700 = 2005700.
		mScore = mWayPoint.getRound() * CIRCLE_SCROE + nextIndex * INDEX_SCORE + (INDEX_SCORE - distance);
	}

	public int getCircle() {
		return mCircle;
	}

	public long getCircleTime(int i) {
		return mCircleTimes[i];
	}

	public float getScore() {
		return mScore;
	}

	public long getTotalTime() {
		return mTotalTime;
	}

	@Override
	public ComponentType getType() {
		return ComponentType.SCORE;
	}

	public void init(int totalCircles) {
		mTotalCircles = totalCircles;
		mCircleTimes = new long[mTotalCircles];
	}

	@Override
	public void reset() {
		super.reset();

		mScore = 0;
		mBefore = true;
		mCircle = -1;
		mTotalTime = 0;
		for (int i = 0; i < mTotalCircles; i++) {
			mCircleTimes[i] = 0;
		}

		ranking = 0;
	}

	@Override
	protected void onAddedToGameEntity(GameEntity gameEntity) {
		super.onAddedToGameEntity(gameEntity);
		mWayPoint = (ComWayPoint) getComponent(ComponentType.WAYPOINT);
	}

	private int getNextWayPointIndex() {
		return mWayPoint.getNextIndex();
	}
}
