package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.resource.Res;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.util.Util3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/**
 * Streams the gold-race road: SEGMENT_NUM copies of the "road" model laid end to end along +z
 * from the start; a segment the player has passed by a whole segment length is moved to the
 * front, so the road never ends.
 */
public class SceneCreateSystem extends RaceGameSystem {

	private static final int SEGMENT_NUM = 4;
	private static final float SEGMENT_LENGTH = 2000;
	private static final String ROAD_MODEL = "road";

	private final SimpleVector mStartPos;
	private final ComModel3D mPlayerModel;
	private final Object3D[] mSegments = new Object3D[SEGMENT_NUM];
	/** Start z of each segment. */
	private final float[] mSegmentZ = new float[SEGMENT_NUM];
	private int mFirst;

	public SceneCreateSystem(GoldRace race) {
		super(race.getGameContext());
		GoldRaceData raceData = race.getRaceData();
		mStartPos = raceData.getStartPos();
		mPlayerModel = (ComModel3D) raceData.playerCar.getComponent(Component.ComponentType.MODEL3D);
		World world = getGameContext().getWorld();
		Object3D road = Res.object3d.get(ROAD_MODEL);
		for (int i = 0; i < SEGMENT_NUM; i++) {
			mSegments[i] = Util3D.clone(road, true, true);
			world.addObject(mSegments[i]);
		}
		layout();
	}

	@Override
	public void update(long delta) {
		float z = mPlayerModel.position().z;
		if (z >= mSegmentZ[mFirst] + 2 * SEGMENT_LENGTH) {
			int last = (mFirst + SEGMENT_NUM - 1) % SEGMENT_NUM;
			place(mFirst, mSegmentZ[last] + SEGMENT_LENGTH);
			mFirst = (mFirst + 1) % SEGMENT_NUM;
		}
	}

	@Override
	public void reset() {
		super.reset();
		layout();
	}

	private void layout() {
		mFirst = 0;
		for (int i = 0; i < SEGMENT_NUM; i++) {
			place(i, mStartPos.z - SEGMENT_LENGTH / 2 + i * SEGMENT_LENGTH);
		}
	}

	private void place(int index, float startZ) {
		mSegmentZ[index] = startZ;
		Object3D segment = mSegments[index];
		segment.clearTranslation();
		segment.translate(mStartPos.x, mStartPos.y, startZ + SEGMENT_LENGTH / 2);
	}
}
