package com.belletra.jsbc.play;

import com.threed.jpct.SimpleVector;

/**
 * A node of the closed track loop: its position, the length of the segment to the next node and
 * the curve helper points before and after it (Bezier control points of a Catmull-Rom curve
 * through the nodes). link() fills the distances and helpers of a whole loop.
 */
public class WayPoint {

	private final SimpleVector mWayPoint;
	private final SimpleVector mHelperNext = new SimpleVector();
	private final SimpleVector mHelperPrev = new SimpleVector();
	private float mDistance;

	public WayPoint(SimpleVector position) {
		mWayPoint = new SimpleVector(position.x, position.y, position.z);
		mHelperNext.set(mWayPoint);
		mHelperPrev.set(mWayPoint);
	}

	public SimpleVector getWayPoint() {
		return mWayPoint;
	}

	/** Length of the segment from this node to the next one. */
	public float getDistance() {
		return mDistance;
	}

	public SimpleVector getHelperNext() {
		return mHelperNext;
	}

	public SimpleVector getHelperPrev() {
		return mHelperPrev;
	}

	public static int getWayPointNextTo(int index, int length) {
		return (index + 1) % length;
	}

	public static int getWayPointLastTo(int index, int length) {
		return (index - 1 + length) % length;
	}

	/** Computes segment lengths and helper points of a closed loop of nodes. */
	public static void link(WayPoint[] points) {
		int n = points.length;
		for (int i = 0; i < n; i++) {
			WayPoint p = points[i];
			WayPoint prev = points[getWayPointLastTo(i, n)];
			WayPoint next = points[getWayPointNextTo(i, n)];
			p.mDistance = p.mWayPoint.distance(next.mWayPoint);
			// Tangent (next - prev) / 6, the Catmull-Rom to Bezier control offset.
			float tx = (next.mWayPoint.x - prev.mWayPoint.x) / 6f;
			float ty = (next.mWayPoint.y - prev.mWayPoint.y) / 6f;
			float tz = (next.mWayPoint.z - prev.mWayPoint.z) / 6f;
			p.mHelperNext.set(p.mWayPoint.x + tx, p.mWayPoint.y + ty, p.mWayPoint.z + tz);
			p.mHelperPrev.set(p.mWayPoint.x - tx, p.mWayPoint.y - ty, p.mWayPoint.z - tz);
		}
	}
}
