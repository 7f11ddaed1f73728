// Stand-in for the jPCT renderer's CollisionEvent: what a collision listener is handed (no listener reads it).
package com.threed.jpct;

public class CollisionEvent {
	public CollisionEvent(Object3D object, Object3D source) {
	}
}
