package com.belletra.jsbc.play;

import com.belletra.jsbc.constant.MessageHead;
import com.belletra.jsbc.play.item.ItemUsageInfo;
import com.belletra.jsbc.save.PersisitenceHelper;

import java.util.Map;
import java.util.TreeMap;

/**
 * Counts the items used in a race (MSG_USE_ITEM) and, once the race ends (finish, restart or
 * exit after the start), stores the use in today's user behaviour: the race count of the race
 * type and a record such as ";7-2;8-1" (type 7 used twice, type 8 once).
 */
public class ItemUsageRecordSystem extends RaceGameSystem implements Race.MessageListener {

	private final Race mRace;
	private final Map<Integer, Integer> mUsage = new TreeMap<Integer, Integer>();
	private boolean mStarted;
	private boolean mRecorded;

	public ItemUsageRecordSystem(Race race) {
		super(race.getGameContext());
		mRace = race;
		race.registerMessageListener(MessageHead.MSG_USE_ITEM, this);
	}

	@Override
	public void handleMessage(int msgId, Object[] msgData) {
		switch (msgId) {
		case MessageHead.MSG_USE_ITEM: {
			int type = ((ItemUsageInfo) msgData[0]).type;
			Integer num = mUsage.get(type);
			mUsage.put(type, num == null ? 1 : num + 1);
			break;
		}
		default:
			throw new RuntimeException("this is error msgId=" + msgId);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		mStarted = true;
	}

	@Override
	public void update(long dt) {
		if (mRace.getState() == Race.State.FINISH) {
			record();
		}
	}

	@Override
	public void reset() {
		record();
		super.reset();
		mUsage.clear();
		mStarted = false;
		mRecorded = false;
	}

	@Override
	public void onDestroy() {
		record();
		super.onDestroy();
	}

	private void record() {
		if (!mStarted || mRecorded) {
			return;
		}
		mRecorded = true;
		StringBuilder total = new StringBuilder();
		for (Map.Entry<Integer, Integer> e : mUsage.entrySet()) {
			total.append(';').append(e.getKey()).append('-').append(e.getValue());
		}
		int raceType = mRace.getType().ordinal();
		PersisitenceHelper helper = PersisitenceHelper.getSingleton();
		helper.updateRace((int) helper.getUserBehaviorTodayId(), raceType);
		helper.saveUserBehaviorSingle(raceType, total.toString(), null, 0L);
	}
}
