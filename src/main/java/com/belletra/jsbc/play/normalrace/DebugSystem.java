/*
 * The player's model, move and score components are looked up once in the constructor; update only
 * adds each frame's delta and reads those components when a full interval has built up.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.RaceContext;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.components.ComScore;

/**
 * Logs the player's state (race time, position, speed, lap, rank) once per LOG_INTERVAL.
 * No factory adds it (see NormalRaceSystemFactory.buildDebugSystem).
 */
public class DebugSystem extends RaceGameSystem {

	private static final long LOG_INTERVAL = 1000;

	private final RaceContext mRaceContext;
	private final ComModel3D mPlayerModel;
	private final ComMove mPlayerMove;
	private final ComScore mPlayerScore;
	private long mTime;

	public DebugSystem(NormalRace race) {
		super(race.getGameContext());
		mRaceContext = race.getRaceContext();
		NormalRaceData raceData = race.getRaceData();
		mPlayerModel = (ComModel3D) raceData.playerCar.getComponent(Component.ComponentType.MODEL3D);
		mPlayerMove = (ComMove) raceData.playerCar.getComponent(Component.ComponentType.MOVE);
		mPlayerScore = (ComScore) raceData.playerCar.getComponent(Component.ComponentType.SCORE);
	}

	@Override
	public void update(long delta) {
		mTime += delta;
		if (mTime >= LOG_INTERVAL) {
			// Setting 0 instead of subtracting drops the overshoot, so lines come a little over
			// 1000 ms apart: with 33 ms frames, 31 frames reach 1023 ms.
			mTime = 0;
			WLog.d("race time: " + mRaceContext.getRaceTime() + ", pos: " + mPlayerModel.position()
					+ ", speed: " + mPlayerMove.currentSpeed + ", circle: " + mPlayerScore.getCircle()
					+ ", ranking: " + mPlayerScore.ranking);
		}
	}

	@Override
	public void reset() {
		super.reset();
		// The first line after a restart comes a full interval later.
		mTime = 0;
	}
}
