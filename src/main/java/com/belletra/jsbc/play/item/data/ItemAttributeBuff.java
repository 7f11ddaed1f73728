package com.belletra.jsbc.play.item.data;

/**
 * Attributes of an item that lasts for a time (shield, speed-up, add-time, auto-collect).
 */
public class ItemAttributeBuff extends ItemAttribute {
	/** Duration in ms; for the add-time item, the ms added to the race. */
	public long time;
}
