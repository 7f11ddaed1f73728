package com.belletra.jsbc.play;

import com.belletra.f3d.entity.ComMove;
import com.belletra.jsbc.play.components.ComCollision;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * The driving model shared by the player and NPC movement: a car moves along its heading (yaw,
 * radians around Y; 0 is +z, positive turns towards +x) at ComMove.currentSpeed km/h.
 */
public final class CarMotion {

	/** World units per ms at 1 km/h (200 km/h = 1 unit per ms). */
	private static final float KMH_TO_UNITS_PER_MS = 0.005f;

	private CarMotion() {
	}

	/**
	 * Changes the speed by acc (km/h per s) over dt ms, kept within 0..maxSpeed. A speed above
	 * maxSpeed (after a speed-up ended) drops to it.
	 */
	public static void accelerate(ComMove move, float acc, float maxSpeed, long dt) {
		float speed = move.currentSpeed + acc * dt / 1000f;
		if (speed > maxSpeed) {
			speed = maxSpeed;
		}
		if (speed < 0) {
			speed = 0;
		}
		move.currentSpeed = speed;
	}

	/**
	 * Counts an item hit down; while the car is hit it stands still.
	 *
	 * @return true while the car is stopped by a hit
	 */
	public static boolean updateHit(ComCollision collision, ComMove move, long dt) {
		if (collision == null || collision.hitWait <= 0) {
			return false;
		}
		collision.hitWait -= dt;
		if (collision.hitWait < 0) {
			collision.hitWait = 0;
		}
		move.currentSpeed = 0;
		return true;
	}

	/** Moves the object along yaw for dt ms and turns it from oldYaw to yaw. */
	public static void drive(Object3D obj, float oldYaw, float yaw, float speed, long dt) {
		float d = speed * KMH_TO_UNITS_PER_MS * dt;
		obj.translate((float) Math.sin(yaw) * d, 0, (float) Math.cos(yaw) * d);
		if (yaw != oldYaw) {
			obj.rotateY(yaw - oldYaw);
		}
	}

	/** The heading from one point to another in the x-z plane. */
	public static float headingTo(SimpleVector from, SimpleVector to) {
		return (float) Math.atan2(to.x - from.x, to.z - from.z);
	}

	/** The signed smallest turn from one heading to another, in -PI..PI. */
	private static float angleDiff(float from, float to) {
		double d = (to - from) % (2 * Math.PI);
		if (d > Math.PI) {
			d -= 2 * Math.PI;
		} else if (d < -Math.PI) {
			d += 2 * Math.PI;
		}
		return (float) d;
	}

	/** Turns yaw towards target by at most maxStep. */
	public static float turn(float yaw, float target, float maxStep) {
		float diff = angleDiff(yaw, target);
		if (diff > maxStep) {
			diff = maxStep;
		} else if (diff < -maxStep) {
			diff = -maxStep;
		}
		return yaw + diff;
	}
}
