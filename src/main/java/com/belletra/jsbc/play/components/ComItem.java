package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.item.ColdTimeHandler;

/**
 * The race items of a car: the cool-down of each item slot. The item counts of the player are
 * the EquipItemInfo of the player data; NPCs have no count.
 */
public class ComItem extends Component {

	private final ColdTimeHandler mColdTimeHandler = new ColdTimeHandler();

	@Override
	public ComponentType getType() {
		return ComponentType.ITEM;
	}

	public ColdTimeHandler getColdTimeHandler() {
		return mColdTimeHandler;
	}

	@Override
	public void reset() {
		super.reset();
		mColdTimeHandler.reset();
	}
}
