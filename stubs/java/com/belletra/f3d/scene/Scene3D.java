// Stand-in for the engine's Scene3D: the base of a game scene; the 3D thread (GameController) drives its hooks.
package com.belletra.f3d.scene;

import android.view.MotionEvent;

import com.belletra.f3d.context.GameContext;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

public abstract class Scene3D {
	private final GameContext gameContext;

	public Scene3D(int sceneId, GameContext context) {
		this.gameContext = context;
	}

	public GameContext getGameContext() {
		return gameContext;
	}

	protected void enableAnimation(boolean enable) {
	}

	public void onCreate() {
	}

	public void beforeRender() {
	}

	public void handleMsg(int msgId, Object[] msgData, World world, FrameBuffer fb) {
	}

	/** Scene teardown; runs clearOthers(). */
	public void onDestroy() {
		clearOthers();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onPostDraw(World world, FrameBuffer fb, long elapsedTime) {
	}

	protected void clearOthers() {
	}

	protected abstract void initCamera(World world);

	protected abstract void initLights(World world);

	protected abstract void initWorld(World world);

	protected boolean onTouch(MotionEvent ev, World world, FrameBuffer fb) {
		return false;
	}

	/** elapsedTime in milliseconds. */
	protected abstract void update(World world, FrameBuffer fb, long elapsedTime);

	// Entry points for the engine's 3D thread (the hooks above are protected).

	/** onCreate, then initWorld, initLights, initCamera on the context's world. */
	public final void performCreate() {
		World world = gameContext.getWorld();
		onCreate();
		initWorld(world);
		initLights(world);
		initCamera(world);
	}

	public final void performUpdate(World world, FrameBuffer fb, long elapsedTime) {
		update(world, fb, elapsedTime);
	}

	public final boolean performTouch(MotionEvent ev, World world, FrameBuffer fb) {
		return onTouch(ev, world, fb);
	}
}
