package com.belletra.jsbc.play.goldrace;

import com.threed.jpct.Object3D;

/**
 * One coin. Its value is the Object3D's user object (an Integer, read by GoldPrizeSystem);
 * visible means not yet collected.
 */
public class Gold {

	private final Object3D mObject3d;

	public Gold(Object3D object3d, int value) {
		mObject3d = object3d;
		setValue(value);
	}

	public Object3D getObject3d() {
		return mObject3d;
	}

	public void setValue(int value) {
		mObject3d.setUserObject(Integer.valueOf(value));
	}
}
