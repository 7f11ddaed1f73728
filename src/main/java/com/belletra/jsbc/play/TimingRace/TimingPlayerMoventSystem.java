package com.belletra.jsbc.play.TimingRace;

import com.belletra.jsbc.play.PlayerMovementSystem;
import com.belletra.jsbc.play.Race;

/**
 * Player movement in the timing race. The slow-down after nails and the speed-up come through
 * ComBuff.speedFactor, which PlayerMovementSystem applies, and the obstacles through the cars'
 * collision checks, so the normal movement serves as it is.
 */
public class TimingPlayerMoventSystem extends PlayerMovementSystem {

	public TimingPlayerMoventSystem(Race race) {
		super(race);
	}
}
