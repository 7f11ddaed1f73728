// Stand-in for the jPCT renderer's FrameBuffer: keeps the size; clearing, display and dispose draw nothing.
package com.threed.jpct;

import javax.microedition.khronos.opengles.GL10;

public class FrameBuffer {
	private final int width;
	private final int height;

	public FrameBuffer(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void clear() {
	}

	public void display() {
	}

	public void dispose() {
	}
}
