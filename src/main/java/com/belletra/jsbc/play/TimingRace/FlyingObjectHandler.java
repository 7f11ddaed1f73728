package com.belletra.jsbc.play.TimingRace;

import com.belletra.f3d.entity.GameEntity;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.List;

/**
 * Animates knocked-away obstacles: they move along direction (units per second), are thrown up
 * with mYSpeed against GRAVITY and spin about rotatePivot at mRotateSpeed (radians per second).
 * When they are back at the height they started from they are hidden and the handle is done.
 * jPCT's y axis points down, so "up" is -y.
 */
public class FlyingObjectHandler extends ObjectHandle {

	public static class FlyParams {
		public SimpleVector rotatePivot;
		public SimpleVector direction;
		public float mYSpeed;
		public float mRotateSpeed;
	}

	private static final float GRAVITY = 600;
	/** Safety end of the flight, ms. */
	private static final long MAX_FLY_TIME = 3000;

	private final List<Object3D> mObjects;
	private final FlyParams mParams;
	private final SimpleVector mPivot;
	private final SimpleVector mStep = new SimpleVector();
	private float mYSpeed;
	private float mHeight;
	private long mTime;
	private boolean mDone;

	public FlyingObjectHandler(List<Object3D> objects, FlyParams params) {
		mObjects = objects;
		mParams = params;
		mYSpeed = params.mYSpeed;
		mPivot = new SimpleVector(params.rotatePivot);
		float len = mPivot.length();
		if (len > 0) {
			mPivot.scalarMul(1 / len);
		}
	}

	@Override
	public void clear() {
		mDone = true;
	}

	@Override
	public GameEntity getGameEntity() {
		return null;
	}

	@Override
	public List<Object3D> getObjects() {
		return mObjects;
	}

	@Override
	public boolean update(long deltaTime) {
		if (mDone) {
			return true;
		}
		float t = deltaTime / 1000f;
		mTime += deltaTime;
		float dy = mYSpeed * t;
		mYSpeed -= GRAVITY * t;
		mHeight += dy;
		mStep.set(mParams.direction);
		mStep.scalarMul(t);
		mStep.y -= dy;
		float angle = mParams.mRotateSpeed * t;
		for (Object3D obj : mObjects) {
			obj.translate(mStep);
			obj.rotateX(angle * mPivot.x);
			obj.rotateY(angle * mPivot.y);
			obj.rotateZ(angle * mPivot.z);
		}
		if ((mHeight <= 0 && mYSpeed < 0) || mTime >= MAX_FLY_TIME) {
			for (Object3D obj : mObjects) {
				obj.setVisibility(false);
			}
			mDone = true;
		}
		return mDone;
	}
}
