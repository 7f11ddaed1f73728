package com.belletra.jsbc.play.item.data;

/**
 * Missile attributes (item 1): flight speed (units per second), lock-on range (units) and how
 * long a hit car is stopped (ms).
 */
public class ItemAttributeMissile extends ItemAttribute {
	public float speed;
	public float range;
	public long hidWait;
}
