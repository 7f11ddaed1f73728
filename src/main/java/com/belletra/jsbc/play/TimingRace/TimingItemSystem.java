package com.belletra.jsbc.play.TimingRace;

import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.ItemSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.item.data.ItemAttributeBigBomb;
import com.belletra.jsbc.play.item.data.ItemAttributeMissile;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * Items in the timing race. There are no opponents to hit: the missile knocks away the nearest
 * obstacle ahead within its range and the big bomb every obstacle ahead within its range (through
 * their ComHandler, TimingAISystem's handles). Mine, shield, speed-up and the cool-downs work as
 * in ItemSystem.
 */
public class TimingItemSystem extends ItemSystem {

	private TimingAISystem mAiSystem;

	public TimingItemSystem(Race race) {
		super(race);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mAiSystem = (TimingAISystem) mRace.query(TimingAISystem.QUERY_TIMING_AI, null);
		Debug.assertNotNull(mAiSystem);
	}

	@Override
	protected void fireMissile(GameEntity who, GameEntity toWho, ItemAttributeMissile attribute) {
		hitObstaclesAhead(who, attribute.range, false);
	}

	@Override
	protected void fireBigBomb(GameEntity who, ItemAttributeBigBomb attribute) {
		hitObstaclesAhead(who, attribute.range, true);
	}

	/** Knocks away the nearest obstacle (or, with all, every obstacle) ahead of who within range. */
	private void hitObstaclesAhead(GameEntity who, float range, boolean all) {
		Object3D car = ((ComModel3D) who.getComponent(Component.ComponentType.MODEL3D)).getObject3d();
		SimpleVector carPos = car.getTransformedCenter();
		SimpleVector forward = car.getZAxis();
		ComHandler nearest = null;
		float nearestDistance = range;
		for (ObjectHandle handle : mAiSystem.getHandles().toArray(new ObjectHandle[0])) {
			GameEntity entity = handle.getGameEntity();
			if (entity == null) {
				continue;
			}
			ComHandler comHandler = (ComHandler) entity.getComponent(Component.ComponentType.HANDLER);
			ComModel3D model = (ComModel3D) entity.getComponent(Component.ComponentType.MODEL3D);
			if (comHandler == null || model == null) {
				continue;
			}
			SimpleVector toObstacle = model.getObject3d().getTransformedCenter();
			toObstacle.sub(carPos);
			float distance = toObstacle.length();
			if (distance > range || toObstacle.calcDot(forward) <= 0) {
				continue;
			}
			if (all) {
				comHandler.gotHit();
			} else if (distance <= nearestDistance) {
				nearest = comHandler;
				nearestDistance = distance;
			}
		}
		if (nearest != null) {
			nearest.gotHit();
		}
	}
}
