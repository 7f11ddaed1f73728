package com.belletra.jsbc.play.TimingRace;

import com.belletra.f3d.entity.GameEntity;
import com.threed.jpct.Object3D;

import java.util.List;

/**
 * An obstacle or prop of the timing race, ticked by TimingAISystem.
 */
public abstract class ObjectHandle {

	/** Stops the handle (no more collisions or hits); its objects stay where they are. */
	public abstract void clear();

	/** The entity items hit it through (ComHandler), or null when it cannot be hit. */
	public abstract GameEntity getGameEntity();

	public abstract List<Object3D> getObjects();

	/**
	 * One frame, dt in ms.
	 *
	 * @return true when the handle is done and is to be removed
	 */
	public abstract boolean update(long deltaTime);
}
