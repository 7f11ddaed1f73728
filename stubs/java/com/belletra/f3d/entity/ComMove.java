// Stand-in for the engine's ComMove: the movement component's speed state.
package com.belletra.f3d.entity;

public class ComMove extends Component {
	public float currentSpeed;
	public float acc;

	@Override
	public ComponentType getType() {
		return ComponentType.MOVE;
	}
}
