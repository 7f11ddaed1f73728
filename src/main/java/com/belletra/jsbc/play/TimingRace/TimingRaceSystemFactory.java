/*
 * Builds the systems for a timing race, registered in the order of the add calls. Most are
 * timing-specific versions: buff, acceleration trigger, AI, item, player movement, score, 2D view
 * and result. Control, report, bar collision, effect and camera come from the base hooks, info
 * uses the normal race's InfoSystem, and two item/attribute record systems are appended at the
 * end.
 */
package com.belletra.jsbc.play.TimingRace;

import android.content.Context;

import com.belletra.jsbc.play.CarSpecialAttrbuteSystem;
import com.belletra.jsbc.play.ItemUsageRecordSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.RaceSystemFactory;
import com.belletra.jsbc.play.normalrace.InfoSystem;
import com.belletra.jsbc.play.normalrace.NormalRace;

public class TimingRaceSystemFactory extends RaceSystemFactory {

	@Override
	protected void build(Race race, Context context) {
		// The race must be a NormalRace, or this cast throws.
		NormalRace normalRace = (NormalRace) race;
		add(buildControllSystem(race));
		add(buildPlayerMovementSystem(race));
		add(buildReportSystem(race));
		add(buildBarCollisionSystem(race));
		// The info, AI, acceleration trigger and score builders take the NormalRace-typed
		// reference.
		add(buildInfoSystem(normalRace));
		add(buildAISystem(normalRace));
		add(buildAccTriggerSystem(normalRace));
		add(buildItemSystem(race));
		add(buildBuffSystem(race));
	
		add(buildScoreSystem(normalRace));
		// normalRace has static type NormalRace, so this call resolves to the NormalRace overload
		// below, not to the Race override that returns null.
		add(buildView2DSystem(normalRace));
		add(buildResultSystem(race, context));
		add(buildEffectSystem(race));
		add(buildCameraSystem(race));

		// These two are built directly rather than through an overridable hook.
		add(new ItemUsageRecordSystem(race));
		add(new CarSpecialAttrbuteSystem(race));
	}

	@Override
	protected RaceGameSystem buildBuffSystem(Race race) {
		RaceGameSystem buffSystem = new TimingBuffSystem(race);
		return buffSystem;
	}

	protected RaceGameSystem buildAccTriggerSystem(NormalRace normalRace) {
		RaceGameSystem system = new TimingAccTriggerCollisionSystem(normalRace);
		return system;
	}
	
	protected RaceGameSystem buildAISystem(NormalRace normalRace) {
		RaceGameSystem aiSystem = new TimingAISystem(normalRace);
		return aiSystem;
	}
	
	protected RaceGameSystem buildInfoSystem(NormalRace normalRace) {
		RaceGameSystem infoSystem = new InfoSystem(normalRace);
		return infoSystem;
	}
	
	@Override
	protected RaceGameSystem buildItemSystem(Race race) {
		RaceGameSystem itemSystem = new TimingItemSystem(race);
		return itemSystem;
	}
	
	@Override
	protected RaceGameSystem buildPlayerMovementSystem(Race race) {
		RaceGameSystem movmentSystem = new TimingPlayerMoventSystem(race);
		return movmentSystem;
	}
	@Override
	protected RaceGameSystem buildResultSystem(Race race,Context context) {
		TimingRaceData raceData = (TimingRaceData)race.getRaceData();
		// The race data must be a TimingRaceData, and its timeTotal is passed to the result
		// system.
		RaceGameSystem resultSystem = new TimingResultSystem((NormalRace)race, raceData.timeTotal, context);
		return resultSystem;
	}

	protected RaceGameSystem buildScoreSystem(NormalRace normalRace) {
		RaceGameSystem scoreSystem = new TimingScoreSystem(normalRace);
		return scoreSystem;
	}
	
	protected RaceGameSystem buildView2DSystem(NormalRace normalRace) {
		RaceGameSystem view2DSystem = new View2DSystemTiming(normalRace);
		return view2DSystem;
	}

	@Override
	protected RaceGameSystem buildView2DSystem(Race race) {
		return null;
	}

}
