package com.belletra.jsbc.play.goldrace;

/**
 * A row of ordinary coins along the road in one lane.
 */
public class GoldLine {

	private final Gold[] mGolds;

	public GoldLine(Gold[] golds) {
		mGolds = golds;
	}

	public Gold[] getGolds() {
		return mGolds;
	}
}
