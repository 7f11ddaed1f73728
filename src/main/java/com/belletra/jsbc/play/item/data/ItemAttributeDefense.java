package com.belletra.jsbc.play.item.data;

/**
 * Shield attributes (item 3): duration and how many hits it absorbs (BuffDefense).
 */
public class ItemAttributeDefense extends ItemAttributeBuff {
	public int absorbCount;
}
