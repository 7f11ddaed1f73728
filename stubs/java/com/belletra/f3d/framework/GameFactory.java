// Stand-in for the engine's GameFactory: the registry of running games' message handlers by game name.
package com.belletra.f3d.framework;

import com.belletra.f3d.components.GameHandler;

import java.util.concurrent.ConcurrentHashMap;

public final class GameFactory {
	private static final ConcurrentHashMap<String, GameHandler> HANDLERS = new ConcurrentHashMap<>();
	private static final GameHandler DROPPING = new GameHandler(null);

	private GameFactory() {
	}

	/** Never null: without a running game of that name, a handler that drops (and logs) every message. */
	public static GameHandler getGameHandler(String gameName) {
		GameHandler h = HANDLERS.get(gameName);
		return h != null ? h : DROPPING;
	}

	public static void register(String gameName, GameHandler handler) {
		HANDLERS.put(gameName, handler);
	}

	/** Removes the entry only if it is still this handler (a newer game may have replaced it). */
	public static void unregister(String gameName, GameHandler handler) {
		HANDLERS.remove(gameName, handler);
	}
}
