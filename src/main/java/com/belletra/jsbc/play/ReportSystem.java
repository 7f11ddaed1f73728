package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.main.DataEyeSDK;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.view2d.util.Util;

/**
 * Analytics of the race: when the race reaches FINISH it reports the end once
 * (DataEyeSDK.gameOver with the map, its race type and whether the player won).
 */
public class ReportSystem extends RaceGameSystem {

	private final Race mRace;
	private final ComScore mPlayerScore;
	private boolean mReported;

	public ReportSystem(Race race) {
		super(race.getGameContext());
		mRace = race;
		mPlayerScore = (ComScore) race.getRaceData().playerCar.getComponent(Component.ComponentType.SCORE);
	}

	@Override
	public void update(long dt) {
		if (!mReported && mRace.getState() == Race.State.FINISH) {
			mReported = true;
			int mapId = mRace.getRaceData().env.mapId;
			boolean win = mPlayerScore == null || mPlayerScore.ranking == 1;
			DataEyeSDK.gameOver(mapId, Util.getMapType(mapId), win);
		}
	}

	@Override
	public void reset() {
		super.reset();
		mReported = false;
	}
}
