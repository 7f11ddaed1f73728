package com.belletra.jsbc.play.data;

/**
 * The player's loadout for a race: the car and the equipped items (null for a gold race).
 */
public class PlayerData {

	private final EquipCarInfo mEquipCarInfo = new EquipCarInfo();
	private EquipItemInfo mEquipItemInfo;

	public EquipCarInfo getEquipCarInfo() {
		return mEquipCarInfo;
	}

	public EquipItemInfo getEquipItemInfo() {
		return mEquipItemInfo;
	}

	public void setEquipItemInfo(EquipItemInfo equipItemInfo) {
		mEquipItemInfo = equipItemInfo;
	}
}
