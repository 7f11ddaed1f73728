package com.belletra.jsbc.play;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.components.ComAI;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.play.components.ComWayPoint;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * Keeps the cars on the track and apart. The walls (bar) run along the way point line at
 * RaceEnv.trackHalfWidth on both sides: a car past them is pushed back and slowed. Two cars
 * closer than two car radii are pushed apart. What a car hit is recorded in its ComCollision
 * for the frame (sparks, vibration).
 */
public class BarCollisionSystem extends RaceGameSystem {

	/** Radius of a car in the x-z plane. */
	private static final float CAR_RADIUS = 40f;
	/** Share of the speed kept per frame of wall contact. */
	private static final float WALL_SPEED_KEEP = 0.95f;

	private final float mHalfWidth;
	private final Object3D[] mObjects;
	private final ComCollision[] mCollisions;
	private final ComWayPoint[] mWayPoints;
	private final ComMove[] mMoves;
	private final ComAI[] mAIs;
	private final SimpleVector mPoint = new SimpleVector();
	private final SimpleVector mPush = new SimpleVector();

	public BarCollisionSystem(Race race) {
		super(race.getGameContext());
		mHalfWidth = race.getRaceData().env.trackHalfWidth;
		GameEntity[] cars = race.getRaceData().getCars();
		mObjects = new Object3D[cars.length];
		mCollisions = new ComCollision[cars.length];
		mWayPoints = new ComWayPoint[cars.length];
		mMoves = new ComMove[cars.length];
		mAIs = new ComAI[cars.length];
		for (int i = 0; i < cars.length; i++) {
			mObjects[i] = ((ComModel3D) cars[i].getComponent(Component.ComponentType.MODEL3D)).getObject3d();
			mCollisions[i] = (ComCollision) cars[i].getComponent(Component.ComponentType.COLLISION);
			mWayPoints[i] = (ComWayPoint) cars[i].getComponent(Component.ComponentType.WAYPOINT);
			mMoves[i] = (ComMove) cars[i].getComponent(Component.ComponentType.MOVE);
			mAIs[i] = (ComAI) cars[i].getComponent(Component.ComponentType.AI);
		}
	}

	@Override
	public void update(long dt) {
		for (int i = 0; i < mObjects.length; i++) {
			mCollisions[i].clearCollision();
		}
		for (int i = 0; i < mObjects.length; i++) {
			if (isRacing(i)) {
				checkWall(i);
			}
		}
		for (int i = 0; i < mObjects.length; i++) {
			for (int j = i + 1; j < mObjects.length; j++) {
				if (isRacing(i) && isRacing(j)) {
					checkCars(i, j);
				}
			}
		}
	}

	private boolean isRacing(int i) {
		return mAIs[i] == null || !mAIs[i].isDeactivate();
	}

	/** Pushes the car back inside the track when it is further than the half width from the line. */
	private void checkWall(int i) {
		ComWayPoint wayPoint = mWayPoints[i];
		if (wayPoint == null || wayPoint.getWayPoints() == null) {
			return;
		}
		SimpleVector pos = mObjects[i].getTransformedCenter();
		SimpleVector a = wayPoint.getLastWaypoint().getWayPoint();
		SimpleVector b = wayPoint.getNextWaypoint().getWayPoint();
		// Closest point of segment a-b to the car, in the x-z plane.
		float abx = b.x - a.x;
		float abz = b.z - a.z;
		float len2 = abx * abx + abz * abz;
		float t = len2 > 0 ? ((pos.x - a.x) * abx + (pos.z - a.z) * abz) / len2 : 0;
		t = Math.max(0, Math.min(1, t));
		float cx = a.x + abx * t;
		float cz = a.z + abz * t;
		float ox = pos.x - cx;
		float oz = pos.z - cz;
		float off = (float) Math.sqrt(ox * ox + oz * oz);
		if (off > mHalfWidth) {
			float back = (off - mHalfWidth) / off;
			mPush.set(-ox * back, 0, -oz * back);
			mObjects[i].translate(mPush);
			mPoint.set(cx + ox * mHalfWidth / off, pos.y, cz + oz * mHalfWidth / off);
			mCollisions[i].setCollision(ComCollision.WALL, mPoint);
			mMoves[i].currentSpeed *= WALL_SPEED_KEEP;
		}
	}

	/** Pushes two overlapping cars apart, each by half the overlap. */
	private void checkCars(int i, int j) {
		SimpleVector pi = mObjects[i].getTransformedCenter();
		SimpleVector pj = mObjects[j].getTransformedCenter();
		float dx = pj.x - pi.x;
		float dz = pj.z - pi.z;
		float dist = (float) Math.sqrt(dx * dx + dz * dz);
		if (dist >= 2 * CAR_RADIUS) {
			return;
		}
		if (dist < 0.001f) {
			dx = 1;
			dz = 0;
			dist = 1;
		}
		float half = (2 * CAR_RADIUS - dist) / 2 / dist;
		mPush.set(-dx * half, 0, -dz * half);
		mObjects[i].translate(mPush);
		mPush.set(dx * half, 0, dz * half);
		mObjects[j].translate(mPush);
		mPoint.set((pi.x + pj.x) / 2, (pi.y + pj.y) / 2, (pi.z + pj.z) / 2);
		mCollisions[i].setCollision(ComCollision.CAR, mPoint);
		mCollisions[j].setCollision(ComCollision.CAR, mPoint);
	}
}
