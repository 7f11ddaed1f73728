package com.belletra.jsbc.play.goldrace;

import com.belletra.jsbc.constant.MessageHead;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceContext;
import com.belletra.jsbc.play.RaceGameSystem;

/**
 * The gold-race clock: RACE_TIME to start with, counted down in RaceContext's time left while the
 * race runs (GoldResultSystem ends the race at 0). MSG_GOLD_ADD_RACE_TIME (add-time item) adds
 * its Long ms.
 */
public class GoldTimeSystem extends RaceGameSystem implements Race.MessageListener {

	private static final long RACE_TIME = 60000;

	private final RaceContext mRaceContext;

	public GoldTimeSystem(Race race) {
		super(race.getGameContext());
		mRaceContext = race.getRaceContext();
		mRaceContext.setRaceLeftTime(RACE_TIME);
		race.registerMessageListener(MessageHead.MSG_GOLD_ADD_RACE_TIME, this);
	}

	@Override
	public void handleMessage(int msgId, Object[] msgData) {
		switch (msgId) {
		case MessageHead.MSG_GOLD_ADD_RACE_TIME:
			mRaceContext.setRaceLeftTime(mRaceContext.getRaceLeftTime() + ((Long) msgData[0]).longValue());
			break;
		default:
			throw new RuntimeException("错误的消息ID: " + msgId);
		}
	}

	@Override
	public void update(long delta) {
		long left = mRaceContext.getRaceLeftTime() - delta;
		mRaceContext.setRaceLeftTime(left > 0 ? left : 0);
	}

	@Override
	public void reset() {
		super.reset();
		mRaceContext.setRaceLeftTime(RACE_TIME);
	}
}
