package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.context.GameContext;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceSystemFactory;

/**
 * The gold race: an endless coin run on a straight road against the clock, without NPCs or laps.
 */
public class GoldRace extends Race {

	/** Multiplier of the prize (double-prize item); back to 1 for every new gold race. */
	public static int PRIZE_MULIT = 1;
	/** Whether the race starts with a big coin (bought entry, set by RaceActivity). */
	public static boolean GIVE_BIG_GOLD;

	public GoldRace(GameContext gameContext, GoldRaceData raceData, RaceSystemFactory factory) {
		super(RaceType.GOLD, gameContext, raceData, factory);
		PRIZE_MULIT = 1;
	}

	@Override
	public GoldRaceData getRaceData() {
		return (GoldRaceData) super.getRaceData();
	}
}
