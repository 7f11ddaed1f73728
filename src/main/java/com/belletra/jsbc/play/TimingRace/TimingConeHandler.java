/*
 * Handles a traffic-cone obstacle in the timing race. On a collision while the cone is alive, it
 * counts a barrier hit, plays a sound and launches the cone along the player's forward axis,
 * scaled by the player's current speed. It does this by replacing itself in the AI system with a
 * FlyingObjectHandler that moves the same models. gotHit launches the cone with fixed parameters
 * that do not depend on the player. Unlike the nail strip, there is no cooldown and update does
 * nothing.
 */
package com.belletra.jsbc.play.TimingRace;

import android.util.Log;

import com.tortebex.game.car.online.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.RaceContext;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.List;

/**
 * 在計時賽中作為障礙物的錐桶
 */
public class TimingConeHandler extends ObjectHandle implements CollisionListener {

	private static final long serialVersionUID = 1L;
	private RaceContext mRaceContext;
	private TimingAISystem mAiSystem;
	private List<Object3D> models = new ArrayList<Object3D>();
	private TimingRaceData mRaceData;
	private GameEntity mPlayerCar;
	private boolean mIsDead = false;
	private GameEntity mThisEntity;
	public TimingConeHandler(Object3D object, TimingAISystem aISystem, NormalRace race) {
		models.add(object);
		
		mRaceContext = race.getRaceContext();
		this.mAiSystem = aISystem;
		
		mRaceData = (TimingRaceData) race.getRaceData();
		mPlayerCar = mRaceData.playerCar;
		
		object.setCollisionMode(Object3D.COLLISION_CHECK_OTHERS); // 设置碰撞模式
		setCollision();
		
		// The entity's ComHandler routes hits delivered through the entity system into gotHit.
		mThisEntity = GameEntity.create("cone", aISystem.getGameContext());
		ComModel3D comModel = new ComModel3D();
		comModel.init(object);
		mThisEntity.addComponent(comModel);
		ComHandler comHandler = new ComHandler() {
			public void gotHit() {
				TimingConeHandler.this.gotHit();
			}
		};
		mThisEntity.addComponent(comHandler);
	}

	@Override
	public void clear() {
		mIsDead = true;
		clearCollision();
	}

	@Override
	public void collision(CollisionEvent event) {
		if (!mIsDead) {
			// The player car must have MODEL3D and MOVE components. Its orientation and speed
			// shape the launch.
			ComModel3D comModel3D = (ComModel3D) mPlayerCar.getComponent(Component.ComponentType.MODEL3D);
			Object3D playerObj = comModel3D.getObject3d();
			ComMove playerMove = (ComMove) mPlayerCar.getComponent(Component.ComponentType.MOVE);
			float playerCurrentSpeed = playerMove.currentSpeed;
			mRaceContext.mTaskInfo.mCollisionBarrierCounts++;
			Log.i("cone", "踩到锥形障碍物 数量="+ mRaceContext.mTaskInfo.mCollisionBarrierCounts );
			SoundPlayer.getSingleton().playSound(R.raw.collision_barrier_voice);
			
			FlyingObjectHandler.FlyParams params = new FlyingObjectHandler.FlyParams();
			// The cone spins about the player's x axis and travels along the player's z axis
			// multiplied by the current speed, so the launch vector grows with speed. For example,
			// speed 40 scales the axis vector by 40.
			params.rotatePivot = playerObj.getXAxis();
			params.direction = playerObj.getZAxis();
			params.direction.scalarMul(playerCurrentSpeed);
			params.mYSpeed = 180;
			params.mRotateSpeed = 2.0f * (float)Math.PI;
			// The handler swap happens inside the collision callback. The flying handler gets the
			// same model list, so the visible cone is what moves.
			mAiSystem.removeNotShow(this);
			ObjectHandle handle = new FlyingObjectHandler(models, params);
			mAiSystem.addObjectNotShow(handle);
		}
	}

	@Override
	public GameEntity getGameEntity() {
		return mThisEntity;
	}

	@Override
	public List<Object3D> getObjects() {
		return models;
	}

	/**
	 * A hit from outside the player's collision path. The direction is a zero vector, so the
	 * motion comes from the vertical speed and the rotation.
	 */
	public void gotHit() {
		if (!mIsDead) {
			
			FlyingObjectHandler.FlyParams params = new FlyingObjectHandler.FlyParams();
			params.rotatePivot = new SimpleVector(1, 0, 0);
			params.direction = new SimpleVector(0, 0, 0);
			params.direction.scalarMul(100);
			params.mYSpeed = 180;
			params.mRotateSpeed = 0.37699112f;
			mAiSystem.removeNotShow(this);
			ObjectHandle handle = new FlyingObjectHandler(models, params);
			mAiSystem.addObjectNotShow(handle);
		}
	}

	@Override
	public boolean requiresPolygonIDs() {
		return false;
	}

	@Override
	public boolean update(long deltaTime) {
		// No per-frame work; the method always returns false.
		return false;
	}
	
	private void clearCollision() {
		for (Object3D object3d : models) {
			object3d.removeCollisionListener(this);
		}
	}
	
	private void setCollision() {
		for (Object3D object3d : models) {
			object3d.addCollisionListener(this);
		}
	}

}
