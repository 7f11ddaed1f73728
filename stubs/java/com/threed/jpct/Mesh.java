// Stand-in for the jPCT renderer's Mesh: vertex/triangle counts only.
package com.threed.jpct;

public class Mesh {
	private final int triangleCount;
	private final int vertexCount;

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
	}
}
