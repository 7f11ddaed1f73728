package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.GameEntity;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * The speed-up overlay (speed lines over the screen while the car has a speed-up buff). The
 * renderer here draws nothing into the frame buffer, so there is no overlay to fade in or out.
 */
public class EffectSpeedUp {

	public EffectSpeedUp(GameEntity car) {
	}

	public void onPostDraw(World world, FrameBuffer fb, long dt) {
	}

	public void onReset() {
	}
}
