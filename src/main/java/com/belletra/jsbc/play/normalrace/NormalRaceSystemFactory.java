/*
 * Assembles the set of game systems for a normal race. build casts the race to NormalRace and adds
 * each system in a fixed order. It mixes builders inherited from RaceSystemFactory with the
 * overrides here, which create the normal-race versions of the waypoint, info, AI, score, 2D view,
 * result and acceleration trigger systems. Builders that need normal-race data take a NormalRace,
 * or cast to it.
 */
package com.belletra.jsbc.play.normalrace;

import android.content.Context;

import com.belletra.jsbc.play.CarSpecialAttrbuteSystem;
import com.belletra.jsbc.play.ItemUsageRecordSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.RaceSystemFactory;
import com.belletra.jsbc.play.WayPointSystem;
import com.belletra.jsbc.play.ai.AISystem;

public class NormalRaceSystemFactory extends RaceSystemFactory {

	@Override
	protected void build(Race race, Context context) {
		// A race that is not a NormalRace makes this cast throw ClassCastException.
		NormalRace normalRace = (NormalRace) race;
		add(buildControllSystem(race));
		add(buildWayPointSystem(normalRace));
        add(buildPlayerMovementSystem(race));
        add(buildReportSystem(race));
		add(buildBarCollisionSystem(race));
		add(buildInfoSystem(normalRace));
		add(buildAiSystem(normalRace));
        add(buildAccTriggerCollisionSystem(normalRace));
        add(buildItemSystem(race));
        add(buildBuffSystem(race));
		add(buildScoreSystem(normalRace));
		add(buildView2DSystem(race));
		// The result system's constructor reads score and move components from the race data's
		// cars, so those cars must exist before build runs.
		add(buildResultSystem(race, context));
		add(buildEffectSystem(race));
		add(buildCameraSystem(race));
        // These two systems have no builder method, so subclasses cannot override how they are
        // created.
        add(new ItemUsageRecordSystem(race));
        add(new CarSpecialAttrbuteSystem(race));
    }
	
	protected RaceGameSystem buildDebugSystem(NormalRace normalRace) {
		return new DebugSystem(normalRace);
	}
	
	protected RaceGameSystem buildWayPointSystem(NormalRace race) {
		return new WayPointSystem(race);
	}
	
	protected RaceGameSystem buildInfoSystem(NormalRace race) {
		return new InfoSystem(race);
	}
	
	protected RaceGameSystem buildAiSystem(NormalRace race) {
		return new AISystem(race);
	}
	
	protected RaceGameSystem buildScoreSystem(NormalRace normalRace) {
		return new ScoreSystem(normalRace);
	}
	
	@Override
	protected RaceGameSystem buildView2DSystem(Race race) {
		// Casts because View2DSystem reads NormalRaceData through NormalRace.getRaceData().
		return new View2DSystem((NormalRace) race);
	}


	@Override
	protected RaceGameSystem buildResultSystem(Race race, Context context) {
		// Passes the Android context through, because the result system needs it to upload the
		// score.
		return new NormalRaceResultSystem((NormalRace) race, context);
	}

    protected RaceGameSystem buildAccTriggerCollisionSystem(NormalRace normalRace) {
        return new AccTriggerCollisionSystem(normalRace);
    }


}
