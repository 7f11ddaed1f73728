package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.f3d.scene.Scene3D;
import com.belletra.jsbc.play.components.ComAI;
import com.belletra.jsbc.play.data.CarAttribute;
import com.threed.jpct.Object3D;

/**
 * The cars and environment of one race. RaceManager calls init(scene) once, before the race
 * systems are built; subclasses create the cars there. reset() puts every car back on its start
 * slot and resets its components (restart).
 */
public abstract class RaceData {

	public final RaceEnv env;
	public GameEntity playerCar;
	public GameEntity[] npcCars = new GameEntity[0];
	public int npcNum;

	private final CarAttribute mPlayerAttribute;

	public RaceData(RaceEnv env, CarAttribute player) {
		this.env = env;
		mPlayerAttribute = player;
	}

	/** The track walls, collided against by the bar collision system. */
	public abstract Object3D[] getBar();

	/** The player car followed by the NPC cars. */
	public GameEntity[] getCars() {
		GameEntity[] cars = new GameEntity[npcNum + 1];
		cars[0] = playerCar;
		System.arraycopy(npcCars, 0, cars, 1, npcNum);
		return cars;
	}

	public CarAttribute getPlayerAttribute() {
		return mPlayerAttribute;
	}

	/** Whether this is the player's first race of this kind (guide and first-play reports). */
	public abstract boolean isFirstPlay();

	protected void init(Scene3D scene) {
	}

	protected void reset() {
		resetCar(playerCar, mPlayerAttribute);
		for (int i = 0; i < npcNum; i++) {
			ComAI ai = (ComAI) npcCars[i].getComponent(Component.ComponentType.AI);
			resetCar(npcCars[i], ai != null ? ai.getAttribute() : null);
		}
	}

	private static void resetCar(GameEntity car, CarAttribute attribute) {
		if (car == null) {
			return;
		}
		if (attribute != null) {
			CarFactory.placeAtStart(car, attribute);
		}
		car.reset();
	}
}
