package com.belletra.jsbc.play.TimingRace;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.play.components.ComWayPoint;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.play.normalrace.ScoreSystem;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * Laps and score in the timing race. The ranking is not set here: TimingResultSystem gives it
 * from the time left. The timing factory adds no WayPointSystem, so the player's ComWayPoint is
 * advanced here as WayPointSystem would (update with the frame's movement, then update2); the
 * NPCs' is advanced by the AI.
 */
public class TimingScoreSystem extends ScoreSystem {

	private final ComWayPoint mPlayerWayPoint;
	private final Object3D mPlayerObject;
	private final SimpleVector mLastPos;
	private final SimpleVector mMove = new SimpleVector();

	public TimingScoreSystem(NormalRace race) {
		super(race);
		mPlayerWayPoint = (ComWayPoint) mRaceData.playerCar.getComponent(Component.ComponentType.WAYPOINT);
		mPlayerObject = ((ComModel3D) mRaceData.playerCar.getComponent(Component.ComponentType.MODEL3D)).getObject3d();
		mLastPos = mPlayerObject.getTransformedCenter();
	}

	@Override
	public void update(long delta) {
		SimpleVector pos = mPlayerObject.getTransformedCenter();
		mMove.set(pos);
		mMove.sub(mLastPos);
		mLastPos.set(pos);
		mPlayerWayPoint.update(mMove);
		mPlayerWayPoint.update2();
		super.update(delta);
	}

	@Override
	protected void updateRanking() {
	}

	@Override
	public void reset() {
		super.reset();
		mLastPos.set(mPlayerObject.getTransformedCenter());
	}
}
