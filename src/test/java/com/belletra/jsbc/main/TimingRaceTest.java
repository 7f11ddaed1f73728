package com.belletra.jsbc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.net.GameNet;
import com.belletra.jsbc.play.PlayerMovementSystem;
import com.belletra.jsbc.view2d.game.NormalRaceLayout;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.threed.jpct.CollisionEvent;
import com.threed.jpct.Object3D;
import com.tortebex.game.car.online.R;

import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;

/**
 * A timing race (map 5, the fifth of map.xml) through RaceActivity; see RaceTests. cars.xml gives it 2 laps, no
 * opponents and 120 s; pos.xml places its nails ("barricade") and cones. The headless renderer finds no collisions, so
 * a test delivers the hit to the obstacle's collision listeners as jPCT would when the car runs into it. The slower
 * finishes use the debug throttle (PlayerMovementSystem stamping); the time left is the one the HUD shows.
 */
public class TimingRaceTest extends RaceTests {

	/** Finishing the laps with more than 10 s left ranks 1st and pays map 5's rank-1 gold (map.xml: 400). */
	@Test
	public void finishingInTimeRanksFirstAndPaysItsGold() {
		RaceActivity race = enterRace(4, RaceActivity.class);
		long money = PlayerInfo.getInstance().getMoney();
		View finish = driveToFinish(race);
		assertTrue(NormalRaceLayout.utime > 10000);
		assertEquals(R.drawable.finish_no1, rankShown(finish));
		assertEquals(money + 400, PlayerInfo.getInstance().getMoney());
	}

	/**
	 * More than 5 s left ranks 2nd (gold 275), 5 s or less 3rd (150), and the score kept for the upload is that rank's;
	 * the time running out ranks 4th: lost, no gold.
	 */
	@Test
	public void lessTimeLeftRanksLowerAndTimeOutLoses() throws Exception {
		assertRank(0.026f, 5000, 10000, 2, R.drawable.finish_no2, 275);
		assertRank(0.024f, 1, 5000, 3, R.drawable.finish_no3, 150);
		RaceActivity race = enterRace(4, RaceActivity.class);
		long money = PlayerInfo.getInstance().getMoney();
		PlayerMovementSystem.setStamping(0.02f);
		View finish = driveToFinish(race);
		assertEquals(0, NormalRaceLayout.utime);
		assertEquals(View.VISIBLE, finish.findViewById(R.id.finish_top_content_lost).getVisibility());
		assertEquals(money, PlayerInfo.getInstance().getMoney());
	}

	/**
	 * Running over nails halves the speed shown at once and holds it down for 1.5 s (45 frames; the nail sound
	 * plays); then the car speeds up again. With the shield (the defense item button) nails do not slow it.
	 */
	@Test
	public void nailsSlowTheCarForAWhileUnlessShielded() {
		RaceActivity race = enterRace(4, RaceActivity.class);
		PlayerInfo.getInstance().setAutoMoveTest(1);
		step(race, 150);
		int speed = speedShown(race);
		hit(obstacle(race, "nail", 0));
		step(race, 5);
		assertTrue(SoundPlayer.getSingleton().getPlayedSounds().contains(R.raw.collision_nail_voice));
		assertTrue(speedShown(race) <= speed / 2 + 1);
		step(race, 35);
		assertTrue(speedShown(race) <= speed / 2 + 1);
		step(race, 30);
		assertTrue(speedShown(race) > speed / 2 + 3);

		step(race, 150);
		speed = speedShown(race);
		race.findViewById(R.id.click_defense).performClick();
		step(race, 2);
		hit(obstacle(race, "nail", 1));
		step(race, 5);
		assertTrue(speedShown(race) >= speed - 1);
	}

	/** A cone the car runs into is knocked away: it flies up (jPCT's y points down), lands and is gone. */
	@Test
	public void coneIsKnockedAway() {
		RaceActivity race = enterRace(4, RaceActivity.class);
		PlayerInfo.getInstance().setAutoMoveTest(1);
		step(race, 150);
		Object3D cone = obstacle(race, "cone", 0);
		hit(cone);
		step(race, 5);
		assertTrue(SoundPlayer.getSingleton().getPlayedSounds().contains(R.raw.collision_barrier_voice));
		assertTrue(cone.getTranslation().y < 0 && cone.getVisibility());
		step(race, 30);
		assertTrue(!cone.getVisibility());
	}

	private void assertRank(float stamping, long leftAbove, long leftTo, int rank, int rankImage, int gold) throws Exception {
		Field scores = GameNet.class.getDeclaredField("mapScore");
		scores.setAccessible(true);
		scores.set(GameNet.getInstance(), null);
		RaceActivity race = enterRace(4, RaceActivity.class);
		long money = PlayerInfo.getInstance().getMoney();
		PlayerMovementSystem.setStamping(stamping);
		View finish = driveToFinish(race);
		long left = NormalRaceLayout.utime;
		assertTrue("time left " + left, left > leftAbove && left <= leftTo);
		assertEquals(rankImage, rankShown(finish));
		assertEquals(money + gold, PlayerInfo.getInstance().getMoney());
		// the score GameNet keeps for the upload is the one of the rank shown: map id 5 + (3 - rank) * 5
		assertEquals("" + (5 + (3 - rank) * 5), ((String[]) scores.get(GameNet.getInstance()))[4]);
		tearDownRaces();
		setUpRaces();
	}

	/** The speed the HUD shows (yellow digit images, Util.showNum). */
	private static int speedShown(RaceActivity race) {
		return (int) shown(race.findViewById(R.id.game_speed), Util::numToImgYellow);
	}

	/** The n-th obstacle in the world with that texture (TimingRaceData: "nail" for nails, "cone" for cones). */
	private static Object3D obstacle(RaceActivity race, String texture, int n) {
		for (Object3D o : Collections.list(race.getGameContext().getWorld().getObjects())) {
			if (texture.equals(o.getTextureName()) && n-- == 0) {
				return o;
			}
		}
		throw new AssertionError("no " + texture);
	}

	/** The car runs into the obstacle: its collision listeners are told, as jPCT does. */
	private static void hit(Object3D obstacle) {
		obstacle.notifyCollision(new CollisionEvent(obstacle, null));
	}
}
