// Stand-in for the engine's MyMath: vector helpers.
package com.belletra.f3d.math;

import com.threed.jpct.SimpleVector;

public final class MyMath {
	private MyMath() {
	}

	/** Squared distance between a and b. */
	public static float distanceSquare(SimpleVector a, SimpleVector b) {
		float dx = a.x - b.x, dy = a.y - b.y, dz = a.z - b.z;
		return dx * dx + dy * dy + dz * dz;
	}
}
