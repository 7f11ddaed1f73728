package com.belletra.jsbc.play.ai;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.CarMotion;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.components.ComAI;
import com.belletra.jsbc.play.components.ComBuff;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.play.components.ComWayPoint;
import com.belletra.jsbc.play.data.CarAttribute;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.NormalRaceData;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * Drives the NPC cars along the track: each one steers towards the curve point of its
 * ComWayPoint (getCurve after update2, which keeps DISTANCE_KEEP_FROM_WAY_POINT ahead) and
 * accelerates by ComMove.acc up to its top speed. A negative acc (a finished NPC, see
 * NormalRaceResultSystem.tryFinishNpc) brakes it to a stop. Deactivated (eliminated) NPCs and
 * NPCs stopped by an item hit do not move.
 */
public class AISystem extends RaceGameSystem {

	/** NPC turn rate in radians per second. */
	private static final float TURN_RATE = 2.5f;

	protected final NormalRace mRace;
	private final int mNpcNum;
	private final ComAI[] mAIs;
	private final ComMove[] mMoves;
	private final ComWayPoint[] mWayPoints;
	private final ComCollision[] mCollisions;
	private final ComBuff[] mBuffs;
	private final Object3D[] mObjects;
	private final float[] mYaws;
	private final SimpleVector mTarget = new SimpleVector();

	public AISystem(NormalRace race) {
		super(race.getGameContext());
		mRace = race;
		NormalRaceData raceData = race.getRaceData();
		mNpcNum = raceData.npcNum;
		mAIs = new ComAI[mNpcNum];
		mMoves = new ComMove[mNpcNum];
		mWayPoints = new ComWayPoint[mNpcNum];
		mCollisions = new ComCollision[mNpcNum];
		mBuffs = new ComBuff[mNpcNum];
		mObjects = new Object3D[mNpcNum];
		mYaws = new float[mNpcNum];
		for (int i = 0; i < mNpcNum; i++) {
			GameEntity npc = raceData.npcCars[i];
			mAIs[i] = (ComAI) npc.getComponent(Component.ComponentType.AI);
			mMoves[i] = (ComMove) npc.getComponent(Component.ComponentType.MOVE);
			mWayPoints[i] = (ComWayPoint) npc.getComponent(Component.ComponentType.WAYPOINT);
			mCollisions[i] = (ComCollision) npc.getComponent(Component.ComponentType.COLLISION);
			mBuffs[i] = (ComBuff) npc.getComponent(Component.ComponentType.BUFF);
			mObjects[i] = ((ComModel3D) npc.getComponent(Component.ComponentType.MODEL3D)).getObject3d();
			mYaws[i] = mAIs[i].getAttribute().direction;
		}
	}

	@Override
	public void update(long dt) {
		for (int i = 0; i < mNpcNum; i++) {
			if (!mAIs[i].isDeactivate()) {
				driveNpc(i, dt);
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		for (int i = 0; i < mNpcNum; i++) {
			CarAttribute attribute = mAIs[i].getAttribute();
			mYaws[i] = attribute.direction;
			mMoves[i].currentSpeed = 0;
			mMoves[i].acc = attribute.acc;
		}
	}

	/** One frame of one NPC: speed, steering towards the track curve, move. */
	private void driveNpc(int i, long dt) {
		ComMove move = mMoves[i];
		if (CarMotion.updateHit(mCollisions[i], move, dt)) {
			return;
		}
		float factor = mBuffs[i] != null ? mBuffs[i].speedFactor : 1f;
		float acc = move.acc > 0 ? move.acc * factor : move.acc;
		CarMotion.accelerate(move, acc, mAIs[i].getAttribute().maxSpeed * factor, dt);

		float oldYaw = mYaws[i];
		ComWayPoint wayPoint = mWayPoints[i];
		if (wayPoint != null && wayPoint.getWayPoints() != null) {
			wayPoint.update2();
			wayPoint.getCurve(wayPoint.getLastIndex(), mTarget);
			float heading = CarMotion.headingTo(mObjects[i].getTransformedCenter(), mTarget);
			mYaws[i] = CarMotion.turn(oldYaw, heading, TURN_RATE * dt / 1000f);
		}
		CarMotion.drive(mObjects[i], oldYaw, mYaws[i], move.currentSpeed, dt);
	}
}
