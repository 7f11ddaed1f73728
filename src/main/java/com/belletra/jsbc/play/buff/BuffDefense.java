/*
 * A shield buff that absorbs a set number of hits. The shield effect on the car's EFFECT component
 * is turned on when the buff starts and off when it stops. canAbsorbDamage is true while the count
 * is positive, and each absorbDamage plays a sound and uses up one hit.
 */
package com.belletra.jsbc.play.buff;

import com.tortebex.game.car.online.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.components.ComEffect;

public class BuffDefense extends Buff {

	private int mAbsorbingCount;

	public BuffDefense(long timeTotal, int absorbingCount) {
		super(timeTotal);
		this.mAbsorbingCount = absorbingCount;
	}

	public void absorbDamage() {
		SoundPlayer.getSingleton().playSound(R.raw.item_defense);
		mAbsorbingCount--;
	}

	public boolean canAbsorbDamage() {
		return mAbsorbingCount > 0;
	}

	public int getAbsorCount() {
		return mAbsorbingCount;
	}

	@Override
	public BuffType getType() {
		return BuffType.DEFENSE;
	}

	@Override
	public void reAdded(Buff buff) {
		// Stacks a repeat pickup: with 2 hits left and a new buff of 3, the count becomes 5. The
		// cast requires the other buff to be a BuffDefense.
		super.reAdded(buff);

		BuffDefense buffDefense = (BuffDefense) buff;
		mAbsorbingCount = mAbsorbingCount + buffDefense.getAbsorCount();
	}

	@Override
	protected void onStart(GameEntity gameEntity) {
		// 显示护盾
		ComEffect effect = (ComEffect) gameEntity.getComponent(Component.ComponentType.EFFECT);
		effect.showDefenseEffect = true;
	}

	@Override
	protected void onStop(GameEntity gameEntity) {
		// 移除护盾
		ComEffect effect = (ComEffect) gameEntity.getComponent(Component.ComponentType.EFFECT);
		effect.showDefenseEffect = false;

		// Zeroing the count makes canAbsorbDamage false after the buff ends.
		mAbsorbingCount = 0;
	}
}
