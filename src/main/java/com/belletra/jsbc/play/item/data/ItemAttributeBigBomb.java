package com.belletra.jsbc.play.item.data;

/**
 * Big-bomb attributes (item 5): it hits every car ahead of the user within the range (units) and
 * stops each one for hidWait ms.
 */
public class ItemAttributeBigBomb extends ItemAttribute {
	public float range;
	public long hidWait;
}
