package com.belletra.jsbc.play.effect;

import com.belletra.jsbc.play.components.ComCollision;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.World;

/**
 * Sparks where the player's car scrapes a wall or hits a car: a small spark object shown at the
 * collision point for SPARK_TIME after each contact.
 */
public class EffectSpark {

	private static final long SPARK_TIME = 150;
	private static final float SPARK_SIZE = 4;

	private final World mWorld;
	private final ComCollision mCollision;
	private Object3D mSpark;
	private long mLeftTime;

	public EffectSpark(World world, ComCollision collision) {
		mWorld = world;
		mCollision = collision;
	}

	public void update(long dt) {
		if (mCollision.hasCollision()) {
			if (mSpark == null) {
				mSpark = Primitives.getSphere(SPARK_SIZE);
				mWorld.addObject(mSpark);
			}
			mSpark.clearTranslation();
			mSpark.translate(mCollision.collisionPoint);
			mSpark.setVisibility(true);
			mLeftTime = SPARK_TIME;
		} else if (mLeftTime > 0) {
			mLeftTime -= dt;
			if (mLeftTime <= 0) {
				mSpark.setVisibility(false);
			}
		}
	}
}
