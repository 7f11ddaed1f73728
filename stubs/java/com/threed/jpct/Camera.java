// Stand-in for the jPCT renderer's Camera: a position and a viewing direction (jPCT axes: y points down).
package com.threed.jpct;

public class Camera implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	public static final int CAMERA_MOVEIN = 1;
	public static final int CAMERA_MOVEOUT = 2;
	public static final int CAMERA_MOVEDOWN = 3;
	public static final int CAMERA_MOVEUP = 4;
	public static final int CAMERA_MOVERIGHT = 5;
	public static final int CAMERA_MOVELEFT = 6;

	private final SimpleVector position = new SimpleVector();
	private final SimpleVector direction = new SimpleVector(0, 0, 1);

	public Camera() {
	}

	public void moveCamera(int mode, float speed) {
		SimpleVector d;
		switch (mode) {
		case CAMERA_MOVEIN:
			d = new SimpleVector(direction);
			break;
		case CAMERA_MOVEOUT:
			d = new SimpleVector(-direction.x, -direction.y, -direction.z);
			break;
		case CAMERA_MOVEDOWN:
			d = new SimpleVector(0, 1, 0);
			break;
		case CAMERA_MOVEUP:
			d = new SimpleVector(0, -1, 0);
			break;
		case CAMERA_MOVERIGHT:
			d = new SimpleVector(direction.z, 0, -direction.x).normalize();
			break;
		case CAMERA_MOVELEFT:
			d = new SimpleVector(-direction.z, 0, direction.x).normalize();
			break;
		default:
			return;
		}
		d.scalarMul(speed);
		position.add(d);
	}

	public void lookAt(SimpleVector target) {
		SimpleVector d = target.calcSub(position).normalize();
		if (d.length() > 0f) {
			direction.set(d);
		}
	}

	public void setPosition(SimpleVector pos) {
		position.set(pos);
	}

	public SimpleVector getPosition() {
		return new SimpleVector(position);
	}

	public SimpleVector getDirection() {
		return new SimpleVector(direction);
	}
}
