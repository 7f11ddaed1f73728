package com.belletra.jsbc.play;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.components.ComBuff;

/**
 * Ticks the buffs of every car; an ended buff is stopped and dropped by its ComBuff.
 */
public class BuffSystem extends RaceGameSystem {

	private final ComBuff[] mBuffs;

	public BuffSystem(Race race) {
		super(race.getGameContext());
		GameEntity[] cars = race.getRaceData().getCars();
		mBuffs = new ComBuff[cars.length];
		for (int i = 0; i < cars.length; i++) {
			mBuffs[i] = (ComBuff) cars[i].getComponent(Component.ComponentType.BUFF);
		}
	}

	@Override
	public void update(long dt) {
		for (ComBuff buff : mBuffs) {
			if (buff != null) {
				buff.update(dt);
			}
		}
	}
}
