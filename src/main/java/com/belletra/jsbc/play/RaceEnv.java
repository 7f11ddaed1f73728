package com.belletra.jsbc.play;

/**
 * The static parameters of one race, read by RaceManager.initEnv from the race XML.
 */
public class RaceEnv {
	/** Map id (PlayerInfo.MAP_ID) the race is run on. */
	public int mapId;
	/** Model (difficulty) index of the map. */
	public int modelIndex;
	public Race.RaceType raceType = Race.RaceType.NORMAL;
	/** Laps to drive. */
	public int maxCircles = 3;
	/** Sky box tag for Sky.createSingleton. */
	public String skyTag = "sky";
	/** Distance from the way point line to the track walls. */
	public float trackHalfWidth = 500f;
	/** Number of NPC cars. */
	public int npcNum;
	/** Timing race: the time to finish the laps in, ms. */
	public long timeTotal;
	/** Elimination race: the length of each round, ms. */
	public long[] intervals = new long[0];
}
