package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.components.ComEffect;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * The time-out overlay: while ComEffect.showTimeoutWarning is set (the result systems set it when
 * the time runs out) a red warning blinks, on and off every BLINK_TIME, for WARNING_TIME.
 */
public class EffectTimeOutWarning {

	private static final long BLINK_TIME = 250;
	private static final long WARNING_TIME = 2000;

	private final ComEffect mEffect;
	private long mTime;
	private boolean mShowing;

	public EffectTimeOutWarning(GameEntity car) {
		mEffect = (ComEffect) car.getComponent(Component.ComponentType.EFFECT);
	}

	public void onPostDraw(World world, FrameBuffer fb, long dt) {
		if (mEffect.showTimeoutWarning != 0 && mTime < WARNING_TIME) {
			mTime += dt;
			mShowing = mTime < WARNING_TIME && (mTime / BLINK_TIME) % 2 == 0;
		} else {
			mShowing = false;
		}
	}

	/** Whether the warning is drawn in this frame. */
	public boolean isShowing() {
		return mShowing;
	}

	public void onReset() {
		mTime = 0;
		mShowing = false;
	}
}
