// Stand-in for the engine's GL view: a GLSurfaceView with no renderer and no GL thread; queueEvent and touches go to
// the headless 3D loop of the GameController.
package com.belletra.f3d.framework;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.belletra.f3d.context.GameController;

public class GameView extends GLSurfaceView {
	private final GameController controller;

	public GameView(Context context, GameController controller) {
		super(context);
		this.controller = controller;
	}

	@Override
	public void queueEvent(Runnable r) {
		controller.queueEvent(r);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		controller.queueTouch(MotionEvent.obtain(event));
		return true;
	}

	// There is no GL thread: the surface callbacks of GLSurfaceView would dereference it.

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void surfaceRedrawNeeded(SurfaceHolder holder) {
	}

	@Override
	public void surfaceRedrawNeededAsync(SurfaceHolder holder, Runnable finishDrawing) {
		finishDrawing.run();
	}
}
