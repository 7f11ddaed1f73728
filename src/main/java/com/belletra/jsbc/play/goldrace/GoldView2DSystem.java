/*
 * Checks the coin count on every frame and the time left at most once per 200 ms, calling
 * Handler2D only when the value differs from the one last shown.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.RaceContext;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.components.ComPrize;
import com.belletra.jsbc.util.Handler2D;

/**
 * The gold-race HUD: the player's coins (ComPrize) when they change and the time left every
 * TIME_UPDATE_INTER.
 */
public class GoldView2DSystem extends RaceGameSystem {

	private static final long TIME_UPDATE_INTER = 200;

	private final RaceContext mRaceContext;
	private final ComPrize mPlayerPrize;
	/**
	 * Both start at -1 so the first frame pushes any non-negative coin count and time to the HUD;
	 * reset() restores this.
	 */
	private long mPreGold = -1;
	private long mPreTime = -1;
	private long mTimeInter;

	public GoldView2DSystem(GoldRace race) {
		super(race.getGameContext());
		mRaceContext = race.getRaceContext();
		mPlayerPrize = (ComPrize) race.getRaceData().playerCar.getComponent(Component.ComponentType.PRIZE);
	}

	@Override
	public void update(long delta) {
		long gold = mPlayerPrize.getPrize();
		if (gold != mPreGold) {
			mPreGold = gold;
			Handler2D.updateGoldNum(gold);
		}
		mTimeInter += delta;
		long time = mRaceContext.getRaceLeftTime();
		// mTimeInter keeps growing while the time is unchanged, so the next change after 200 ms
		// shows at once; e.g. 16 ms frames reach 208 after 13 frames.
		if (mTimeInter >= TIME_UPDATE_INTER && time != mPreTime) {
			mPreTime = time;
			Handler2D.updateTime(time, 0);
			mTimeInter = 0;
		}
	}

	@Override
	public void reset() {
		super.reset();
		mPreGold = -1;
		mPreTime = -1;
		mTimeInter = 0;
	}
}
