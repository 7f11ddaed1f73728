package com.belletra.jsbc.play.item.data;

/**
 * Speed-up attributes (items 4 and 9): duration plus how much the car's top speed and
 * acceleration are multiplied by while it lasts.
 */
public class ItemAttributeBuffSpeedUp extends ItemAttributeBuff {
	public float speedFactor;
}
