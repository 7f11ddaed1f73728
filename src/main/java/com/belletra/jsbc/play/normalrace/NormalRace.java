package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.context.GameContext;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceSystemFactory;

/**
 * A lap race on a looped waypoint track. It serves the NORMAL, ELIMINATE and TIMING types; the
 * race data and the factory given by RaceManager make the difference.
 */
public class NormalRace extends Race {

	public NormalRace(RaceType type, GameContext gameContext, NormalRaceData raceData, RaceSystemFactory factory) {
		super(type, gameContext, raceData, factory);
	}

	@Override
	public NormalRaceData getRaceData() {
		return (NormalRaceData) super.getRaceData();
	}
}
