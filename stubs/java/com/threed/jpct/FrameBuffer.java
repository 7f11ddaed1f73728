// Stand-in for the jPCT renderer's FrameBuffer: clearing, display and dispose draw nothing.
package com.threed.jpct;

import javax.microedition.khronos.opengles.GL10;

public class FrameBuffer {
	public FrameBuffer(GL10 gl, int width, int height) {
	}

	public void clear() {
	}

	public void display() {
	}

	public void dispose() {
	}
}
