package com.belletra.jsbc.play.TimingRace;

import com.belletra.f3d.entity.Component;

/**
 * Lets an item knock an obstacle entity away without knowing its handler class.
 */
public abstract class ComHandler extends Component {

	public abstract void gotHit();

	@Override
	public ComponentType getType() {
		return ComponentType.HANDLER;
	}
}
