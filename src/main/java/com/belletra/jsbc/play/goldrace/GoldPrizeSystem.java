/*
 * Credits the player's prize for each collected coin and every 5000 time units works out a new
 * value per ordinary coin. The new value spreads the unspent part of a prize limit over the coins
 * expected in the race's remaining time. Coins worth 200000 or more bypass this and are tracked
 * apart so they do not use up the limit. The add-time message doubles the limit.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.debug.WLog;
import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.constant.MessageHead;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.components.ComPrize;
import com.belletra.jsbc.view2d.util.Util;
import com.threed.jpct.Object3D;

public class GoldPrizeSystem extends RaceGameSystem implements Race.MessageListener {
	private ComPrize mPlayerPrize;
	private int mGoldCount, mGoldValue;
	private int mPrizeLimit = 200000;
	private Race mRace;
	private int mUpdateCount = 0;
	private long mTime = 0;
	private static final long UPDATE_TIME = 5000;
	private int mBigGoldValue = 0;

	public GoldPrizeSystem(Race race) {
		super(race.getGameContext());
		mPlayerPrize = (ComPrize) race.getRaceData().playerCar
		.getComponent(Component.ComponentType.PRIZE);
		// The limit is three times the current races' maximum prize, with 150000 as the fallback
		// when that is zero or negative.
		mPrizeLimit = Util.getMaxPrizeOfCurrentRaces() * 3;
		WLog.d("prize limit: " + mPrizeLimit);
		if (mPrizeLimit <= 0)
			mPrizeLimit = 150000;
		race.registerMessageListener(MessageHead.MSG_COLLISION_GOLD, this);
		race.registerMessageListener(MessageHead.MSG_GOLD_ADD_RACE_TIME, this);
		mRace = race;
	}

	public void handleMessage(int msgId, Object[] msgData) {
		switch (msgId) {
		case MessageHead.MSG_COLLISION_GOLD:
            Object3D ball = (Object3D) msgData[0];
            // The coin's base value is carried as an Integer in the Object3D's user object.
            int value = ((Integer)ball.getUserObject()).intValue();
            calcPrize(value);
            
			increaceGoldCount();
			break;

		case MessageHead.MSG_GOLD_ADD_RACE_TIME:
			// Doubles the limit, e.g. 300000 becomes 600000, because the extra time needs prize
			// room.
			mPrizeLimit += mPrizeLimit;
			break;
		default:
			throw new RuntimeException("错误的消息ID: " + msgId);
		}
	}

	public void update(long delta) {
		if (!this.isEnable())
			return;
		mTime += delta;
		// 5s update
		if (mTime >= UPDATE_TIME) {
			mUpdateCount++;
			updatePrizeRate();
			mTime = 0;
		}
	}

	// 计算玩家所获得的金币
	private void calcPrize(int value) {
		int prize;
		int weight = 5;
		if (weight < 1) {
			weight = 1;
		}

		// The weight is always 5, so a coin value of 12 gives 2, and a value of 3 gives 0, which
		// is raised to 1.
		prize = value / weight;

		if (prize == 0) {
			prize = 1;
		}

		// Before the first rate update, mGoldValue is 0 and coins pay their own scaled value.
		// After it, ordinary coins pay mGoldValue, while coins of 200000 or more pay their own
		// value and add to mBigGoldValue.
		if ((mGoldValue != 0) && (prize < 200000)) {
			mPlayerPrize.addPrize(mGoldValue);
		} else {
			if (prize >= 200000) {
				mBigGoldValue += prize;
			}
			mPlayerPrize.addPrize(prize);
		}
	}

	private void increaceGoldCount() {
		mGoldCount++;
	}

	private void updatePrizeRate() {
		// 多少金币是固定的, 玩家获得的金币-大金币价值
		WLog.d("prize limit: " + mPrizeLimit);
		// 5s 内平均多少金币
		float goldNum = (float) mGoldCount / mUpdateCount;
		WLog.d("gold num per " + (UPDATE_TIME / 1000) + " s: " + goldNum);
		// 还剩下多少时间
		long leftTime = mRace.getRaceContext().getRaceLeftTime();
		WLog.d("race left time: " + leftTime);
		// 可以获得多少金币
		long ordinaryPrize = mPlayerPrize.getPrize() - mBigGoldValue;
		float goldLeft = mPrizeLimit - ordinaryPrize;
		WLog.d("race left prize: " + goldLeft);
		// 还剩下多少个金币
		float goldNumLeft = goldNum * (leftTime / (float) UPDATE_TIME);
		WLog.d("race left gold num: " + goldNumLeft);

		mGoldValue = (int) (goldLeft / goldNumLeft);
		// A negative or zero value, or one coin or fewer expected, falls back to 888 per coin.
		if (mGoldValue <= 0 || goldNumLeft <= 1) {
			mGoldValue = 888;
		}
		WLog.d("race gold value: " + mGoldValue);
	}

}
