// Stand-in for the jPCT renderer's Camera: takes the game's camera moves; headless nothing reads the camera back.
package com.threed.jpct;

public class Camera {
	public void moveCamera(int mode, float speed) {
	}

	public void lookAt(SimpleVector target) {
	}

	public void setPosition(SimpleVector pos) {
	}
}
