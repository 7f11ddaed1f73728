package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.buff.Buff;
import com.belletra.jsbc.play.buff.BuffType;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The active buffs of a car, at most one per BuffType. The buff system calls update(dt) every
 * frame; an ended buff is dropped. speedFactor multiplies the car's top speed and acceleration in
 * the movement systems; speed buffs change it in their onStart/onStop.
 */
public class ComBuff extends Component {

	private final Map<BuffType, Buff> mBuffs = new EnumMap<BuffType, Buff>(BuffType.class);
	private GameEntity mOwner;

	/** Multiplier of top speed and acceleration (1 = none); set by the speed buffs. */
	public float speedFactor = 1f;

	@Override
	public ComponentType getType() {
		return ComponentType.BUFF;
	}

	/** A kind already held gets reAdded(buff); otherwise the buff starts on this car. */
	public void addBuff(Buff buff) {
		Buff existing = mBuffs.get(buff.getType());
		if (existing != null) {
			existing.reAdded(buff);
		} else {
			mBuffs.put(buff.getType(), buff);
			buff.start(mOwner);
		}
	}

	@Override
	protected void onAddedToGameEntity(GameEntity gameEntity) {
		super.onAddedToGameEntity(gameEntity);
		mOwner = gameEntity;
	}

	public Buff getBuff(BuffType type) {
		return mBuffs.get(type);
	}

	public void update(long dt) {
		Iterator<Buff> it = mBuffs.values().iterator();
		while (it.hasNext()) {
			if (it.next().update(dt)) {
				it.remove();
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		for (Buff buff : mBuffs.values()) {
			buff.stop();
		}
		mBuffs.clear();
		speedFactor = 1f;
	}
}
