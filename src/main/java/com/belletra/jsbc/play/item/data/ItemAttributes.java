package com.belletra.jsbc.play.item.data;

/**
 * A table of item attributes by item type (Item.MISSILE .. Item.GOLD_DOUBLE_PRIZE).
 */
public abstract class ItemAttributes {

	/**
	 * @return the attribute object of that item type (an ItemAttribute subclass), or null when
	 *         the type has no attributes
	 */
	public abstract Object get(int itemType);
}
