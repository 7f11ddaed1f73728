// Stand-in for the jPCT renderer's CollisionListener: the callback interface for collisions with an Object3D.
package com.threed.jpct;

public interface CollisionListener {
	void collision(CollisionEvent ce);

	boolean requiresPolygonIDs();
}
