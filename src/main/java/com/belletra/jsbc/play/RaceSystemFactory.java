package com.belletra.jsbc.play;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the systems of one race. build() adds them with add(); the order of the adds is the
 * update order. The default builders give the systems every race type shares.
 */
public abstract class RaceSystemFactory {

	private List<RaceGameSystem> mSystems;

	protected abstract void build(Race race, Context context);

	protected abstract RaceGameSystem buildView2DSystem(Race race);

	protected abstract RaceGameSystem buildResultSystem(Race race, Context context);

	/** Runs build() and returns the systems in the order they were added. */
	public final List<RaceGameSystem> createSystems(Race race, Context context) {
		mSystems = new ArrayList<RaceGameSystem>();
		build(race, context);
		List<RaceGameSystem> systems = mSystems;
		mSystems = null;
		return systems;
	}

	/** A null system (a builder with nothing to build) is skipped. */
	protected void add(RaceGameSystem system) {
		if (system != null) {
			mSystems.add(system);
		}
	}

	protected RaceGameSystem buildControllSystem(Race race) {
		return new ControlSystem(race);
	}

	protected RaceGameSystem buildReportSystem(Race race) {
		return new ReportSystem(race);
	}

	protected RaceGameSystem buildBarCollisionSystem(Race race) {
		return new BarCollisionSystem(race);
	}

	protected RaceGameSystem buildEffectSystem(Race race) {
		return new CarEffectSystem(race);
	}

	protected RaceGameSystem buildCameraSystem(Race race) {
		return new CameraSystem(race);
	}

	protected RaceGameSystem buildPlayerMovementSystem(Race race) {
		return new PlayerMovementSystem(race);
	}

	protected RaceGameSystem buildItemSystem(Race race) {
		return new ItemSystem(race);
	}

	protected RaceGameSystem buildBuffSystem(Race race) {
		return new BuffSystem(race);
	}
}
