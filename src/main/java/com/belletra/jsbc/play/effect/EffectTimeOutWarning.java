package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.GameEntity;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * The time-out overlay (a red warning blinking while ComEffect.showTimeoutWarning is set). The
 * renderer here draws nothing into the frame buffer, so there is no warning to blink.
 */
public class EffectTimeOutWarning {

	public EffectTimeOutWarning(GameEntity car) {
	}

	public void onPostDraw(World world, FrameBuffer fb, long dt) {
	}

	public void onReset() {
	}
}
