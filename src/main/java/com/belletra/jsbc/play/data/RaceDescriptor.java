package com.belletra.jsbc.play.data;

/**
 * Which race to build: the mode and the map (id, 1-based index, map type of its model).
 * RaceManager.buildRace and initEnv read it; GameData carries it to the race activity.
 */
public class RaceDescriptor {

	public enum RaceMode {
		SINGLE, MULIT
	}

	public RaceMode mode = RaceMode.SINGLE;
	/** In MULIT mode: 0 = challenge, otherwise revenge. */
	public int mulitType;
	/** PlayerInfo.MAP_ID. */
	public int mapId;
	/** PlayerInfo.MAP_ID_INDEX (1-based scene index). */
	public int mapIndex;
	/** PlayerInfo.MAP_ID_TYPE. */
	public int mapType;
}
