package com.belletra.jsbc.play.item.data;

/**
 * Mine attributes (item 2): how long a car that drives over it is stopped (ms) and how long it
 * stays on the track (ms).
 */
public class ItemAttributeMine extends ItemAttribute {
	public long hidWait;
	public long lifeTime;
}
