package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;

/**
 * Flags the car effects read: the shield (EffectDefense) and the time-out warning
 * (EffectTimeOutWarning; the result systems set it to 1 at the end of the race).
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
