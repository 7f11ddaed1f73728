package com.belletra.jsbc.play.goldrace;

/**
 * The coins of one stretch of road, which ends at endZ: a line of ordinary coins, scattered small
 * coins and at most one big coin.
 */
public class GoldRegion {

	private final GoldLine mGoldLine;
	private final Gold[] mSmallGolds;
	private final Gold mBigGold;
	private boolean mHasBigGold;
	private float mEndZ;

	public GoldRegion(GoldLine goldLine, Gold[] smallGolds, Gold bigGold) {
		mGoldLine = goldLine;
		mSmallGolds = smallGolds;
		mBigGold = bigGold;
	}

	public GoldLine getGoldLine() {
		return mGoldLine;
	}

	public Gold[] getSmallGolds() {
		return mSmallGolds;
	}

	/** The big coin, or null when this region has none. */
	public Gold getBigGold() {
		return mHasBigGold ? mBigGold : null;
	}

	/** The big-coin object, whether placed or not (GoldGenSystem places it). */
	Gold getBigGoldSlot() {
		return mBigGold;
	}

	void setHasBigGold(boolean has) {
		mHasBigGold = has;
		mBigGold.getObject3d().setVisibility(has);
	}

	public float getEndZ() {
		return mEndZ;
	}

	void setEndZ(float endZ) {
		mEndZ = endZ;
	}
}
