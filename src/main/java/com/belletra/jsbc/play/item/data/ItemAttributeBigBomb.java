package com.belletra.jsbc.play.item.data;

/**
 * Big-bomb attributes (item 5): it stops every other car for hidWait ms; range (units) is how far
 * ahead it clears the timing race's obstacles.
 */
public class ItemAttributeBigBomb extends ItemAttribute {
	public float range;
	public long hidWait;
}
