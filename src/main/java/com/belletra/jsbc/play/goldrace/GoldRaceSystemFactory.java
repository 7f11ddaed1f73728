/*
 * Builds the gold race by adding the shared race systems from the base builders plus the
 * gold-specific ones, in the listed order. It also adds an item-usage recorder and the car
 * attribute system. The build method casts the race to GoldRace, so it only works for gold races.
 */
package com.belletra.jsbc.play.goldrace;

import android.content.Context;

import com.belletra.jsbc.play.CarSpecialAttrbuteSystem;
import com.belletra.jsbc.play.ItemUsageRecordSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.RaceSystemFactory;

public class GoldRaceSystemFactory extends RaceSystemFactory {

    @Override
    protected void build(Race race ,Context context) {
        // The cast throws ClassCastException for any race that is not a GoldRace.
        GoldRace goldRace = (GoldRace) race;
        add(buildSceneCreateSystem(goldRace));
        add(buildControllSystem(race));
        add(buildPlayerMovementSystem(race));
        add(buildReportSystem(race));
        add(buildBarCollisionSystem(race));
        // The item system can be built before the collision and gen systems because it only looks
        // them up by query in its onCreate.
        add(buildItemSystem(goldRace));
        add(buildBuffSystem(race));
        add(buildGoldCollisionSystem(goldRace));
        add(buildGoldGenSystem(goldRace));
        // Listens for MSG_COLLISION_GOLD (coin collected) and MSG_GOLD_ADD_RACE_TIME, which
        // GoldItemSystem sends for the add-time item.
        add(buildPrizeSystem(goldRace));
        add(buildTimeSystem(race));
        add(buildView2DSystem(race));
        add(buildResultSystem(race,context));
        add(buildEffectSystem(race));
        add(buildCameraSystem(race));

        // Added directly, with no overridable builder.
        add(new ItemUsageRecordSystem(race));

        add(new CarSpecialAttrbuteSystem(race));
    }
    
    /**
     * The gold-specific builders are final, so a subclass cannot swap these systems out.
     */
    @Override
	protected final RaceGameSystem buildPlayerMovementSystem(Race race) {
    	return new GoldPlayerMovementSystem(race);
	}
     
    protected final RaceGameSystem buildSceneCreateSystem(GoldRace race) {
        return new SceneCreateSystem(race);
    }

    protected final RaceGameSystem buildGoldCollisionSystem(GoldRace race){
        return new GoldCollisionSystem(race);
    }

    protected final RaceGameSystem buildGoldGenSystem(GoldRace race){
        return new GoldGenSystem(race);
    }

    @Override
    protected RaceGameSystem buildItemSystem(Race race) {
        return new GoldItemSystem(race);
    }
    
    protected final RaceGameSystem buildPrizeSystem(GoldRace race) {
    	return new GoldPrizeSystem(race);
    }

    @Override
    protected RaceGameSystem buildResultSystem(Race race,Context context) {
        return new GoldResultSystem(race);
    }
    
    protected final RaceGameSystem buildTimeSystem(Race race) {
    	return new GoldTimeSystem(race);
    }

    @Override
    protected RaceGameSystem buildView2DSystem(Race race) {
        // The view system takes a GoldRace, hence the cast.
        return new GoldView2DSystem((GoldRace)race);
    }
}
