/*
 * Each task is tested only until it first passes; mDone then marks it, so it fires once until
 * reset(). Tests read the player's lap and rank, eliminated NPCs and the RaceContext task
 * counters, chosen by race type. On firing, the sound and the MSG_TASK_SUCCESS message run on the
 * caller's thread, while the write of the task id is posted to the main looper.
 */
package com.belletra.jsbc.play.normalrace;

import android.os.Handler;
import android.os.Looper;

import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.constant.MessageHead;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceContext;
import com.belletra.jsbc.play.RaceGameSystem;
import com.belletra.jsbc.play.components.ComAI;
import com.belletra.jsbc.play.components.ComScore;
import com.belletra.jsbc.view2d.game.GameViewManager;
import com.tortebex.game.car.online.R;

/**
 * The three tasks of a race (ids 1-3), checked every frame against the player's score and the
 * task counters of RaceContext. A task done for the first time in this race sends MSG_TASK_SUCCESS
 * with its text (View2DSystem shows it), plays task_successful and is recorded in
 * GameViewManager.mSuccessfulTaskId, which the finish screen reads.
 */
public class InfoSystem extends RaceGameSystem {

	private static final int TASK_NUM = 3;
	/**
	 * Bound to the main looper, so the finish screen's id array is written on the main thread
	 * whatever thread calls onTaskDone.
	 */
	private static final Handler sUiHandler = new Handler(Looper.getMainLooper());
	/** Timing race: nails blown away with items for task 2. */
	private static final int HID_NAILS_TASK = 3;

	private final Race mRace;
	private final Race.RaceType mType;
	private final NormalRaceData mRaceData;
	private final RaceContext mRaceContext;
	private final ComScore mPlayerScore;
	private final ComAI[] mNpcAI;
	private final boolean[] mDone = new boolean[TASK_NUM];
	private boolean mFinalChecked;

	public InfoSystem(NormalRace race) {
		super(race.getGameContext());
		mRace = race;
		mType = race.getType();
		mRaceData = race.getRaceData();
		mRaceContext = race.getRaceContext();
		mPlayerScore = (ComScore) mRaceData.playerCar.getComponent(Component.ComponentType.SCORE);
		// One slot per NPC; null entries are skipped by eliminatedNpcs.
		mNpcAI = new ComAI[mRaceData.npcNum];
		for (int i = 0; i < mRaceData.npcNum; i++) {
			mNpcAI[i] = (ComAI) mRaceData.npcCars[i].getComponent(Component.ComponentType.AI);
		}
	}

	@Override
	public void update(long delta) {
		// After the finish the tasks are checked once more (the finishing frame), then no longer.
		if (mRace.getState() == Race.State.FINISH) {
			if (mFinalChecked) {
				return;
			}
			mFinalChecked = true;
		}
		for (int i = 0; i < TASK_NUM; i++) {
			// Task ids are 1-based while mDone is 0-based: index i holds task i + 1.
			if (!mDone[i] && isTaskDone(i + 1)) {
				mDone[i] = true;
				onTaskDone(i + 1);
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		mFinalChecked = false;
		for (int i = 0; i < TASK_NUM; i++) {
			mDone[i] = false;
		}
	}

	/** The text shown for a task. */
	private String getTaskDescription(int taskId) {
		switch (mType) {
		case ELIMINATE:
			switch (taskId) {
			case 1: return "Survive an elimination round";
			case 2: return "Take the lead";
			default: return "Be the last car standing";
			}
		case TIMING:
			switch (taskId) {
			case 1: return "Block nails with the shield";
			case 2: return "Blow away " + HID_NAILS_TASK + " nail strips";
			default: return "Finish without hitting a cone";
			}
		default:
			switch (taskId) {
			case 1: return "Take the lead";
			case 2: return "Finish the first lap in first place";
			default: return "Win the race";
			}
		}
	}

	private boolean isTaskDone(int taskId) {
		int circle = mPlayerScore.getCircle();
		// Finished once the lap count reaches totalCircles; e.g. with 3 laps, circle 3 counts.
		boolean finished = circle >= mRaceData.totalCircles;
		boolean first = mPlayerScore.ranking == 1;
		RaceContext.TaskInfo info = mRaceContext.mTaskInfo;
		switch (mType) {
		case ELIMINATE:
			switch (taskId) {
			// At least one NPC must be out and the player must rank within the cars still racing;
			// e.g. 5 NPCs with 2 out gives 4 active cars, so rank 4 or better passes.
			case 1: return eliminatedNpcs() >= 1 && mPlayerScore.ranking <= activeCars();
			// circle >= 0 lets the lead count from the start; the lap race's task 2 needs circle
			// >= 1.
			case 2: return circle >= 0 && first;
			// The length check keeps a race with no NPCs from passing as 0 == 0.
			default: return mNpcAI.length > 0 && eliminatedNpcs() == mNpcAI.length;
			}
		case TIMING:
			switch (taskId) {
			case 1: return info.mCollisionNailHasDefenseCounts >= 1;
			case 2: return info.mHidNailCounts >= HID_NAILS_TASK;
			// A finish after the clock has reached 0 does not pass.
			default: return finished && info.mCollisionBarrierCounts == 0 && mRaceContext.getRaceLeftTime() > 0;
			}
		default:
			switch (taskId) {
			case 1: return circle >= 0 && first;
			case 2: return circle >= 1 && first;
			default: return finished && first;
			}
		}
	}

	private int eliminatedNpcs() {
		int n = 0;
		for (ComAI ai : mNpcAI) {
			if (ai != null && ai.isDeactivate()) {
				n++;
			}
		}
		return n;
	}

	private int activeCars() {
		// The +1 counts the player.
		return mNpcAI.length - eliminatedNpcs() + 1;
	}

	private void onTaskDone(final int taskId) {
		SoundPlayer.getSingleton().playSound(R.raw.task_successful);
		mRace.handleMessage(MessageHead.MSG_TASK_SUCCESS, new Object[] { getTaskDescription(taskId) });
		sUiHandler.post(new Runnable() {
			@Override
			public void run() {
				if (GameViewManager.isOk()) {
					int[] ids = GameViewManager.getInstance().mSuccessfulTaskId;
					if (ids != null) {
						for (int i = 0; i < ids.length; i++) {
							// The id goes into the first empty (0) slot unless it already appears
							// before that; e.g. [2,0,0] with task 1 becomes [2,1,0]. If every slot
							// holds another id, nothing is written.
							if (ids[i] == 0 || ids[i] == taskId) {
								ids[i] = taskId;
								break;
							}
						}
					}
				}
			}
		});
	}
}
