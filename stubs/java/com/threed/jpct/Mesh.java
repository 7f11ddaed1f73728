// Stand-in for the jPCT renderer's Mesh: vertex/triangle counts and the lock flag only.
package com.threed.jpct;

public class Mesh implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private final int triangleCount;
	private final int vertexCount;
	private boolean locked;

	public Mesh(int triangleCount, int vertexCount) {
		this.triangleCount = triangleCount;
		this.vertexCount = vertexCount;
	}

	public int getTriangleCount() {
		return triangleCount;
	}

	public int getVertexCount() {
		return vertexCount;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isLocked() {
		return locked;
	}
}
