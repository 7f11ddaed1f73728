/*
 * Race system factory for elimination races. It keeps every system the normal race factory builds
 * and overrides two hooks, swapping in an elimination result system and an elimination 2D view.
 */
package com.belletra.jsbc.play.EliminateRace;

import android.content.Context;

import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.NormalRaceSystemFactory;
import com.belletra.jsbc.play.normalrace.ResultSystem;

public class EliminateRaceSystemFactory extends NormalRaceSystemFactory {

	@Override
	protected RaceGameSystem buildResultSystem(Race race, Context context) {
		// Both overrides cast to NormalRace, so the race passed in must be one or a
		// ClassCastException is thrown here.
		ResultSystem resultSystem = new EliminateResultSystem((NormalRace) race, context);
		return resultSystem;
	}


	//这里使用淘汰赛的View2DSystemEliminate
	@Override
	protected RaceGameSystem buildView2DSystem(Race race) {
		RaceGameSystem view2DSystem = new View2DSystemEliminate((NormalRace) race);
		return view2DSystem;
	}

}
