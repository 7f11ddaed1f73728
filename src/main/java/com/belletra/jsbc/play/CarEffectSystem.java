/*
 * Race system that attaches visual and feedback effects to the player's car. The constructor
 * always builds vibration, spark, skid-mark and speed-up effects, picks the rest by race type,
 * then registers itself for post-draw. update advances the world effects each tick, and onPostDraw
 * draws the speed-up and timeout overlays. reset returns every effect to its start and re-arms the
 * first-update step used by the car-ranking effect. Optional effects stay null when the race type
 * does not create them, so every use checks them.
 */
package com.belletra.jsbc.play;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.config.AppConfig;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.play.effect.EffectAim;
import com.belletra.jsbc.play.effect.EffectBigItem;
import com.belletra.jsbc.play.effect.EffectCarRanking;
import com.belletra.jsbc.play.effect.EffectDefense;
import com.belletra.jsbc.play.effect.EffectHitted;
import com.belletra.jsbc.play.effect.EffectSkidMark;
import com.belletra.jsbc.play.effect.EffectSpark;
import com.belletra.jsbc.play.effect.EffectSpeedUp;
import com.belletra.jsbc.play.effect.EffectTimeOutWarning;
import com.belletra.jsbc.play.effect.EffectVibrate;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

public class CarEffectSystem extends RaceGameSystem implements Race.PostDrawListener {
    private EffectVibrate mEffectVibrate;
    private EffectSpark mEffectSpark;
    private EffectSkidMark mEffectrSkidMark;
    private ComCollision mPlayerCollision;
    private EffectSpeedUp mEffectSpeedUp;
    private EffectTimeOutWarning mEffectTimeoutWarning;
    private EffectCarRanking mEffectCarRanking;
    private EffectDefense mEffectDefense;
    private EffectBigItem mEffectBigItem;
    private EffectAim mEffectrAim;
    private EffectHitted mEffectHitted;
    /**
     * True from construction or reset until the end of the next update, so the ranking effect's
     * onFirstUpdae runs once after each construction or reset.
     */
    private boolean mIsFirstUpdate = true ;

    public CarEffectSystem(Race race) {
        super(race.getGameContext());
        World world =getGameContext().getWorld();
        GameEntity playerCar = race.getRaceData().playerCar;
        mPlayerCollision = (ComCollision) playerCar.getComponent(Component.ComponentType.COLLISION);
        ComModel3D playerModel = (ComModel3D) playerCar.getComponent(Component.ComponentType.MODEL3D);
        playerModel.getObject3d();
        mEffectVibrate = new EffectVibrate(mPlayerCollision,getGameContext().getContext());
        mEffectSpark = new EffectSpark(world, mPlayerCollision);
        mEffectrSkidMark = new EffectSkidMark(world, playerCar);
        mEffectSpeedUp = new EffectSpeedUp(playerCar);
        
        // ELIMINATE builds the timeout warning and then, by falling through, everything NORMAL
        // builds. TIMING gets a defense effect with no NPC list plus the timeout warning, and
        // other types keep only the four base effects.
        switch (race.getType()) {
            case ELIMINATE:
                mEffectTimeoutWarning = new EffectTimeOutWarning(playerCar);
                if(AppConfig.showCarRankingOnCar){
                    mEffectCarRanking = new EffectCarRanking(race.getRaceData().npcCars);
                }

                mEffectDefense = new EffectDefense(playerCar, race.getRaceData().npcCars);
                mEffectBigItem = new EffectBigItem(race, race.getRaceData().npcCars, playerCar);
                mEffectrAim = new EffectAim(world, playerCar, race.getRaceData().npcCars);
                // falls through to the NORMAL effects
            case NORMAL:
            	 mEffectHitted = new EffectHitted(playerCar, race.getRaceData().npcCars);
                 mEffectDefense = new EffectDefense(playerCar, race.getRaceData().npcCars);
                 mEffectBigItem = new EffectBigItem(race, race.getRaceData().npcCars, playerCar);
                 if(AppConfig.showCarRankingOnCar){
                     mEffectCarRanking = new EffectCarRanking(race.getRaceData().npcCars);
                 }
                 mEffectrAim = new EffectAim(world, playerCar, race.getRaceData().npcCars);
                break;
            case TIMING:
                mEffectDefense = new EffectDefense(playerCar, null);
                mEffectTimeoutWarning = new EffectTimeOutWarning(playerCar);
                break;
            default:
                break;
        }
        // Registration makes the race call onPostDraw, the only per-frame call in this class that
        // drives the speed-up and timeout effects.
        race.registerPostDrawListener(this);
    }

    public EffectAim getEffectAim() {
        return mEffectrAim;
    }

    /**
     * Tears down the base system, then the vibration effect and, when it was created, the defense
     * effect.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mEffectVibrate.onDestroy();
        if(mEffectDefense != null){
            mEffectDefense.onDestroy();
        }
    }

    @Override
    public void onPostDraw(World world, FrameBuffer fb, long dt) {
        mEffectSpeedUp.onPostDraw(world, fb, dt);
        if (mEffectTimeoutWarning != null) {
            mEffectTimeoutWarning.onPostDraw(world, fb, dt);
        }
    }

    @Override
    public void reset() {
        super.reset();
        mEffectrSkidMark.onReset();
        mEffectSpeedUp.onReset();
        if (mEffectrAim != null) {
            mEffectrAim.onReset();
        }
        if(mEffectHitted != null){
        	mEffectHitted.onReset();
        }
        if (mEffectDefense != null) {
            mEffectDefense.onReset();
        }
        if (mEffectBigItem != null) {
            mEffectBigItem.onReset();
        }
        if(mEffectCarRanking != null){
            mEffectCarRanking.onReset();
        }
        if (mEffectTimeoutWarning != null) {
            mEffectTimeoutWarning.onReset();
        }
        // Re-arms the first-update step so the ranking effect gets onFirstUpdae again on the next
        // update.
        mIsFirstUpdate = true;
    }

    @Override
    public void update(long dt) {
        // Speed-up and timeout warning are not advanced here; they get their frame time through
        // onPostDraw.
        mEffectVibrate.update(dt);
        mEffectSpark.update(dt);
        if (mEffectrAim != null) {
            mEffectrAim.update(dt);
        }
        mEffectrSkidMark.update(dt);
        if(mEffectHitted != null){
        	mEffectHitted.update(dt);
        }
        if (mEffectDefense != null) {
            mEffectDefense.update(dt);
        }
        if (mEffectBigItem != null) {
            mEffectBigItem.update(dt);
        }
        if(mEffectCarRanking != null){
            if(mIsFirstUpdate){
                mEffectCarRanking.onFirstUpdae();
            }
            mEffectCarRanking.update(dt);
        }
        // Cleared even when no ranking effect exists, so the flag only matters when one was
        // created.
        mIsFirstUpdate = false;
    }
}
