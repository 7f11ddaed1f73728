package com.belletra.jsbc.play;

import com.belletra.f3d.context.GameContext;

/**
 * One logic unit of a race. Race builds the systems through its RaceSystemFactory, calls
 * onCreate() on each once all exist, and from then on calls update(dt) on the enabled ones in
 * build order. A system is disabled until the race starts (MSG_START_RACE, which calls start()),
 * and again after reset(); a system that must run outside the race calls enable() itself.
 */
public abstract class RaceGameSystem {

	private final GameContext mGameContext;
	private boolean mEnable;

	public RaceGameSystem(GameContext gameContext) {
		mGameContext = gameContext;
	}

	public GameContext getGameContext() {
		return mGameContext;
	}

	public boolean isEnable() {
		return mEnable;
	}

	public void enable() {
		mEnable = true;
	}

	private void disable() {
		mEnable = false;
	}

	/** Called once after every system of the race exists. */
	public void onCreate() {
	}

	/** Enables the system and runs onStart(); Race calls it when the race starts. */
	public final void start() {
		enable();
		onStart();
	}

	/** Called when the race starts (MSG_START_RACE). */
	protected void onStart() {
	}

	/** One frame of logic; dt in ms. Called only while the system is enabled. */
	public void update(long dt) {
	}

	/** Back to the state before the race started (restart, MSG_RESTART_GAME). */
	public void reset() {
		disable();
	}

	public void onDestroy() {
		disable();
	}
}
