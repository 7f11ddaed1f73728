// Stand-in for the jPCT renderer's Primitives: returns plain Object3D placeholders (no geometry).
package com.threed.jpct;

public final class Primitives {
	private Primitives() {
	}

	public static Object3D getSphere(float radius) {
		return new Object3D(0);
	}
}
