package com.belletra.jsbc.play.buff;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.components.ComBuff;
import com.belletra.f3d.entity.ComMove;

/**
 * Slow-down after driving over nails (timing race): while it lasts the car's top speed and
 * acceleration are multiplied by LIMIT_FACTOR, and on the hit the current speed drops to that
 * share at once.
 */
public class BuffLimitSpeed extends Buff {

	public static final float LIMIT_FACTOR = 0.5f;

	public BuffLimitSpeed(long time) {
		super(time);
	}

	@Override
	public BuffType getType() {
		return BuffType.LIMIT_SPEED;
	}

	@Override
	protected void onStart(GameEntity gameEntity) {
		ComBuff buff = (ComBuff) gameEntity.getComponent(Component.ComponentType.BUFF);
		buff.speedFactor *= LIMIT_FACTOR;
		ComMove move = (ComMove) gameEntity.getComponent(Component.ComponentType.MOVE);
		if (move != null) {
			move.currentSpeed *= LIMIT_FACTOR;
		}
	}

	@Override
	protected void onStop(GameEntity gameEntity) {
		ComBuff buff = (ComBuff) gameEntity.getComponent(Component.ComponentType.BUFF);
		buff.speedFactor /= LIMIT_FACTOR;
	}
}
