package com.belletra.jsbc.play.TimingRace;

import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.normalrace.AccTriggerCollisionSystem;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.NormalRaceData;

/**
 * Boost pads in the timing race: only the player uses them (the timing race's NPC cars are
 * traffic, not opponents).
 */
public class TimingAccTriggerCollisionSystem extends AccTriggerCollisionSystem {

	public TimingAccTriggerCollisionSystem(NormalRace race) {
		super(race);
	}

	@Override
	protected GameEntity[] getPadCars(NormalRaceData raceData) {
		return new GameEntity[] { raceData.playerCar };
	}
}
