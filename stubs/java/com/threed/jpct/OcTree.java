// Stand-in for the jPCT renderer's OcTree: takes its construction arguments and usage flags; headless nothing reads them.
package com.threed.jpct;

public class OcTree {
	public OcTree(Object3D obj, int maxPoly, int maxDepth, int mode) {
	}

	public void setRenderingUse(boolean b) {
	}

	public void setCollisionUse(boolean b) {
	}
}
