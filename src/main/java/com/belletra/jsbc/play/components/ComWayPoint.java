/*
 * Follows a car along a looping, ordered array of waypoints, keeping the next and last indexes and
 * the number of completed rounds. update advances the index by projecting the car onto track
 * segments. update2 advances it by distance and stores a 0 to 1 lerp, which getCurve uses to blend
 * waypoint helper points into a smooth target position. init must be given the waypoints before
 * use, and the entity needs a MODEL3D component for the car position.
 */
package com.belletra.jsbc.play.components;

import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.WayPoint;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

public class ComWayPoint extends Component {

	public static final int MIN_DISTANCE_BETWEEN_2_WAYPOINTS = 50;

	public int currentPointCounts;

	/**
	 * 小车保持距离导航点的距离
	 */
	public static final float DISTANCE_KEEP_FROM_WAY_POINT = 360.0F;

	/**
	 * Scratch vector for update2, owned by this instance.
	 */
	private SimpleVector mTempMoveVector = SimpleVector.create();

	private int nextWayIndex;
	private int lastWayIndex;
	private int mRound;
	private Object3D mObject3D;
	private float mLerp;

	/**
	 * Static scratch vectors are shared by every instance, so nothing is kept in them between
	 * calls.
	 */
	private static SimpleVector mTmpSimpleVector_1 = new SimpleVector();
	private static SimpleVector mTmpSimpleVector_2 = new SimpleVector();

	protected WayPoint[] mWayPoints;

	public int getLastIndex() {
		return lastWayIndex;
	}

	public WayPoint getLastWaypoint() {
		return mWayPoints[getLastIndex()];
	}

	public int getLength() {
		return mWayPoints.length;
	}

	public int getNextIndex() {
		return nextWayIndex;
	}

	public int getNextIndexOf(int currentIndex) {
		return (currentIndex + 1) % mWayPoints.length;
	}

	public WayPoint getNextWaypoint() {
		return mWayPoints[nextWayIndex];
	}

	public int getRound() {
		return mRound;
	}

	@Override
	public ComponentType getType() {
		return ComponentType.WAYPOINT;
	}

	public WayPoint getWaypoint(int i) {
		return mWayPoints[i];
	}

	public int getWayPointsNum() {
		return mWayPoints.length;
	}

	public float getLerp() {
		return mLerp;
	}
	
     public WayPoint[] getWayPoints(){
		 return mWayPoints;
	 }
	 
	/**
	 * 初始化 waypoints
	 * 
	 * @param waypoints
	 */
	public void init(WayPoint[] waypoints) {
		Debug.assertNotNull(waypoints);
		mWayPoints = waypoints;
		reset();
	}

	public void getCurve(int index, SimpleVector curve) {
		// Picks four consecutive waypoints around the given index as prev2, prev, active and next.
		int indexNext = WayPoint.getWayPointNextTo(index, getLength());
		int indexNext2 = WayPoint.getWayPointNextTo(indexNext, getLength());
		int indexPrev = WayPoint.getWayPointLastTo(indexNext, getLength());
		int indexPrev2 = WayPoint.getWayPointLastTo(indexPrev, getLength());

		WayPoint prev2 = getWaypoint(indexPrev2);
		WayPoint prev = getWaypoint(indexPrev);
		WayPoint active = getWaypoint(indexNext);
		WayPoint next = getWaypoint(indexNext2);

		if (curve != null) {
			// Weights move with mLerp, so the blend slides from prev toward active as mLerp goes
			// from 0 to 1.
			if (mLerp >= 0 && mLerp <= 1) {
				// 用sp1和sp2的重心作为调整值
				float w1 = prev2.getDistance() + prev.getDistance() * mLerp;
				float w2 = prev.getDistance() * mLerp;
				float w3 = prev.getDistance() * (1 - mLerp);
				float w4 = prev.getDistance() * (1 - mLerp) + active.getDistance();
				float sum = prev2.getDistance() + prev.getDistance();
				float sum2 = prev.getDistance() + active.getDistance();

				// First point: offset prev2 along its helperNext direction by w1/sum, then pull it
				// toward active by w3/sum.
				curve.set(prev2.getHelperNext());
				curve.sub(prev2.getWayPoint());
				curve.scalarMul(w1 / sum);
				curve.add(prev2.getWayPoint());
				curve.sub(active.getWayPoint());
				curve.scalarMul(w3 / sum);
				curve.add(active.getWayPoint());

				// Saved because curve is reused as scratch for the second point.
				float sv1x = curve.x;
				float sv1y = curve.y;
				float sv1z = curve.z;

				// Second point: built from next's helperPrev and pulled toward prev in the same
				// way with sum2.
				curve.set(next.getHelperPrev());
				curve.sub(next.getWayPoint());
				curve.scalarMul(w4 / sum2);
				curve.add(next.getWayPoint());
				curve.sub(prev.getWayPoint());
				curve.scalarMul(w2 / sum2);
				curve.add(prev.getWayPoint());

				curve.set(curve.x + sv1x, curve.y + sv1y, curve.z + sv1z);
				// The result is the midpoint of the two blended points.
				curve.scalarMul(0.5f);
			} else if (mLerp > 1) {
				curve.set(active.getWayPoint());
			} else {
				curve.set(prev.getWayPoint());
			}
		}
	}

	@Override
	public void reset() {
		nextWayIndex = 0;
		// The last index starts at the final waypoint, the one before index 0.
		lastWayIndex = mWayPoints.length - 1;
		mRound = 0;
	}

	public void update(SimpleVector moveVector) {
		// Number of segments to test, about one per 50 units moved. For example, a 120 unit move
		// tests 3.
		int maxMove = (int) (moveVector.length() / MIN_DISTANCE_BETWEEN_2_WAYPOINTS) + 1;
		SimpleVector carPos = mObject3D.getTransformedCenter();
		// Tests from the farthest segment back, so the largest advance that fits wins.
		for (int i = maxMove; i > 0; i--) {
			WayPoint wayPrev = mWayPoints[(getNextIndex() + i - 1) % mWayPoints.length];
			WayPoint wayNext = mWayPoints[(getNextIndex() + i) % mWayPoints.length];

			mTmpSimpleVector_1.set(wayNext.getWayPoint());
			mTmpSimpleVector_2.set(wayNext.getWayPoint());
			mTmpSimpleVector_2.sub(wayPrev.getWayPoint());
			mTmpSimpleVector_1.sub(carPos);

			// 根据点到直线的距离公式:
			// |d| = | ax0+by0+c | / sqrt(a*a+b*b)
			// 投影点在pq线段内的前提:
			// sqrt(a*a+b*b) >= ax0+by0+c
			float qpLen = mTmpSimpleVector_2.length();
			float inTo = mTmpSimpleVector_1.calcDot(mTmpSimpleVector_2);
			// inTo/qpLen is the car-to-wayNext vector projected onto the segment. It stays at most
			// the segment length while the car is level with or past wayPrev, which means the car
			// has reached index next+i-1.
			if (qpLen >= inTo / qpLen) {
				increace(i);
				break;
			}
		}
	}

	public void update2() {
		Object3D carObj3D = mObject3D;
		SimpleVector carPos = carObj3D.getTransformedCenter();
		// 让小车行驶到每个导航点前距离 DISTANCE_KEEP_FROM_WAY_POINT
		// 的位置,实现小车在导航点跳转过程的平滑移动
		float dc;
		// Steps past every waypoint within DISTANCE_KEEP_FROM_WAY_POINT, comparing squared
		// distances to avoid a square root.
		while (true) {
			WayPoint nextWayPoint = getNextWaypoint();
			mTempMoveVector.set(nextWayPoint.getWayPoint());
			mTempMoveVector.sub(carPos);
			dc = (mTempMoveVector.x * mTempMoveVector.x) + (mTempMoveVector.y * mTempMoveVector.y)
							+ (mTempMoveVector.z * mTempMoveVector.z);
			if (dc < DISTANCE_KEEP_FROM_WAY_POINT * DISTANCE_KEEP_FROM_WAY_POINT) {
				increace();
			} else {
				break;
			}
		}
		// Example: 460 units away with a 400 unit last segment gives 1 - (100/400) = 0.75. The
		// value is clamped to 0 to 1.
		float lerp = 1 - Math.max(0, Math.min(1, ((float) Math.sqrt(dc) - ComWayPoint.DISTANCE_KEEP_FROM_WAY_POINT)
						/ getLastWaypoint().getDistance()));

		mLerp = lerp;
	}

	@Override
	protected void onAddedToGameEntity(GameEntity gameEntity) {
		super.onAddedToGameEntity(gameEntity);
		mObject3D = ((ComModel3D) getComponent(ComponentType.MODEL3D)).getObject3d();
	}

	private void increace() {
		increace(1);
	}

	private void increace(int num) {
		int whole = mWayPoints.length;
		// Keeping num below the length lets the index wrap at most once per call, matching the
		// single round increment.
		Debug.assertTrue(num < whole);
		nextWayIndex = nextWayIndex + num;
		// Example: length 10, next 8, num 3 gives next 11 and last 10, adds one round, then wraps
		// to next 1 and last 0.
		lastWayIndex = nextWayIndex - 1;
		if (nextWayIndex >= whole) {
			mRound++;
		}
		nextWayIndex = nextWayIndex % whole;
		lastWayIndex = lastWayIndex % whole;
	}
}
