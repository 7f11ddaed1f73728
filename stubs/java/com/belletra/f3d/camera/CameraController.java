// Stand-in for the engine's CameraController: stores the camera and its two vectors.
package com.belletra.f3d.camera;

import com.threed.jpct.Camera;
import com.threed.jpct.SimpleVector;

public class CameraController {
	private final Camera camera;
	private final SimpleVector position;
	private final SimpleVector target;

	public CameraController(Camera camera, SimpleVector position, SimpleVector target) {
		this.camera = camera;
		this.position = position;
		this.target = target;
	}
}
