package com.belletra.jsbc.play.effect;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.buff.BuffType;
import com.belletra.jsbc.play.components.ComBuff;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.World;

/**
 * The speed-up overlay (speed lines over the screen): it fades in while the car has a speed-up
 * buff and fades out after it, FADE_TIME each way. The drawn strength is getAlpha() (0..1).
 */
public class EffectSpeedUp {

	private static final float FADE_TIME = 300;

	private final ComBuff mBuff;
	private float mAlpha;

	public EffectSpeedUp(GameEntity car) {
		mBuff = (ComBuff) car.getComponent(Component.ComponentType.BUFF);
	}

	public void onPostDraw(World world, FrameBuffer fb, long dt) {
		boolean active = mBuff != null && mBuff.hasBuff(BuffType.SPEED_UP);
		float step = dt / FADE_TIME;
		mAlpha = active ? Math.min(1f, mAlpha + step) : Math.max(0f, mAlpha - step);
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void onReset() {
		mAlpha = 0;
	}
}
