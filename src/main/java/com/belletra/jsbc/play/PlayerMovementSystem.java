package com.belletra.jsbc.play;

import com.belletra.f3d.entity.ComModel3D;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.f3d.entity.GameEntity;
import com.belletra.jsbc.play.components.ComBuff;
import com.belletra.jsbc.play.components.ComCollision;
import com.belletra.jsbc.play.components.ComWayPoint;
import com.belletra.jsbc.play.data.CarAttribute;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

/**
 * Moves the player car: it accelerates by itself up to its top speed, steers from the control
 * system's input (tilt or touch, PlayerInfo.OperationMode, MSG_SWITCH_OPERATION_MODE) and gets
 * assisted steering towards the track curve. With auto-drive (PlayerInfo auto move) or after the
 * finish the assist steers alone. The assist parameters are tunable statics (debug
 * AssistDriveDialog).
 */
public class PlayerMovementSystem extends RaceGameSystem {

	/** Turn rate in radians per second at full input and control 0. */
	private static final float BASE_TURN_RATE = 1.2f;
	/** Deceleration after the finish, km/h per s. */
	private static final float FINISH_BRAKE = -40f;

	private static float sAssistDrivePower = 0.5f;
	private static float sAssistDriveAngle = 0.35f;
	private static float sCarControl = 1f;
	private static float sStamping = 1f;

	private final Race mRace;
	protected final CarAttribute mAttribute;
	protected final Object3D mObject3D;
	private final ComMove mMove;
	private final ComCollision mCollision;
	private final ComBuff mBuff;
	private final ComWayPoint mWayPoint;
	/** Current heading of the player car. */
	private float mYaw;
	private final SimpleVector mTarget = new SimpleVector();
	private ControlSystem mControl;

	public PlayerMovementSystem(Race race) {
		super(race.getGameContext());
		mRace = race;
		GameEntity player = race.getRaceData().playerCar;
		mAttribute = race.getRaceData().getPlayerAttribute();
		mObject3D = ((ComModel3D) player.getComponent(Component.ComponentType.MODEL3D)).getObject3d();
		mMove = (ComMove) player.getComponent(Component.ComponentType.MOVE);
		mCollision = (ComCollision) player.getComponent(Component.ComponentType.COLLISION);
		mBuff = (ComBuff) player.getComponent(Component.ComponentType.BUFF);
		mWayPoint = (ComWayPoint) player.getComponent(Component.ComponentType.WAYPOINT);
		mYaw = mAttribute.direction;
	}

	public static float getAssistDrivePower() {
		return sAssistDrivePower;
	}

	public static float getAssistDriveAngle() {
		return sAssistDriveAngle;
	}

	public static float getCarControl() {
		return sCarControl;
	}

	public static float getStamping() {
		return sStamping;
	}

	public static void setAssistDriveParams(float power, float angle, float carControl) {
		sAssistDrivePower = power;
		sAssistDriveAngle = angle;
		sCarControl = carControl;
	}

	public static void setStamping(float stamping) {
		sStamping = stamping;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		for (RaceGameSystem system : mRace.getSystems()) {
			if (system instanceof ControlSystem) {
				mControl = (ControlSystem) system;
			}
		}
	}

	@Override
	public void update(long dt) {
		if (CarMotion.updateHit(mCollision, mMove, dt)) {
			return;
		}
		boolean finished = mRace.getState() == Race.State.FINISH;
		float factor = mBuff != null ? mBuff.speedFactor : 1f;
		float acc = finished ? FINISH_BRAKE : mAttribute.acc * sStamping * factor;
		CarMotion.accelerate(mMove, acc, mAttribute.maxSpeed * factor, dt);

		float oldYaw = mYaw;
		mYaw = steer(mYaw, dt, finished || isAutoDrive());
		CarMotion.drive(mObject3D, oldYaw, mYaw, mMove.currentSpeed, dt);
	}

	@Override
	public void reset() {
		super.reset();
		mYaw = mAttribute.direction;
		mMove.currentSpeed = 0;
	}

	/** Auto-drive: bought (PlayerInfo auto move) or switched on for tests. */
	private boolean isAutoDrive() {
		PlayerInfo.Info info = PlayerInfo.getInstance();
		return info.getAutoMove() > 0 || info.isAutoMoveTest();
	}

	/**
	 * The new heading after dt ms: the player's input turns at the control rate; the assist turns
	 * towards the track, at most by the assist angle per second (full rate when auto).
	 */
	private float steer(float yaw, long dt, boolean auto) {
		float seconds = dt / 1000f;
		float turnRate = BASE_TURN_RATE * (0.5f + mAttribute.control / 10f) * sCarControl;
		float input = (auto || mControl == null) ? 0 : mControl.getSteering();
		float newYaw = yaw + input * turnRate * seconds;
		if (getAssistTarget(mTarget)) {
			float heading = CarMotion.headingTo(mObject3D.getTransformedCenter(), mTarget);
			float maxStep = auto ? turnRate * seconds : sAssistDrivePower * sAssistDriveAngle * seconds;
			newYaw = CarMotion.turn(newYaw, heading, maxStep);
		}
		return newYaw;
	}

	/**
	 * The point the assist steers to: the track curve ahead of the car.
	 *
	 * @return false when there is no track to follow
	 */
	protected boolean getAssistTarget(SimpleVector out) {
		if (mWayPoint == null || mWayPoint.getWayPoints() == null) {
			return false;
		}
		mWayPoint.getCurve(mWayPoint.getLastIndex(), out);
		return true;
	}
}
