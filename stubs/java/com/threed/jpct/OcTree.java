// Stand-in for the jPCT renderer's OcTree: stores its construction arguments and usage flags.
package com.threed.jpct;

public class OcTree implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	public static final int MODE_NORMAL = 0;
	public static final int MODE_OPTIMIZED = 1;

	private final Object3D object;
	private final int maxPoly, maxDepth, mode;
	private boolean renderingUse = true;
	private boolean collisionUse = false;

	public OcTree(Object3D obj, int maxPoly, int maxDepth, int mode) {
		this.object = obj;
		this.maxPoly = maxPoly;
		this.maxDepth = maxDepth;
		this.mode = mode;
	}

	public void setRenderingUse(boolean b) {
		renderingUse = b;
	}

	public void setCollisionUse(boolean b) {
		collisionUse = b;
	}

	public boolean getRenderingUse() {
		return renderingUse;
	}

	public boolean getCollisionUse() {
		return collisionUse;
	}
}
