package com.belletra.jsbc.play.goldrace;

import com.belletra.jsbc.play.PlayerMovementSystem;
import com.belletra.jsbc.play.Race;
import com.threed.jpct.SimpleVector;

/**
 * Player movement on the straight coin road: the assist steers along the road (+z) instead of a
 * waypoint curve, and the car is kept between the road edges (ROAD_HALF_WIDTH either side of the
 * start line).
 */
public class GoldPlayerMovementSystem extends PlayerMovementSystem {

	private static final float ROAD_HALF_WIDTH = 220;
	private static final float LOOK_AHEAD = 500;

	private final float mCenterX;

	public GoldPlayerMovementSystem(Race race) {
		super(race);
		mCenterX = mAttribute.position.x;
	}

	@Override
	public void update(long dt) {
		super.update(dt);
		float x = mObject3D.getTransformedCenter().x;
		if (x > mCenterX + ROAD_HALF_WIDTH) {
			mObject3D.translate(mCenterX + ROAD_HALF_WIDTH - x, 0, 0);
		} else if (x < mCenterX - ROAD_HALF_WIDTH) {
			mObject3D.translate(mCenterX - ROAD_HALF_WIDTH - x, 0, 0);
		}
	}

	@Override
	protected boolean getAssistTarget(SimpleVector out) {
		SimpleVector pos = mObject3D.getTransformedCenter();
		out.set(pos.x, pos.y, pos.z + LOOK_AHEAD);
		return true;
	}
}
