package com.belletra.jsbc.play.item;

import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.item.data.Item;

/**
 * Cool-down of the race items of one car, by EquipItemInfo index (0..4). Every change of a
 * cool-down raises the slot's flag in the live array of getUpdatingItemIndex(); the reader clears
 * it. The big bomb (type 5, index 4) has no cool-down and is never flagged.
 */
public class ColdTimeHandler {

	private static final int ITEM_NUM = 5;

	private final long[] mCurrentCD = new long[ITEM_NUM];
	private final boolean[] mUpdating = new boolean[ITEM_NUM];

	/** The live flag array; the reader clears the flags it has handled. */
	public boolean[] getUpdatingItemIndex() {
		return mUpdating;
	}

	/** Time left in ms before the item at this index can be used again; 0 means ready. */
	public long getCurrentCDByIndex(int index) {
		return mCurrentCD[index];
	}

	public boolean isReady(int type) {
		return mCurrentCD[EquipItemInfo.typeToIndex(type)] <= 0;
	}

	/** Starts the cool-down of an item type after it was used. */
	public void startCD(int type, long coldTime) {
		if (type == Item.BIG_BOMB || coldTime <= 0) {
			return;
		}
		int index = EquipItemInfo.typeToIndex(type);
		mCurrentCD[index] = coldTime;
		mUpdating[index] = true;
	}

	/** Counts the running cool-downs down; each step of a slot is flagged, the UI shows the time left. */
	public void update(long delta) {
		for (int i = 0; i < ITEM_NUM; i++) {
			if (mCurrentCD[i] > 0) {
				mCurrentCD[i] -= delta;
				if (mCurrentCD[i] <= 0) {
					mCurrentCD[i] = 0;
				}
				mUpdating[i] = true;
			}
		}
	}

	/** Ends every cool-down (race restart); the slots that were cooling are flagged as ready. */
	public void reset() {
		for (int i = 0; i < ITEM_NUM; i++) {
			if (mCurrentCD[i] > 0) {
				mCurrentCD[i] = 0;
				mUpdating[i] = true;
			}
		}
	}
}
