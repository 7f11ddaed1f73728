/*
 * Turns either touches or accelerometer tilt into a single steering value, which the movement code
 * reads through getSteering. Only the input that matches the current mode writes the value; the
 * other is ignored. A mode switch zeroes the steering and registers or releases the accelerometer
 * to suit the new mode. onStart registers the sensor once the system is enabled, and onDestroy
 * releases it.
 */
package com.belletra.jsbc.play;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import com.belletra.jsbc.constant.MessageHead;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

/**
 * The player's steering input, -1 (left) .. 1 (right). OPERATION_MODE_SENSOR reads the tilt from
 * the accelerometer, OPERATION_MODE_TOUCH the touches (left or right half of the screen). The mode
 * starts from PlayerInfo.OperationMode and changes with MSG_SWITCH_OPERATION_MODE (Integer mode).
 */
public class ControlSystem extends RaceGameSystem implements Race.MessageListener, SensorEventListener {

	public static final int OPERATION_MODE_SENSOR = 0;
	public static final int OPERATION_MODE_TOUCH = 1;
	/** Tilt (m/s^2 along the device y axis) that gives full steering. */
	private static final float FULL_TILT = 4.9f;

	private int mOperationMode;
	/**
	 * Volatile because the sensor and touch callbacks write it while the race update reads it.
	 */
	private volatile float mSteering;
	/**
	 * Prevents a second registration, and lets unregisterSensor skip the service lookup when
	 * nothing is registered.
	 */
	private boolean mSensorRegistered;

	public ControlSystem(Race race) {
		super(race.getGameContext());
		mOperationMode = PlayerInfo.getInstance().OperationMode;
		race.registerMessageListener(MessageHead.MSG_SWITCH_OPERATION_MODE, this);
	}

	public float getSteering() {
		return mSteering;
	}

	public int getOperationMode() {
		return mOperationMode;
	}

	@Override
	public void handleMessage(int msgId, Object[] msgData) {
		switch (msgId) {
		case MessageHead.MSG_SWITCH_OPERATION_MODE:
			// msgData[0] must be an Integer. Zeroing the steering stops a value from the old mode
			// from carrying over.
			mOperationMode = ((Integer) msgData[0]).intValue();
			mSteering = 0;
			updateSensor();
			break;
		default:
			throw new RuntimeException("this is error msgId=" + msgId);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		updateSensor();
	}

	@Override
	public void reset() {
		super.reset();
		mSteering = 0;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterSensor();
	}

	/** Touch steering: a finger on the left half steers left, on the right half right. */
	public boolean onTouchEvent(MotionEvent ev) {
		if (mOperationMode != OPERATION_MODE_TOUCH) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_POINTER_DOWN:
			// Example: a touch at x = 300 on a screen 1080 wide is below 540, so steering is -1
			// (left).
			int width = getGameContext().getContext().getResources().getDisplayMetrics().widthPixels;
			int index = ev.getActionIndex();
			mSteering = ev.getX(index) < width / 2f ? -1f : 1f;
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mSteering = 0;
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (mOperationMode == OPERATION_MODE_SENSOR) {
			// Example: values[1] = 2.45 gives 0.5. A tilt of 9.8 gives 2, which is clamped to 1.
			mSteering = Math.max(-1f, Math.min(1f, event.values[1] / FULL_TILT));
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	private void updateSensor() {
		// Outside sensor mode, or while disabled, the listener is released so tilt cannot change
		// the steering.
		if (mOperationMode == OPERATION_MODE_SENSOR && isEnable()) {
			registerSensor();
		} else {
			unregisterSensor();
		}
	}

	private void registerSensor() {
		if (mSensorRegistered) {
			return;
		}
		SensorManager sm = (SensorManager) getGameContext().getContext().getSystemService(Context.SENSOR_SERVICE);
		Sensor sensor = sm != null ? sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
		if (sensor != null) {
			// registerListener returns false on failure, so the flag stays false and a later
			// updateSensor tries again.
			mSensorRegistered = sm.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	private void unregisterSensor() {
		if (mSensorRegistered) {
			SensorManager sm = (SensorManager) getGameContext().getContext().getSystemService(Context.SENSOR_SERVICE);
			sm.unregisterListener(this);
			mSensorRegistered = false;
		}
	}
}
