package com.belletra.jsbc.play;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.constant.MessageHead;
import com.threed.jpct.Camera;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * Chase camera: the world camera stays behind and above the player car and looks at it.
 * MSG_PAUSE_CAMERA holds the camera where it is, MSG_RESUME_CAMERA lets it follow again.
 */
public class CameraSystem extends RaceGameSystem implements Race.MessageListener {

	private static final float DISTANCE_BEHIND = 300f;
	/** Height above the car; jPCT's y axis points down. */
	private static final float HEIGHT = -120f;

	private final Object3D mPlayer;
	private final SimpleVector mPosition = new SimpleVector();
	private boolean mPaused;

	public CameraSystem(Race race) {
		super(race.getGameContext());
		mPlayer = ((ComModel3D) race.getRaceData().playerCar.getComponent(Component.ComponentType.MODEL3D)).getObject3d();
		race.registerMessageListener(MessageHead.MSG_PAUSE_CAMERA, this);
		race.registerMessageListener(MessageHead.MSG_RESUME_CAMERA, this);
		// Follows the car during the countdown too.
		enable();
		follow();
	}

	@Override
	public void handleMessage(int msgId, Object[] msgData) {
		switch (msgId) {
		case MessageHead.MSG_PAUSE_CAMERA:
			mPaused = true;
			break;
		case MessageHead.MSG_RESUME_CAMERA:
			mPaused = false;
			break;
		default:
			throw new RuntimeException("this is error msgId=" + msgId);
		}
	}

	@Override
	public void update(long dt) {
		if (!mPaused) {
			follow();
		}
	}

	@Override
	public void reset() {
		super.reset();
		mPaused = false;
		enable();
		follow();
	}

	private void follow() {
		SimpleVector target = mPlayer.getTransformedCenter();
		SimpleVector forward = mPlayer.getZAxis();
		mPosition.set(forward);
		mPosition.scalarMul(-DISTANCE_BEHIND);
		mPosition.add(target);
		mPosition.y += HEIGHT;
		Camera camera = getGameContext().getWorld().getCamera();
		camera.setPosition(mPosition);
		camera.lookAt(target);
	}
}
