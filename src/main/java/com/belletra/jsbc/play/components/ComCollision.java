package com.belletra.jsbc.play.components;

import com.belletra.f3d.entity.Component;
import com.threed.jpct.SimpleVector;

/**
 * Collision state of a car. The collision systems record what the car hit this frame (the
 * effects read it for vibration and sparks) and item hits stop the car for hitWait ms.
 */
public class ComCollision extends Component {

	public static final int NONE = 0;
	public static final int WALL = 1;
	public static final int CAR = 2;

	/** What the car hit in the current frame: NONE, WALL or CAR. */
	public int collisionType = NONE;
	/** Where it hit (world space); valid while collisionType != NONE. */
	public final SimpleVector collisionPoint = new SimpleVector();
	/** Ms the car stays stopped after an item hit (missile, mine, big bomb); 0 = free. */
	public long hitWait;

	@Override
	public ComponentType getType() {
		return ComponentType.COLLISION;
	}

	public boolean hasCollision() {
		return collisionType != NONE;
	}

	public void setCollision(int type, SimpleVector point) {
		collisionType = type;
		collisionPoint.set(point);
	}

	public void clearCollision() {
		collisionType = NONE;
	}

	/** An item hit: the car stops for wait ms (the longer of two hits wins). */
	public void hit(long wait) {
		if (wait > hitWait) {
			hitWait = wait;
		}
	}

	public boolean isHitted() {
		return hitWait > 0;
	}

	@Override
	public void reset() {
		super.reset();
		collisionType = NONE;
		hitWait = 0;
	}
}
