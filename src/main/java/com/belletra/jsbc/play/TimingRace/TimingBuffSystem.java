package com.belletra.jsbc.play.TimingRace;

import com.belletra.jsbc.play.BuffSystem;
import com.belletra.jsbc.play.Race;

/**
 * Ticks the buffs of every car in the timing race, as BuffSystem does: shield, speed-up and the
 * nail slow-down (BuffLimitSpeed).
 */
public class TimingBuffSystem extends BuffSystem {

	public TimingBuffSystem(Race race) {
		super(race);
	}
}
