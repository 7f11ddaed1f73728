package com.belletra.jsbc.play.item;

import com.belletra.f3d.entity.GameEntity;

/**
 * One item-use request, the payload of MSG_USE_ITEM. The UI sets only the type; an item system
 * takes a null who as the player car, and a null toWho as "pick the target yourself".
 */
public class ItemUsageInfo {
	/** Item type, 1-5 race items, 7-10 gold-race items (see Item). */
	public int type;
	/** The car that uses the item. */
	public GameEntity who;
	/** The target car, if the item has one. */
	public GameEntity toWho;
}
