// Stand-in for the jPCT renderer's CollisionEvent: a plain holder of the hit object and the moving source.
package com.threed.jpct;

public class CollisionEvent implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private final Object3D object;
	private final Object3D source;

	public CollisionEvent(Object3D object, Object3D source) {
		this.object = object;
		this.source = source;
	}

	/** The object whose listener is notified. */
	public Object3D getObject() {
		return object;
	}

	/** The object that ran into it (may be null). */
	public Object3D getSource() {
		return source;
	}
}
