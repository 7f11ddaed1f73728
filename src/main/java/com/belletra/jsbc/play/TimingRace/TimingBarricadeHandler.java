/*
 * Handles a nail-strip obstacle in the timing race. The handler listens for collisions on its
 * model. On a collision it counts the hit, plays a sound and, unless the player's shield effect is
 * on, adds a speed-limit buff to the player car. It then detaches its listener, and update
 * reattaches it after 1000 ms. gotHit throws the strip away by replacing this handler in the AI
 * system with a FlyingObjectHandler that moves the same models. clear marks the handler dead and
 * detaches the listener.
 */
package com.belletra.jsbc.play.TimingRace;

import android.util.Log;

import com.tortebex.game.car.online.R;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.RaceContext;
import com.belletra.jsbc.play.buff.BuffLimitSpeed;
import com.belletra.jsbc.play.components.ComBuff;
import com.belletra.jsbc.play.components.ComEffect;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;
import java.util.List;

public class TimingBarricadeHandler extends ObjectHandle implements CollisionListener {

	private static final long serialVersionUID = 1L;
	private RaceContext mRaceContext;
	private TimingAISystem mAiSystem;
	private List<Object3D> models = new ArrayList<Object3D>();
	private TimingRaceData mRaceData;
	private GameEntity mPlayerCar;
	private boolean mIsDead = false;
	private long mLastTime = 0;
	private GameEntity mThisEntity;
	public TimingBarricadeHandler(Object3D object, TimingAISystem aISystem, NormalRace race) {
		models.add(object);
		
		mRaceContext = race.getRaceContext();
		this.mAiSystem = aISystem;
		
		mRaceData = (TimingRaceData) race.getRaceData();
		mPlayerCar = mRaceData.playerCar;
		
		// In this mode the nail model is the target of collision checks made by other objects.
		object.setCollisionMode(Object3D.COLLISION_CHECK_OTHERS); // 设置碰撞模式
		setCollision();
		
		// Wrapping the model in an entity with a ComHandler lets code that holds only the entity
		// route a hit back into gotHit.
		mThisEntity = GameEntity.create("barricade", aISystem.getGameContext());
		ComModel3D comModel = new ComModel3D();
		comModel.init(object);
		mThisEntity.addComponent(comModel);
		ComHandler comHandler = new ComHandler() {
			public void gotHit() {
				TimingBarricadeHandler.this.gotHit();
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
		// The effect component may be null, and this is checked below. A BUFF component is
		// expected on the player car.
		ComEffect comEffect = (ComEffect) mPlayerCar.getComponent(Component.ComponentType.EFFECT);
		mRaceContext.mTaskInfo.mCollisionNailCounts++;
		 Log.i("nail", "踩到钉子了 数量="+ mRaceContext.mTaskInfo.mCollisionNailCounts );
		SoundPlayer.getSingleton().playSound(R.raw.collision_nail_voice);

		
		//开启护盾时不受减速影响
		if (comEffect!=null && comEffect.showDefenseEffect) {
			// With the shield on, the hit is counted separately and no buff is added.
			mRaceContext.mTaskInfo.mCollisionNailHasDefenseCounts++;
			Log.i("defensenail", "开启护盾撞到钉刺   数量="+ mRaceContext.mTaskInfo.mCollisionNailHasDefenseCounts );
		}else {
			ComBuff comBuff = (ComBuff) mPlayerCar.getComponent(Component.ComponentType.BUFF);
			BuffLimitSpeed buff = new BuffLimitSpeed(1500);
			comBuff.addBuff(buff);
		}
		
		// Detaching the listener and starting a 1000 ms countdown keeps continued contact from
		// re-counting the hit and re-adding the buff on every frame.
		clearCollision();
		mLastTime = 1000;
	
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
	 * This counts as a nail knocked away. Only mIsDead guards it, so a handler that is not dead
	 * can be hit again until it is removed.
	 */
	public void gotHit() {
		if (!mIsDead) {
			
			mRaceContext.mTaskInfo.mHidNailCounts++;
			
			FlyingObjectHandler.FlyParams params = new FlyingObjectHandler.FlyParams();
			params.rotatePivot = new SimpleVector(1, 0, 0);
			params.direction = new SimpleVector(0, 0, 0);
			params.direction.scalarMul(100);
			params.mYSpeed = 350;
			params.mRotateSpeed = (float) Math.PI * 3;
			// This handler is removed and a flying handler is added for the same model list, so
			// the same models spin about the x axis while rising.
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
	public boolean update(long deltaTime ) {
		// Example: with mLastTime at 1000 and 400 ms frames, it goes to 600, then 200, then -200,
		// and collision is reattached on the third frame. The method always returns false.
		if (mLastTime > 0) {
			mLastTime -= deltaTime;
			if (mLastTime <= 0) {
				setCollision();
			} 
		}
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
