package com.belletra.jsbc.play;

/**
 * The clock of one race: the elapsed race time, which Race advances while racing, and the time
 * left, which the result and time systems set. TaskInfo holds the mission counters that the
 * info system checks. Everything goes back to zero on restart.
 */
public class RaceContext {

	public static class TaskInfo {
		public int mCollisionNailCounts;
		public int mCollisionNailHasDefenseCounts;
		public int mHidNailCounts;
		public int mCollisionBarrierCounts;
		public long mRaceLeftTime;

		void reset() {
			mCollisionNailCounts = 0;
			mCollisionNailHasDefenseCounts = 0;
			mHidNailCounts = 0;
			mCollisionBarrierCounts = 0;
			mRaceLeftTime = 0;
		}
	}

	public final TaskInfo mTaskInfo = new TaskInfo();

	private long mRaceTime;
	private long mRaceLeftTime;

	/** Elapsed race time in ms. */
	public long getRaceTime() {
		return mRaceTime;
	}

	void addRaceTime(long dt) {
		mRaceTime += dt;
	}

	public long getRaceLeftTime() {
		return mRaceLeftTime;
	}

	public void setRaceLeftTime(long leftTime) {
		mRaceLeftTime = leftTime;
	}

	public void clearRaceLeftTime() {
		mRaceLeftTime = 0;
	}

	void reset() {
		mRaceTime = 0;
		mRaceLeftTime = 0;
		mTaskInfo.reset();
	}
}
