// Stand-in for the engine's CameraController: made from the camera and its position and target; headless nothing
// reads them back.
package com.belletra.f3d.camera;

import com.threed.jpct.Camera;
import com.threed.jpct.SimpleVector;

public class CameraController {
	public CameraController(Camera camera, SimpleVector position, SimpleVector target) {
	}
}
