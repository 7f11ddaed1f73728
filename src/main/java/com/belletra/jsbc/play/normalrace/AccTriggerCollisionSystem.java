package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.math.MyMath;
import com.belletra.jsbc.play.RaceContext;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.buff.BuffSpeed;
import com.belletra.jsbc.play.components.ComBuff;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * Boost pads (NormalRaceData.accTriggers): a car that comes within TRIGGER_RADIUS of a pad gets
 * a BuffSpeed of ACC_TIME. A car triggers the same pad again only after it has left it.
 */
public class AccTriggerCollisionSystem extends RaceGameSystem {

	private static final float TRIGGER_RADIUS = 200;
	private static final long ACC_TIME = 2000;

	private final RaceContext mRaceContext;
	private final SimpleVector[] mTriggerPos;
	private final GameEntity[] mCars;
	private final ComModel3D[] mModels;
	private final ComBuff[] mBuffs;
	/** Index of the pad each car is on, or -1. */
	private final int[] mOnTrigger;

	public AccTriggerCollisionSystem(NormalRace race) {
		super(race.getGameContext());
		mRaceContext = race.getRaceContext();
		NormalRaceData raceData = race.getRaceData();
		Object3D[] triggers = raceData.accTriggers != null ? raceData.accTriggers : new Object3D[0];
		mTriggerPos = new SimpleVector[triggers.length];
		for (int i = 0; i < triggers.length; i++) {
			mTriggerPos[i] = triggers[i].getTransformedCenter();
		}
		mCars = getPadCars(raceData);
		mModels = new ComModel3D[mCars.length];
		mBuffs = new ComBuff[mCars.length];
		mOnTrigger = new int[mCars.length];
		for (int i = 0; i < mCars.length; i++) {
			mModels[i] = (ComModel3D) mCars[i].getComponent(Component.ComponentType.MODEL3D);
			mBuffs[i] = (ComBuff) mCars[i].getComponent(Component.ComponentType.BUFF);
			mOnTrigger[i] = -1;
		}
	}

	/** The cars that use the pads: the player and the NPCs. */
	protected GameEntity[] getPadCars(NormalRaceData raceData) {
		return raceData.getCars();
	}

	@Override
	public void update(long delta) {
		final float r2 = TRIGGER_RADIUS * TRIGGER_RADIUS;
		for (int c = 0; c < mCars.length; c++) {
			SimpleVector pos = mModels[c].getObject3d().getTransformedCenter();
			int on = -1;
			for (int t = 0; t < mTriggerPos.length; t++) {
				if (MyMath.distanceSquare(pos, mTriggerPos[t]) < r2) {
					on = t;
					break;
				}
			}
			if (on >= 0 && on != mOnTrigger[c] && mBuffs[c] != null) {
				mBuffs[c].addBuff(new BuffSpeed(ACC_TIME, mRaceContext));
			}
			mOnTrigger[c] = on;
		}
	}

	@Override
	public void reset() {
		super.reset();
		for (int i = 0; i < mOnTrigger.length; i++) {
			mOnTrigger[i] = -1;
		}
	}
}
