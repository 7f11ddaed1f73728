/*
 * Race data for elimination races: the normal race data plus the array of time intervals that
 * drives the knockouts.
 */
package com.belletra.jsbc.play.EliminateRace;

import com.belletra.jsbc.play.RaceEnv;
import com.belletra.jsbc.play.WayPoint;
import com.belletra.jsbc.play.data.CarAttribute;
import com.belletra.jsbc.play.normalrace.NormalRaceData;

public class EliminateRaceData extends NormalRaceData {

	public long[] intervals=null;

	//Constructor
	public EliminateRaceData(RaceEnv mEnv,  CarAttribute player, CarAttribute npc[],long []TimeIntervals,WayPoint points[]) {
		super(mEnv, player, npc,points);
		// The array is stored by reference, so the result system later reads this same array from
		// the race data.
		this.intervals=TimeIntervals;

	}




}
