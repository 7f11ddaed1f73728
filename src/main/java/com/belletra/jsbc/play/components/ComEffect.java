package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;

/**
 * Flags of the car effects: the shield (EffectDefense reads it) and the time-out warning (the
 * result systems set it to 1 at the end of the race; EffectTimeOutWarning draws nothing here).
 */
public class ComEffect extends Component {

	public boolean showDefenseEffect;
	public int showTimeoutWarning;

	@Override
	public ComponentType getType() {
		return ComponentType.EFFECT;
	}

	@Override
	public void reset() {
		super.reset();
		showDefenseEffect = false;
		showTimeoutWarning = 0;
	}
}
