package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.debug.Debug;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.scene.Scene3D;
import com.belletra.jsbc.play.CarFactory;
import com.belletra.jsbc.play.RaceData;
import com.belletra.jsbc.play.RaceEnv;
import com.belletra.jsbc.play.data.CarAttribute;
import com.belletra.jsbc.scene.Loading;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * Race data of the gold race: only the player car (with ComPrize), no NPCs. The road runs from
 * the player's start position along +z.
 */
public class GoldRaceData extends RaceData {

	public GoldRaceData(RaceEnv env, CarAttribute player) {
		super(env, player);
	}

	@Override
	public Object3D[] getBar() {
		return new Object3D[] { Res.object3d.get("bar") };
	}

	/** The gold guide has not been seen yet. */
	@Override
	public boolean isFirstPlay() {
		return PlayerInfo.getInstance().mGoldGuide;
	}

	/** Start of the road (the player's start slot). */
	public SimpleVector getStartPos() {
		return new SimpleVector(getPlayerAttribute().position);
	}

	@Override
	protected void init(Scene3D scene) {
		super.init(scene);
		Loading.getSingleton().setProgess(50);
		Debug.assertTrue(playerCar == null);
		playerCar = CarFactory.build(CarFactory.CarType.PLAYER_OF_GOLD_RACE, getPlayerAttribute(),
				scene.getGameContext());
		Loading.getSingleton().setProgess(99);
	}
}
