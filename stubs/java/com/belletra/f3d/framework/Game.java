// Stand-in for the engine's Game: what GameActivity.getGame() returns; it holds the game's view.
package com.belletra.f3d.framework;

import android.opengl.GLSurfaceView;

public class Game {
	private final GLSurfaceView view;

	public Game(GLSurfaceView view) {
		this.view = view;
	}

	public GLSurfaceView getView() {
		return view;
	}
}
