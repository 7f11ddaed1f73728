package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.util.Handler2D;
import com.tortebex.game.car.online.R;

/**
 * Decides when a lap race ends. update polls isFinishing(dt) until it answers true, once; then
 * onFinishing ends the race: state FINISH, the finish view, and the win (rank 1-3) or lost sound.
 * reset() arms it again.
 */
public abstract class ResultSystem extends RaceGameSystem {

	private final NormalRace mRace;
	private final ComScore mPlayerScore;
	private boolean mFinished;

	public ResultSystem(NormalRace race) {
		super(race.getGameContext());
		mRace = race;
		mPlayerScore = (ComScore) race.getRaceData().playerCar.getComponent(Component.ComponentType.SCORE);
	}

	protected abstract boolean isFinishing(long delta);

	protected void onFinishing() {
		mRace.setState(Race.State.FINISH);
		Handler2D.showRaceFinishView();
		int ranking = mPlayerScore.ranking;
		if (ranking >= 1 && ranking <= 3) {
			SoundPlayer.getSingleton().playSound(R.raw.win);
		} else {
			SoundPlayer.getSingleton().playSound(R.raw.lost);
		}
	}

	@Override
	public void update(long delta) {
		if (!mFinished && isFinishing(delta)) {
			mFinished = true;
			onFinishing();
		}
	}

	@Override
	public void reset() {
		super.reset();
		mFinished = false;
	}
}
