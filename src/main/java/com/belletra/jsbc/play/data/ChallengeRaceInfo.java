package com.belletra.jsbc.play.data;

import com.belletra.jsbc.view2d.challenge.ChallengePrize;

/**
 * The prizes of a challenge (MULIT) race. Challenge races are never started, so it stays empty.
 */
public class ChallengeRaceInfo {
	public ChallengePrize[] prize = new ChallengePrize[0];
}
