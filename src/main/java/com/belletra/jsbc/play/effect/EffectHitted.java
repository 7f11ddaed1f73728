/*
 * Per-car arrays are indexed as carAndNpcs orders them, with the player at 0. They hold the
 * collision component, the explosion (cloned on first need), last frame's hit flag and the
 * remaining show time. update starts an explosion when a car goes from not hit to hit, and counts
 * the time down otherwise.
 */
package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.util.Util3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * The explosion on a car struck by an item: when a car's ComCollision becomes hit (missile, mine,
 * big bomb), a copy of the "baozha" model is shown on it for SHOW_TIME, following the car.
 */
public class EffectHitted {

	private static final long SHOW_TIME = 800;

	private final World mWorld;
	private final GameEntity[] mCars;
	private final ComCollision[] mCollisions;
	private final Object3D[] mExplosions;
	private final boolean[] mWasHitted;
	private final long[] mShowTime;

	public EffectHitted(GameEntity car, GameEntity[] npcs) {
		mWorld = car.getGameContext().getWorld();
		mCars = EffectDefense.carAndNpcs(car, npcs);
		mCollisions = new ComCollision[mCars.length];
		mExplosions = new Object3D[mCars.length];
		mWasHitted = new boolean[mCars.length];
		mShowTime = new long[mCars.length];
		for (int i = 0; i < mCars.length; i++) {
			mCollisions[i] = (ComCollision) mCars[i].getComponent(Component.ComponentType.COLLISION);
		}
	}

	public void update(long dt) {
		for (int i = 0; i < mCars.length; i++) {
			boolean hitted = mCollisions[i] != null && mCollisions[i].isHitted();
			// Only the rising edge starts a showing, so a hit lasting several frames shows once
			// while its countdown still runs. A fresh hit restarts the countdown at SHOW_TIME.
			if (hitted && !mWasHitted[i]) {
				show(i);
			} else if (mShowTime[i] > 0) {
				mShowTime[i] -= dt;
				if (mShowTime[i] <= 0) {
					mExplosions[i].setVisibility(false);
				}
			}
			mWasHitted[i] = hitted;
		}
	}

	public void onReset() {
		for (int i = 0; i < mCars.length; i++) {
			// Clearing the flag makes a car that is still hit after the reset explode again on the
			// next update.
			mWasHitted[i] = false;
			mShowTime[i] = 0;
			if (mExplosions[i] != null) {
				mExplosions[i].setVisibility(false);
			}
		}
	}

	private void show(int i) {
		if (mExplosions[i] == null) {
			Object3D body = ((ComModel3D) mCars[i].getComponent(Component.ComponentType.MODEL3D)).getObject3d();
			mExplosions[i] = Util3D.clone(Res.object3d.get("baozha"), true, true);
			// Parenting the explosion to the body makes it follow the car without being moved each
			// frame.
			mExplosions[i].addParent(body);
			mWorld.addObject(mExplosions[i]);
		}
		mExplosions[i].setVisibility(true);
		mShowTime[i] = SHOW_TIME;
	}
}
