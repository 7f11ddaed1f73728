package com.belletra.jsbc.play.buff;

import com.belletra.f3d.entity.GameEntity;

/**
 * A timed effect on a car. The car's ComBuff calls start(car) when the buff is added, update(dt)
 * every frame (true when the time is up) and stop() when it ends or the car is reset; a buff of a kind
 * the car already has is not started but handed to reAdded of the existing one.
 */
public abstract class Buff {

	private long mTimeTotal;
	private long mTimeElapsed;
	private GameEntity mOwner;

	public Buff(long timeTotal) {
		mTimeTotal = timeTotal;
	}

	public abstract BuffType getType();

	/**
	 * The same kind was added again: the timer restarts with the longer of the time left and the
	 * new buff's time.
	 */
	public void reAdded(Buff buff) {
		mTimeTotal = Math.max(getTimeLeft(), buff.mTimeTotal);
		mTimeElapsed = 0;
	}

	public final void start(GameEntity owner) {
		mOwner = owner;
		mTimeElapsed = 0;
		onStart(owner);
	}

	/**
	 * Advances the timer; when the time is up the buff stops itself.
	 *
	 * @return true once the buff has ended (the holder then drops it)
	 */
	public final boolean update(long dt) {
		mTimeElapsed += dt;
		if (mTimeElapsed >= mTimeTotal) {
			stop();
			return true;
		}
		return false;
	}

	/** Ends the buff now (time up or restart). */
	public final void stop() {
		onStop(mOwner);
	}

	private long getTimeLeft() {
		return Math.max(0, mTimeTotal - mTimeElapsed);
	}

	protected void onStart(GameEntity gameEntity) {
	}

	protected void onStop(GameEntity gameEntity) {
	}
}
