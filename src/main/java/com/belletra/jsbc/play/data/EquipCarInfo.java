package com.belletra.jsbc.play.data;

/**
 * The car the player races with (index into Init.ALL_CAR).
 */
public class EquipCarInfo {

	private int mCarIndex;

	public int getCarIndex() {
		return mCarIndex;
	}

	public void setCarIndex(int carIndex) {
		mCarIndex = carIndex;
	}
}
