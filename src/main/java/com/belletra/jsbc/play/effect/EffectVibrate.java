package com.belletra.jsbc.play.effect;

import android.content.Context;
import android.os.Vibrator;

import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * Vibrates the phone when the player's car hits a wall or a car (if vibration is on in the
 * settings), at most once per MIN_INTERVAL while the contact lasts.
 */
public class EffectVibrate {

	private static final long WALL_VIBRATE_TIME = 60;
	private static final long CAR_VIBRATE_TIME = 120;
	private static final long MIN_INTERVAL = 500;

	private final ComCollision mCollision;
	private final Vibrator mVibrator;
	private long mSinceLast = MIN_INTERVAL;

	public EffectVibrate(ComCollision collision, Context context) {
		mCollision = collision;
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void update(long dt) {
		mSinceLast += dt;
		if (mCollision.hasCollision() && mSinceLast >= MIN_INTERVAL) {
			mSinceLast = 0;
			if (mVibrator != null && PlayerInfo.getInstance().isVibEnable) {
				mVibrator.vibrate(mCollision.collisionType == ComCollision.CAR ? CAR_VIBRATE_TIME : WALL_VIBRATE_TIME);
			}
		}
	}

	public void onDestroy() {
		if (mVibrator != null) {
			mVibrator.cancel();
		}
	}
}
