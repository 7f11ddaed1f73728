package com.belletra.jsbc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belletra.jsbc.TestGame.idle;
import static com.belletra.jsbc.TestGame.runUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.util.Rand;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;
import com.threed.jpct.Object3D;
import com.tortebex.game.car.online.R;

import java.util.Collections;
import java.util.Enumeration;
import java.util.function.IntUnaryOperator;

import mhn.sdk.charge.PaidForTests;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The gold race (map 2, scene index 1): a timed run for coins with its own four items; see RaceTests for how a race
 * test runs. The player has opened map 2 and owns one of each gold item (record/player.xml).
 */
public class GoldRaceTest extends RaceTests {

	@Override
	@Before
	public void setUp() throws Exception {
		super.setUp();
		Rand.getInstance().random.setSeed(2); // the same coin layout every run
		Application app = RuntimeEnvironment.getApplication();
		PlayerInfo.destroy();
		PlayerInfo.createSingleton(app);
		Init.ReadMap(app);
		Util.unLockMap(1);
		Init.save(app); // enterRace loads the player from this save
	}

	/**
	 * Entering records the map's time (the six-hour lock), saved. The car collects the coins it passes; when the
	 * minute is up the result screen shows the coins (multiplier 1) and credits them, saved.
	 */
	@Test
	public void coinsCollectedUntilTimeIsUpAreCredited() {
		long entered = System.currentTimeMillis();
		RaceActivity race = enterRace(1, RaceActivity.class);
		long money = PlayerInfo.getInstance().getMoney();
		assertTrue(saved(race).map.stream().anyMatch(m -> m.getMapid() == 2 && m.getModelList().get(0).getTime() >= entered));
		View coins = race.findViewById(R.id.gold_moeny);
		PlayerInfo.getInstance().setAutoMoveTest(1);
		step(race, 300);
		assertTrue(shown(coins, Util::numToImgGold) > 0);
		assertTrue(clock(race) < 55);

		View finish = driveToFinish(race, R.id.gold_finish_menu);
		long won = shown(finish.findViewById(R.id.gold_finish_gold_num), Util::numToImgGold);
		assertEquals(shown(coins, Util::numToImgGold), won);
		assertEquals(View.GONE, finish.findViewById(R.id.gold_beishu).getVisibility());
		assertEquals(money + won, PlayerInfo.getInstance().getMoney());
		assertEquals(money + won, saved(race).getMoney());
	}

	/**
	 * The four items, one owned of each: more time adds 40 s to the clock, nitrogen speeds up (its sound), collecting
	 * takes the coins near the car in every lane, double prize doubles what the result screen credits. Each use is
	 * taken off the count, saved.
	 */
	@Test
	public void theFourItems() {
		RaceActivity race = enterRace(1, RaceActivity.class);
		long money = PlayerInfo.getInstance().getMoney();
		PlayerInfo.getInstance().setAutoMoveTest(1);
		step(race, 10);
		long clock = clock(race);
		race.findViewById(R.id.gold_timeadd).performClick();
		step(race, 10);
		assertTrue(clock(race) >= clock + 39);

		int speedUps = speedUps();
		race.findViewById(R.id.gold_nitrogen).performClick();
		step(race, 1);
		assertEquals(speedUps + 1, speedUps());

		step(race, 30);
		assertEquals(0, sideLaneCoinsTaken(race));
		race.findViewById(R.id.gold_attrace).performClick();
		step(race, 150);
		assertTrue(sideLaneCoinsTaken(race) > 0);

		race.findViewById(R.id.gold_double).performClick();
		for (int id : new int[] { R.id.gold_time_num, R.id.gold_nitrogen_num, R.id.gold_attrace_num, R.id.gold_double_num }) {
			assertEquals(0, shown(race.findViewById(id), Util::numToImg25));
		}
		PlayerInfo.Info saved = saved(race);
		assertEquals(0, saved.getOverTime() + saved.getNitrogen() + saved.getAttrace() + saved.getDouble());

		View coins = race.findViewById(R.id.gold_moeny);
		View finish = driveToFinish(race, R.id.gold_finish_menu);
		long collected = shown(coins, Util::numToImgGold);
		assertEquals(View.VISIBLE, finish.findViewById(R.id.gold_beishu).getVisibility());
		assertEquals(2 * collected, shown(finish.findViewById(R.id.gold_finish_gold_num), Util::numToImgGold));
		assertEquals(money + 2 * collected, PlayerInfo.getInstance().getMoney());
	}

	/**
	 * With none left an item is offered for gold (nitrogen: 20 000): the billing answering unpaid gives nothing; paid,
	 * the item is bought and used at once. A race allows 20 item taps; the 21st is refused.
	 */
	@Test
	public void noneLeftOffersThePurchaseAndTwentyUsesAtMost() {
		RaceActivity race = enterRace(1, RaceActivity.class);
		PlayerInfo.getInstance().setMoney(1000000);
		View nitrogen = race.findViewById(R.id.gold_nitrogen);
		int speedUps = speedUps();
		nitrogen.performClick();
		step(race, 160); // the speed-up (5 s) is over
		assertEquals(speedUps + 1, speedUps());

		nitrogen.performClick();
		idle();
		step(race, 1);
		assertEquals(0, PlayerInfo.getInstance().getNitrogen());
		assertEquals(speedUps + 1, speedUps());

		PaidForTests.set(true);
		nitrogen.performClick();
		idle();
		step(race, 1);
		assertEquals(0, PlayerInfo.getInstance().getNitrogen());
		assertEquals(speedUps + 2, speedUps());

		PlayerInfo.getInstance().setNitrogen(30);
		for (int i = 3; i < 20; i++) {
			nitrogen.performClick();
		}
		assertEquals(13, PlayerInfo.getInstance().getNitrogen());
		nitrogen.performClick();
		idle();
		assertEquals(13, PlayerInfo.getInstance().getNitrogen());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("up to 20"));
	}

	/**
	 * After winning map 1, Next to map 2 raced an hour ago is refused with the ticket offer (100 000 gold): unpaid
	 * nothing changes; paid, the lock is cleared and Next enters map 2.
	 */
	@Test
	public void nextIntoALockedGoldRaceOffersTheTicket() {
		RaceActivity race = enterRace(0, RaceActivity.class);
		Util.updateMapTime(2, 0, System.currentTimeMillis() - 3600 * 1000L);
		PlayerInfo.getInstance().setMoney(1000000);
		View finish = driveToFinish(race);
		finish.findViewById(R.id.finish_third).performClick();
		idle();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(offer).getMessage().toString().contains("100000"));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(Util.getMapTime(2, 0) > 0);
		assertFalse(race.isFinishing());

		PaidForTests.set(true);
		finish.findViewById(R.id.finish_third).performClick();
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, Util.getMapTime(2, 0));
		finish.findViewById(R.id.finish_third).performClick();
		runUntil("next race", race::isFinishing);
		GameData data = shadowOf(race).getNextStartedActivity().getParcelableExtra("gameData");
		assertEquals(2, data.getRaceDescriptor().mapId);
	}

	private static PlayerInfo.Info saved(RaceActivity race) {
		return Init.loadFromSavedFile(race);
	}

	private static int speedUps() {
		return Collections.frequency(SoundPlayer.getSingleton().getPlayedSounds(), R.raw.speed_up);
	}

	/** Seconds left on the race clock (mm:ss). */
	private static long clock(RaceActivity race) {
		IntUnaryOperator img = Util::numToImg25;
		return 600 * digit(race.findViewById(R.id.gold_time_one), img) + 60 * digit(race.findViewById(R.id.gold_time_two), img)
				+ 10 * digit(race.findViewById(R.id.gold_time_three), img) + digit(race.findViewById(R.id.gold_time_four), img);
	}

	/**
	 * Coins (objects whose user object is their value) taken beside the middle lane, where the auto-driven car keeps
	 * (map 2's road runs along x 0).
	 */
	private static int sideLaneCoinsTaken(RaceActivity race) {
		int n = 0;
		for (Enumeration<Object3D> e = race.getGameContext().getWorld().getObjects(); e.hasMoreElements();) {
			Object3D o = e.nextElement();
			if (o.getUserObject() instanceof Integer && (Integer) o.getUserObject() < 200000 // not a big coin (hidden until placed)
					&& !o.getVisibility() && Math.abs(o.getTransformedCenter().x) > 100) {
				n++;
			}
		}
		return n;
	}
}
