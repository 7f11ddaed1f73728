// Stand-in for the engine's GameEntity: a bag of components, at most one per ComponentType.
package com.belletra.f3d.entity;

import com.belletra.f3d.context.GameContext;

import java.util.EnumMap;

public class GameEntity {
	private final GameContext gameContext;
	private final EnumMap<Component.ComponentType, Component> components = new EnumMap<>(Component.ComponentType.class);

	private GameEntity(GameContext gameContext) {
		this.gameContext = gameContext;
	}

	public static GameEntity create(String name, GameContext gameContext) {
		return new GameEntity(gameContext);
	}

	/** Stores c under its type (replacing any earlier one), then calls c.onAddedToGameEntity(this). */
	public void addComponent(Component c) {
		components.put(c.getType(), c);
		c.owner = this;
		c.onAddedToGameEntity(this);
	}

	/** The component of that type, or null. */
	public Component getComponent(Component.ComponentType type) {
		return components.get(type);
	}

	/** Resets every component. */
	public void reset() {
		for (Component c : components.values()) {
			c.reset();
		}
	}

	public void setName(String name) {
	}

	public GameContext getGameContext() {
		return gameContext;
	}
}
