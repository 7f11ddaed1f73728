package com.belletra.jsbc.play.data;

import com.belletra.jsbc.play.item.data.Item;

/**
 * The race items the player takes into a race, one slot per item type. The slot index space is
 * ItemLayout's: type 1 -> 0, 2 -> 1, 4 -> 2, 3 -> 3, 5 -> 4. A null slot (an item banned in a
 * match) is replaced by a disabled empty item.
 */
public class EquipItemInfo {

	private static final int[] INDEX_TO_TYPE = { Item.MISSILE, Item.MINE, Item.SPEED_UP, Item.DEFENSE, Item.BIG_BOMB };

	public static class EquipItem {
		public int type;
		public int num;
		public boolean enable;

		public EquipItem(int type, int num, boolean enable) {
			this.type = type;
			this.num = num;
			this.enable = enable;
		}
	}

	private final EquipItem[] mEquipItems;

	public EquipItemInfo(EquipItem[] items) {
		mEquipItems = new EquipItem[INDEX_TO_TYPE.length];
		for (int i = 0; i < mEquipItems.length; i++) {
			mEquipItems[i] = new EquipItem(indexToType(i), 0, false);
		}
		if (items != null) {
			for (EquipItem item : items) {
				if (item != null && typeToIndex(item.type) >= 0) {
					mEquipItems[typeToIndex(item.type)] = item;
				}
			}
		}
	}

	/** The items by slot index; never null, no null slot. */
	public EquipItem[] getEquipItems() {
		return mEquipItems;
	}

	/** Slot index of an item type 1..5, -1 for any other type. */
	public static int typeToIndex(int type) {
		for (int i = 0; i < INDEX_TO_TYPE.length; i++) {
			if (INDEX_TO_TYPE[i] == type) {
				return i;
			}
		}
		return -1;
	}

	public static int indexToType(int index) {
		return INDEX_TO_TYPE[index];
	}
}
