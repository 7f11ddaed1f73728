/*
 * Keeps one last-known center per car, in the order of getCars(). Each frame it hands ComWayPoint
 * the difference to the current center, then calls update2. The constructor and reset both capture
 * the current centers, so movement is measured from the previous frame or from the reset
 * placement.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.components.ComWayPoint;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * Advances the way point progress of every car each frame: ComWayPoint.update with the car's
 * movement since the last frame, then update2 (next point kept DISTANCE_KEEP_FROM_WAY_POINT
 * ahead, curve lerp for the steering).
 */
public class WayPointSystem extends RaceGameSystem {

	private final ComWayPoint[] mWayPoints;
	private final Object3D[] mObjects;
	private final SimpleVector[] mLastPositions;
	/**
	 * One scratch vector, refilled for each car in turn.
	 */
	private final SimpleVector mMoveVector = new SimpleVector();

	public WayPointSystem(NormalRace race) {
		super(race.getGameContext());
		GameEntity[] cars = race.getRaceData().getCars();
		mWayPoints = new ComWayPoint[cars.length];
		mObjects = new Object3D[cars.length];
		mLastPositions = new SimpleVector[cars.length];
		for (int i = 0; i < cars.length; i++) {
			mWayPoints[i] = (ComWayPoint) cars[i].getComponent(Component.ComponentType.WAYPOINT);
			mObjects[i] = ((ComModel3D) cars[i].getComponent(Component.ComponentType.MODEL3D)).getObject3d();
			mLastPositions[i] = mObjects[i].getTransformedCenter();
		}
	}

	@Override
	public void update(long dt) {
		for (int i = 0; i < mWayPoints.length; i++) {
			SimpleVector pos = mObjects[i].getTransformedCenter();
			mMoveVector.set(pos);
			mMoveVector.sub(mLastPositions[i]);
			// The current center becomes the baseline for the next frame's difference.
			mLastPositions[i] = pos;
			mWayPoints[i].update(mMoveVector);
			mWayPoints[i].update2();
		}
	}

	@Override
	public void reset() {
		super.reset();
		// Without re-reading the centers, the first frame after a reset would count the jump to
		// the start placement as driven distance.
		for (int i = 0; i < mObjects.length; i++) {
			mLastPositions[i] = mObjects[i].getTransformedCenter();
		}
	}
}
