// Stand-in for the engine's Component: a typed part of a GameEntity that can look up its siblings.
package com.belletra.f3d.entity;

public abstract class Component {
	public enum ComponentType {
		AI, BUFF, COLLISION, EFFECT, HANDLER, ITEM, MODEL3D, MOVE, PRIZE, SCORE, WAYPOINT
	}

	GameEntity owner;

	public abstract ComponentType getType();

	public void reset() {
	}

	/** Called by GameEntity.addComponent after this component is stored on the entity. */
	protected void onAddedToGameEntity(GameEntity gameEntity) {
	}

	/** A sibling component on the owning entity, or null. */
	protected Component getComponent(ComponentType type) {
		return owner == null ? null : owner.getComponent(type);
	}
}
