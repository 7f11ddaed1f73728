package com.belletra.jsbc.play.data;

import android.app.Activity;

/**
 * The running race of this process: made from the GameData and the activity that runs the race
 * (or the menu activity that shows cars). It holds the race info, the player's loadout and the
 * activity for dialogs; clear() drops the activity when the race ends.
 */
public class RuntimeGameInfo {

	private static volatile RuntimeGameInfo sInstance;

	private Activity mGameActivity;
	private final GameData mGameData;
	private final RaceInfo mRaceInfo;
	private final ChallengeRaceInfo mChallengeRaceInfo = new ChallengeRaceInfo();

	private RuntimeGameInfo(Activity activity, GameData gameData) {
		mGameActivity = activity;
		mGameData = gameData;
		mRaceInfo = new RaceInfo(gameData.getRaceDescriptor());
	}

	public static void createInstance(Activity activity, GameData gameData) {
		sInstance = new RuntimeGameInfo(activity, gameData);
	}

	public static RuntimeGameInfo getInstance() {
		return sInstance;
	}

	public static void destory() {
		sInstance = null;
	}

	public RaceInfo getRaceInfo() {
		return mRaceInfo;
	}

	public Activity getGameActivity() {
		return mGameActivity;
	}

	public PlayerData getPlayerData() {
		return mGameData.getPlayerData();
	}

	public ChallengeRaceInfo getcChallengeRaceInfo() {
		return mChallengeRaceInfo;
	}

	public void clear() {
		mGameActivity = null;
	}
}
