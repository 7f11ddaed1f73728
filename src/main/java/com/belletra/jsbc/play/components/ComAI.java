package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.data.CarAttribute;

/**
 * AI state of an NPC car: its driving attributes and whether it still races. A deactivated
 * (eliminated) NPC is skipped by the AI system.
 */
public class ComAI extends Component {

	private final CarAttribute mAttribute;
	private boolean mDeactivate;

	public ComAI(CarAttribute attribute) {
		mAttribute = attribute;
	}

	@Override
	public ComponentType getType() {
		return ComponentType.AI;
	}

	public CarAttribute getAttribute() {
		return mAttribute;
	}

	public boolean isDeactivate() {
		return mDeactivate;
	}

	public void setDeactivate(boolean deactivate) {
		mDeactivate = deactivate;
	}

	@Override
	public void reset() {
		super.reset();
		mDeactivate = false;
	}
}
