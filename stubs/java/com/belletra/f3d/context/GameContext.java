// Stand-in for the engine's GameContext: holds one game's Android context, World, FrameBuffer, controller and view.
package com.belletra.f3d.context;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.belletra.f3d.framework.GameView;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

public class GameContext {
	private final Context context;
	private final World world = new World();
	private final GameController controller;
	private final GameView gameView;
	private volatile FrameBuffer frameBuffer;

	/** Creates the World, the (not yet started) GameController and the headless GameView. */
	public GameContext(Context context) {
		this.context = context;
		this.controller = new GameController(this);
		this.gameView = new GameView(context, controller);
	}

	public Context getContext() {
		return context;
	}

	public World getWorld() {
		return world;
	}

	/** Null until GameActivity.startGame (or a test) sets it. */
	public FrameBuffer getFrameBuffer() {
		return frameBuffer;
	}

	public void setFrameBuffer(FrameBuffer fb) {
		frameBuffer = fb;
	}

	public GameController getGameController() {
		return controller;
	}

	/** The headless view; its queueEvent runs the runnable on the 3D thread. */
	public GLSurfaceView getGameView() {
		return gameView;
	}
}
