package com.belletra.jsbc.play.TimingRace;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.ai.AISystem;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The timing race's AI: it drives the NPC cars like AISystem and runs the obstacles of
 * TimingRaceData: "cone" (TimingConeHandler), "barricade" nails (TimingBarricadeHandler) and
 * parked "car"s (knocked away by items only). The obstacle objects are added to the world once;
 * reset() puts them back and builds fresh handlers. It answers query QUERY_TIMING_AI with itself
 * (TimingItemSystem aims at the obstacles).
 */
public class TimingAISystem extends AISystem implements Race.QueryListener {

	/** Query id answered with this system. */
	public static final int QUERY_TIMING_AI = 150;

	private final TimingRaceData mTimingRaceData;
	private final List<ObjectHandle> mHandles = new ArrayList<ObjectHandle>();

	public TimingAISystem(NormalRace race) {
		super(race);
		mTimingRaceData = (TimingRaceData) race.getRaceData();
		World world = getGameContext().getWorld();
		for (TimingRaceData.Obstacle obstacle : obstacles()) {
			world.addObject(obstacle.object);
		}
		createHandles();
		race.registerQueryListener(QUERY_TIMING_AI, this);
	}

	@Override
	public Object onQuery(int queryId, Object[] data) {
		switch (queryId) {
		case QUERY_TIMING_AI:
			return this;
		default:
			throw new RuntimeException("错误的查询id: " + queryId);
		}
	}

	/** The current obstacle handles (read-only). */
	public List<ObjectHandle> getHandles() {
		return Collections.unmodifiableList(mHandles);
	}

	/** Takes a handle out (it is cleared); its objects stay in the world. */
	public void removeNotShow(ObjectHandle handle) {
		handle.clear();
		mHandles.remove(handle);
	}

	/** Adds a handle whose objects are already in the world. */
	public void addObjectNotShow(ObjectHandle handle) {
		mHandles.add(handle);
	}

	@Override
	public void update(long dt) {
		super.update(dt);
		ObjectHandle[] handles = mHandles.toArray(new ObjectHandle[mHandles.size()]);
		for (ObjectHandle handle : handles) {
			if (handle.update(dt)) {
				handle.clear();
				mHandles.remove(handle);
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		for (ObjectHandle handle : mHandles) {
			handle.clear();
		}
		mHandles.clear();
		for (TimingRaceData.Obstacle obstacle : obstacles()) {
			Object3D obj = obstacle.object;
			obj.clearTranslation();
			obj.clearRotation();
			obj.setVisibility(true);
		}
		createHandles();
	}

	private TimingRaceData.Obstacle[] obstacles() {
		TimingRaceData.Obstacle[] obstacles = mTimingRaceData.getObstacles();
		return obstacles != null ? obstacles : new TimingRaceData.Obstacle[0];
	}

	private void createHandles() {
		for (TimingRaceData.Obstacle obstacle : obstacles()) {
			if ("cone".equals(obstacle.type)) {
				mHandles.add(new TimingConeHandler(obstacle.object, this, mRace));
			} else if ("barricade".equals(obstacle.type)) {
				mHandles.add(new TimingBarricadeHandler(obstacle.object, this, mRace));
			} else if ("car".equals(obstacle.type)) {
				mHandles.add(new ParkedCarHandler(obstacle.object, this));
			}
		}
	}

	/**
	 * A parked car on the track: a solid obstacle for the cars' collision checks; an item hit
	 * knocks it away.
	 */
	private static class ParkedCarHandler extends ObjectHandle {
		private final List<Object3D> mModels = new ArrayList<Object3D>();
		private final TimingAISystem mAiSystem;
		private final GameEntity mEntity;
		private boolean mIsDead;

		ParkedCarHandler(Object3D object, TimingAISystem aiSystem) {
			mModels.add(object);
			mAiSystem = aiSystem;
			object.setCollisionMode(Object3D.COLLISION_CHECK_OTHERS);
			mEntity = GameEntity.create("car", aiSystem.getGameContext());
			ComModel3D comModel = new ComModel3D();
			comModel.init(object);
			mEntity.addComponent(comModel);
			mEntity.addComponent(new ComHandler() {
				public void gotHit() {
					ParkedCarHandler.this.gotHit();
				}
			});
		}

		private void gotHit() {
			if (!mIsDead) {
				FlyingObjectHandler.FlyParams params = new FlyingObjectHandler.FlyParams();
				params.rotatePivot = new SimpleVector(1, 0, 0);
				params.direction = new SimpleVector(0, 0, 0);
				params.mYSpeed = 250;
				params.mRotateSpeed = (float) Math.PI;
				mAiSystem.removeNotShow(this);
				mAiSystem.addObjectNotShow(new FlyingObjectHandler(mModels, params));
			}
		}

		@Override
		public void clear() {
			mIsDead = true;
		}

		@Override
		public GameEntity getGameEntity() {
			return mEntity;
		}

		@Override
		public List<Object3D> getObjects() {
			return mModels;
		}

		@Override
		public boolean update(long deltaTime) {
			return false;
		}
	}
}
