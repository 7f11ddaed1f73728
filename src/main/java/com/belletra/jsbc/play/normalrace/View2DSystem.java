/*
 * Pushes race HUD values to the 2D layer through Handler2D: the lap number, rankings, speed, race
 * time, minimap progress and item cooldowns. update adds delta to three timers. Speed, time and
 * minimap are refreshed only when their timer reaches 200 and, for speed and time, only when the
 * value has changed. Laps and rankings are sent only on change, and the lap total is sent once
 * after each reset. Components are cached in the constructor, and the system also shows a message
 * on MSG_TASK_SUCCESS.
 */
package com.belletra.jsbc.play.normalrace;

import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.constant.MessageHead;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceContext;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.components.ComItem;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.play.components.ComWayPoint;
import com.belletra.jsbc.play.data.EquipItemInfo;
import com.belletra.jsbc.play.item.ColdTimeHandler;
import com.belletra.jsbc.util.Handler2D;

/**
 * placing: 排位信息 time: 比赛时间 circles: 圈数 speed: 速度 小地图
 */
public class View2DSystem extends RaceGameSystem implements Race.MessageListener {

	/**
	 * Cleared by reset, so the lap total is sent again after each reset.
	 */
	private boolean mHasUpdatedTotalCircles;
	
	
	/**
	 * Compared against the timers that update fills from delta, so it is in the same units as
	 * delta.
	 */
	private static final long SPEED_UPDATE_INTER = 200;
	private static final long TIME_UPDATE_INTER = 200;
	private static final long MAP_UPDATE_INTER = 200;
	protected RaceContext mRaceContext;
	protected int mNpcNum;
	/**
	 * The −1 start value makes a later circle value differ from it, which triggers a send.
	 */
	protected int mPreCircle = -1;
	protected ComScore mPlayerScore;
	private ComMove mPlayerMove;
	private int mTotalCircles;
	private int mPreRanking = -1;
	private int mPreTime = -1;
	private int mPreSpeed = -1;
	private long mUpdateSpeedInter = 0;
	private long mUpdateTimeInter = 0;
	private long mUpdateMapInter = 0;
	private ComWayPoint mPlayerWayPoint;
	private int mSingleCirclePointCounts;
	/**
	 * Held as a float so that calcRatio divides without integer truncation.
	 */
	private float mTotalWarPointCounts;
	private ComWayPoint[] mNpcWayPoints;
	protected ComScore[] mNpcScores;
	/**
	 * Subtracted only from the player's next waypoint index, never from an NPC's.
	 */
	private final int pointAhead = 7; // 路点计算提前量
	private ColdTimeHandler mPlayerItemColdTimeHandler;

	/**
	 * Starts at 0, so each NPC's first non-zero ranking is sent.
	 */
	private int[] mNpcPreRankings;

	public View2DSystem(NormalRace race) {
		super(race.getGameContext());
		mRaceContext = race.getRaceContext();
		final NormalRaceData raceData = race.getRaceData();
		mNpcNum = raceData.npcNum;
		mPlayerScore = (ComScore) raceData.playerCar.getComponent(Component.ComponentType.SCORE);
		mPlayerMove = (ComMove) raceData.playerCar.getComponent(Component.ComponentType.MOVE);
		mTotalCircles = raceData.totalCircles;
		mPlayerWayPoint = (ComWayPoint) raceData.playerCar.getComponent(Component.ComponentType.WAYPOINT);
		mSingleCirclePointCounts = raceData.wayPoints.length;
		mTotalWarPointCounts = mSingleCirclePointCounts * mTotalCircles;
		mNpcWayPoints = new ComWayPoint[mNpcNum];
		mNpcScores = new ComScore[mNpcNum];
		mNpcPreRankings = new int[mNpcNum];
		for (int i = 0; i < mNpcNum; i++) {
			mNpcWayPoints[i] = (ComWayPoint) raceData.npcCars[i].getComponent(Component.ComponentType.WAYPOINT);
			mNpcScores[i] = (ComScore) raceData.npcCars[i].getComponent(Component.ComponentType.SCORE);
		}
		
		ComItem item=(ComItem)raceData.playerCar.getComponent(Component.ComponentType.ITEM);
		mPlayerItemColdTimeHandler = item.getColdTimeHandler();
		// MSG_TASK_SUCCESS: 显示任务完成信息
		race.registerMessageListener(MessageHead.MSG_TASK_SUCCESS, this);
		// Starts the player in last place among all cars. For example, with 3 NPCs the player is
		// shown fourth.
		initRanking();
	}

	@Override
	public void handleMessage(int msgId, Object[] msgData) {
		switch (msgId) {
		case MessageHead.MSG_TASK_SUCCESS:
			Handler2D.showTaskSuccess(msgData[0].toString());
			break;

		default:
			// Only MSG_TASK_SUCCESS is registered. Any other id throws.
			throw new RuntimeException("this is error msgId=" + msgId);
		}
	}

	@Override
	public void reset() {
		super.reset();
		mHasUpdatedTotalCircles = false;
		mPreCircle = -1;
		mPreRanking = -1;
		mPreTime = -1;
		mPreSpeed = -1;
		mUpdateSpeedInter = 0;
		mUpdateTimeInter = 0;
		mUpdateMapInter = 0;
		// Redraws the minimap right away instead of waiting for the 200 timer.
		doUpdateSmallMap();
		initRanking();
	}

	@Override
	public void update(long delta) {
		if (isEnable()) {
			mUpdateSpeedInter += delta;
			mUpdateTimeInter += delta;
			mUpdateMapInter += delta;
			
			// updateTotalCircles
			if (!mHasUpdatedTotalCircles) {
				updateTotalCircles();
			}

			updateCircles();

			updateRanking();

			updateSpeed();

			updateTime();

			updateSmallMap();
			
			updateItemColdTime();
		}
	}

	private void updateItemColdTime() {
		boolean[] needUpdate = mPlayerItemColdTimeHandler.getUpdatingItemIndex();
		for (int i = 0; i < needUpdate.length; i++) {
			if (needUpdate[i]) {
				// Each flag is cleared when its update is sent, so a cooldown is pushed once per
				// flag set.
				needUpdate[i] = false;
				Handler2D.updateColdTimeOfItems(EquipItemInfo.indexToType(i),mPlayerItemColdTimeHandler.getCurrentCDByIndex(i));
			}
		}
	}

	protected void updateCircles() {
		if (mPreCircle != mPlayerScore.getCircle()) {
			mPreCircle = mPlayerScore.getCircle();

			// The circle is the number of completed laps (negative ones count as 0); the 2D side
			// shows the lap being driven, so it gets one more. Once the circle reaches
			// mTotalCircles the display stops changing.
			if (mPreCircle < mTotalCircles) {
				int num = 0;
				// Shows one more than the laps completed. A circle of 0 or −1 shows lap 1, and a
				// circle of 2 shows lap 3.
				if (mPreCircle > 0) {
					num = mPreCircle;
				}
				Handler2D.updateCurrentCircle(num + 1);
			}
		}
	}

	protected void updateSmallMap() {
		if (mUpdateMapInter >= MAP_UPDATE_INTER) {
			doUpdateSmallMap();
			mUpdateMapInter = 0;
		}
	}

	protected void updateTime() {
		long time = mRaceContext.getRaceTime();

		// The time is sent only when the timer is due and the time has changed. The timer is not
		// reset when the time is unchanged.
		if (mUpdateTimeInter >= TIME_UPDATE_INTER && mPreTime != time) {
			mPreTime = (int) time;
			Handler2D.updateTime(mPreTime, 0);
			mUpdateTimeInter = 0;
		}
	}

	/**
	 * An index of −1 means the player; 0 and above index the NPC arrays. Returns progress as a
	 * fraction of all waypoints over all laps, and also stores the raw count.
	 */
	private float calcRatio(int index) {
		float ratio;
		// playerIndex = -1, npcIndex = 0,1,2,3,...
		int nextIndex;
		if (index == -1) {
			nextIndex = mPlayerWayPoint.getNextIndex() - pointAhead;
			// Example: next index 10 − 7 gives 3. With round 1 and 50 points per lap, the count is
			// 53, and over 3 laps (150 points) the ratio is about 0.353.
			final int currentPointCounts = mPlayerWayPoint.getRound() * mSingleCirclePointCounts + nextIndex;
			ratio = currentPointCounts / mTotalWarPointCounts;
			
			// The player's count goes on its waypoint component, while an NPC's count goes on its
			// score component.
			mPlayerWayPoint.currentPointCounts = currentPointCounts;
		} else {
			nextIndex = mNpcWayPoints[index].getNextIndex();
			final int currentPointCounts = mNpcWayPoints[index].getRound() * mSingleCirclePointCounts + nextIndex;
			ratio = currentPointCounts / mTotalWarPointCounts;
			
			mNpcScores[index].currentPointCounts = currentPointCounts;
		}
		return ratio;
	}

	private void doUpdateSmallMap() {

		// playerPoint
		float playerRatio = calcRatio(-1);
		Handler2D.updateProgress(playerRatio, -1);

		for (int i = 0; i < mNpcNum; i++) {
			// 完成比赛后地图上不显示
			if (mNpcScores[i].getCircle() <= mTotalCircles - 1) {
				float npcRatio = calcRatio(i);
				Handler2D.updateProgress(npcRatio, i);
			}
		}
	}

	private void initRanking() {
		Handler2D.updateRanking(-1, mNpcNum + 1);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void updateRanking() {
		if (mPreRanking != mPlayerScore.ranking) {
			mPreRanking = mPlayerScore.ranking;
			Handler2D.updateRanking(-1, mPreRanking);
		}

		for (int i = 0; i < mNpcNum; i++) {
			int ranking = mNpcScores[i].ranking;
			if (mNpcPreRankings[i] != ranking) {
				mNpcPreRankings[i] = ranking;
				Handler2D.updateRanking(i, ranking);
			}
		}
	}

	private void updateSpeed() {
		// The int copy is compared with the float speed. The speed is truncated and negative
		// values are clamped to 0 before display.
		if (mUpdateSpeedInter >= SPEED_UPDATE_INTER && mPreSpeed != mPlayerMove.currentSpeed) {
			mPreSpeed = (int) mPlayerMove.currentSpeed;
			if (mPreSpeed < 0) {
				mPreSpeed = 0;
			}
			Handler2D.updateSpeed(mPreSpeed);
			mUpdateSpeedInter = 0;
		}
	}
	
	private void updateTotalCircles() {
		Handler2D.updateTotalCircle(mTotalCircles);
		mHasUpdatedTotalCircles = true;
	}
}
