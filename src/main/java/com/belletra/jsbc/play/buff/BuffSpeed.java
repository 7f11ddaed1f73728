package com.belletra.jsbc.play.buff;

import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.RaceContext;
import com.belletra.jsbc.play.components.ComBuff;
import com.tortebex.game.car.online.R;

/**
 * Speed-up (item 4, gold item 9, boost pads): while it lasts the car's top speed and acceleration
 * are multiplied by SPEED_FACTOR (ComBuff.speedFactor, read by the movement systems), and
 * EffectSpeedUp shows. The player car (the one without AI) plays the speed_up sound.
 */
public class BuffSpeed extends Buff {

	public static final float SPEED_FACTOR = 1.5f;

	/** The race context is not needed by the speed-up itself; the signature is the callers'. */
	public BuffSpeed(long time, RaceContext raceContext) {
		super(time);
	}

	@Override
	public BuffType getType() {
		return BuffType.SPEED_UP;
	}

	@Override
	protected void onStart(GameEntity gameEntity) {
		ComBuff buff = (ComBuff) gameEntity.getComponent(Component.ComponentType.BUFF);
		buff.speedFactor *= SPEED_FACTOR;
		if (gameEntity.getComponent(Component.ComponentType.AI) == null) {
			SoundPlayer.getSingleton().playSound(R.raw.speed_up);
		}
	}

	@Override
	protected void onStop(GameEntity gameEntity) {
		ComBuff buff = (ComBuff) gameEntity.getComponent(Component.ComponentType.BUFF);
		buff.speedFactor /= SPEED_FACTOR;
	}
}
