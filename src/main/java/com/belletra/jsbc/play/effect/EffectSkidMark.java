/*
 * Each update first ages the live marks. It then compares the car's z axis with last frame's to
 * get a turn rate, and drops a mark through addMark when turn, speed and spacing all pass. onReset
 * hides every mark and forgets the last axis.
 */
package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * Tyre marks: while the car turns faster than SKID_TURN_RATE above SKID_MIN_SPEED, a mark is left
 * at the car every MARK_STEP ms. The marks are a ring of MARK_NUM objects; each fades out
 * (hides) after MARK_LIFE.
 */
public class EffectSkidMark {

	private static final int MARK_NUM = 24;
	private static final long MARK_LIFE = 3000;
	private static final long MARK_STEP = 50;
	/** Radians per second. */
	private static final float SKID_TURN_RATE = 1.0f;
	/** km/h. */
	private static final float SKID_MIN_SPEED = 80;
	private static final float MARK_SIZE = 3;

	private final World mWorld;
	private final Object3D mCar;
	private final ComMove mMove;
	private final Object3D[] mMarks = new Object3D[MARK_NUM];
	private final long[] mMarkLife = new long[MARK_NUM];
	private SimpleVector mLastAxis;
	private int mNext;
	private long mSinceMark;

	public EffectSkidMark(World world, GameEntity car) {
		mWorld = world;
		mCar = ((ComModel3D) car.getComponent(Component.ComponentType.MODEL3D)).getObject3d();
		mMove = (ComMove) car.getComponent(Component.ComponentType.MOVE);
	}

	public void update(long dt) {
		for (int i = 0; i < MARK_NUM; i++) {
			if (mMarkLife[i] > 0) {
				mMarkLife[i] -= dt;
				if (mMarkLife[i] <= 0) {
					mMarks[i].setVisibility(false);
				}
			}
		}
		SimpleVector axis = mCar.getZAxis();
		mSinceMark += dt;
		// A null axis, on the first frame or after a reset, skips the test; dt > 0 avoids dividing
		// by zero.
		if (mLastAxis != null && dt > 0) {
			// Clamping keeps acos defined when rounding pushes the dot just past ±1. The angle in
			// radians times 1000/dt gives radians per second: 0.03 rad over 20 ms is 1.5, above
			// the 1.0 threshold.
			float dot = Math.max(-1f, Math.min(1f, axis.calcDot(mLastAxis)));
			float turnRate = (float) Math.acos(dot) * 1000f / dt;
			if (turnRate > SKID_TURN_RATE && mMove.currentSpeed > SKID_MIN_SPEED && mSinceMark >= MARK_STEP) {
				mSinceMark = 0;
				addMark(mCar.getTransformedCenter());
			}
		}
		mLastAxis = axis;
	}

	public void onReset() {
		for (int i = 0; i < MARK_NUM; i++) {
			mMarkLife[i] = 0;
			if (mMarks[i] != null) {
				mMarks[i].setVisibility(false);
			}
		}
		mLastAxis = null;
		mSinceMark = 0;
	}

	private void addMark(SimpleVector pos) {
		if (mMarks[mNext] == null) {
			mMarks[mNext] = Primitives.getSphere(MARK_SIZE);
			mWorld.addObject(mMarks[mNext]);
		}
		Object3D mark = mMarks[mNext];
		mark.clearTranslation();
		mark.translate(pos);
		mark.setVisibility(true);
		mMarkLife[mNext] = MARK_LIFE;
		// The ring reuses the oldest slot. At one mark per 50 ms, a slot comes back after 24 × 50
		// = 1200 ms, before its 3000 ms life runs out.
		mNext = (mNext + 1) % MARK_NUM;
	}
}
