package com.belletra.jsbc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.belletra.jsbc.TestGame.runUntil;

import android.view.View;
import android.view.ViewGroup;

import com.belletra.jsbc.play.PlayerMovementSystem;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.tortebex.game.car.online.R;

import org.junit.Test;

/**
 * An elimination race (map 3, the third of map.xml) through RaceActivity; see RaceTests. cars.xml gives it 3
 * opponents and three rounds of 20 s (a frame is 33 ms): the first two end with an elimination, the last ends the race.
 */
public class EliminateRaceTest extends RaceTests {

	private static final int NPCS = 3;

	/**
	 * At the end of each round the opponent furthest behind on the small map drops out (its icon hides); after the
	 * last round the result shows the player's rank 1 and pays map 3's rank-1 gold (map.xml: 360). Again brings the
	 * opponents back.
	 */
	@Test
	public void eachRoundTakesOutTheLastCarThenTheRankIsPaid() {
		RaceActivity race = enterRace(2, RaceActivity.class);
		long money = PlayerInfo.getInstance().getMoney();
		PlayerInfo.getInstance().setAutoMoveTest(1);
		ViewGroup npcs = race.findViewById(R.id.npc);
		for (int round = 1; round <= 2; round++) {
			step(race, 590);
			int[] before = new int[NPCS];
			for (int i = 0; i < NPCS; i++) {
				before[i] = npcs.getChildAt(i).getVisibility() == View.VISIBLE ? leftMargin(npcs.getChildAt(i)) : -1;
			}
			step(race, 20);
			int out = -1;
			for (int i = 0; i < NPCS; i++) {
				if (before[i] >= 0 && npcs.getChildAt(i).getVisibility() != View.VISIBLE) {
					assertEquals("one car out in round " + round, -1, out);
					out = i;
				}
			}
			assertTrue("no car out in round " + round, out >= 0);
			for (int i = 0; i < NPCS; i++) {
				assertTrue("car " + out + " was not the last", before[i] < 0 || before[out] <= before[i]);
			}
		}
		assertEquals(null, race.findViewById(R.id.finish_center));
		View finish = driveToFinish(race);
		assertEquals(R.drawable.finish_no1, rankShown(finish));
		assertEquals(money + 360, PlayerInfo.getInstance().getMoney());
		int countdowns = countdowns();
		finish.findViewById(R.id.finish_again).performClick();
		runUntil("restarted", () -> countdowns() > countdowns && startView(race).getVisibility() == View.INVISIBLE);
		step(race, 1); // what the race's reset posts to the 2D side
		npcs = race.findViewById(R.id.npc);
		for (int i = 0; i < NPCS; i++) {
			assertEquals(View.VISIBLE, npcs.getChildAt(i).getVisibility());
		}
	}

	/** A player who accelerates slowly (the debug throttle) is last when the first round ends: out, no gold. */
	@Test
	public void beingLastEndsTheRace() {
		RaceActivity race = enterRace(2, RaceActivity.class);
		long money = PlayerInfo.getInstance().getMoney();
		PlayerMovementSystem.setStamping(0.1f);
		PlayerInfo.getInstance().setAutoMoveTest(1);
		ViewGroup npcs = race.findViewById(R.id.npc);
		step(race, 590);
		assertEquals(null, race.findViewById(R.id.finish_center));
		step(race, 20);
		View finish = race.findViewById(R.id.finish_center).getRootView();
		assertEquals(View.VISIBLE, finish.findViewById(R.id.finish_top_content_lost).getVisibility());
		assertEquals(money, PlayerInfo.getInstance().getMoney());
		for (int i = 0; i < NPCS; i++) {
			assertEquals(View.VISIBLE, npcs.getChildAt(i).getVisibility());
		}
	}
}
