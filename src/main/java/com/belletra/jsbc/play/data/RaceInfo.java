package com.belletra.jsbc.play.data;

import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.RaceManager;

/**
 * The current race as the 2D side sees it: its descriptor and its type, which follows the map.
 */
public class RaceInfo {

	private final RaceDescriptor mRaceDescriptor;

	public RaceInfo(RaceDescriptor raceDescriptor) {
		mRaceDescriptor = raceDescriptor;
	}

	public RaceDescriptor getRaceDescriptor() {
		return mRaceDescriptor;
	}

	public Race.RaceType getRaceType() {
		return RaceManager.getRaceType(mRaceDescriptor.mapId);
	}
}
