package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.components.ComEffect;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.World;

/**
 * The shield around the player car (and the NPC cars, if given) while its ComEffect
 * showDefenseEffect is set (BuffDefense): a transparent sphere with the "defense" texture that
 * follows the car. The spheres are made on first use and leave the world on destroy.
 */
public class EffectDefense {

	private static final float SHIELD_RADIUS = 60;
	private static final int SHIELD_TRANSPARENCY = 100;

	private final World mWorld;
	private final GameEntity[] mCars;
	private final ComEffect[] mEffects;
	private final Object3D[] mShields;

	public EffectDefense(GameEntity car, GameEntity[] npcs) {
		mWorld = car.getGameContext().getWorld();
		mCars = carAndNpcs(car, npcs);
		mEffects = new ComEffect[mCars.length];
		mShields = new Object3D[mCars.length];
		for (int i = 0; i < mCars.length; i++) {
			mEffects[i] = (ComEffect) mCars[i].getComponent(Component.ComponentType.EFFECT);
		}
	}

	public void update(long dt) {
		for (int i = 0; i < mCars.length; i++) {
			boolean show = mEffects[i] != null && mEffects[i].showDefenseEffect;
			if (show && mShields[i] == null) {
				mShields[i] = createShield(mCars[i]);
			}
			if (mShields[i] != null) {
				mShields[i].setVisibility(show);
			}
		}
	}

	public void onReset() {
		for (Object3D shield : mShields) {
			if (shield != null) {
				shield.setVisibility(false);
			}
		}
	}

	public void onDestroy() {
		for (int i = 0; i < mShields.length; i++) {
			if (mShields[i] != null) {
				mWorld.removeObject(mShields[i]);
				mShields[i] = null;
			}
		}
	}

	/** The car followed by the NPCs (none when npcs is null). */
	static GameEntity[] carAndNpcs(GameEntity car, GameEntity[] npcs) {
		int npcNum = npcs != null ? npcs.length : 0;
		GameEntity[] cars = new GameEntity[npcNum + 1];
		cars[0] = car;
		for (int i = 0; i < npcNum; i++) {
			cars[i + 1] = npcs[i];
		}
		return cars;
	}

	private Object3D createShield(GameEntity car) {
		Object3D body = ((ComModel3D) car.getComponent(Component.ComponentType.MODEL3D)).getObject3d();
		Object3D shield = Primitives.getSphere(SHIELD_RADIUS);
		shield.setTexture("defense");
		shield.setTransparency(SHIELD_TRANSPARENCY);
		shield.addParent(body);
		mWorld.addObject(shield);
		return shield;
	}
}
