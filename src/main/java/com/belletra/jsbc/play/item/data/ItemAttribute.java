package com.belletra.jsbc.play.item.data;

/**
 * Base of every item attribute: the cool-down after a use, in ms (0 = none).
 */
public class ItemAttribute {
	public long coldTime;
}
