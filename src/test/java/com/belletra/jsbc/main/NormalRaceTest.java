package com.belletra.jsbc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.belletra.jsbc.TestGame.runUntil;
import static com.belletra.jsbc.TestGame.touch;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.util.ThreadUtils;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.play.PlayerMovementSystem;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.view2d.challenge.MainControl;
import com.belletra.jsbc.view2d.game.Start;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.tortebex.game.car.online.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * A normal race through RaceActivity, entered as the hub enters it (MainControl.entryGame_step2 then
 * Handler3D.entryGame); see RaceTests for how a race test runs.
 */
public class NormalRaceTest extends RaceTests {

	/**
	 * Loading, the 3-2-1-GO countdown, then the race runs: the player and the opponents move on the small map, and
	 * the lap shown goes from 1/2 to 2/2 (map 1 has 2 laps, cars.xml).
	 */
	@Test
	public void entersRaceThroughLoadingAndCountdown() {
		RaceActivity race = enterRace(0, RaceActivity.class);
		Dialog loading = ShadowDialog.getShownDialogs().get(0);
		assertTrue(loading.findViewById(R.id.progressBar) != null && !loading.isShowing());
		List<Integer> sounds = SoundPlayer.getSingleton().getPlayedSounds();
		assertTrue(sounds.contains(R.raw.three) && sounds.contains(R.raw.two));
		PlayerInfo.getInstance().setAutoMoveTest(1);
		step(race, 60);
		assertEquals("Circle:1/2", text(race, R.id.game_circle));
		int player = leftMargin(race.findViewById(R.id.player_progress_layout));
		int npc = leftMargin(((ViewGroup) race.findViewById(R.id.npc)).getChildAt(0));
		step(race, 150);
		assertTrue(leftMargin(race.findViewById(R.id.player_progress_layout)) > player);
		assertTrue(leftMargin(((ViewGroup) race.findViewById(R.id.npc)).getChildAt(0)) > npc);
		for (int i = 0; i < 20 && !"Circle:2/2".equals(text(race, R.id.game_circle)); i++) {
			step(race, 50);
		}
		assertEquals("Circle:2/2", text(race, R.id.game_circle));
	}

	/** After the map's laps the result shows rank 1, pays map 1's rank-1 gold (map.xml: 320), saves it and opens map 2. */
	@Test
	public void finishingTheLapsShowsRankAndPaysGold() {
		RaceActivity race = enterRace(0, RaceActivity.class);
		long money = PlayerInfo.getInstance().getMoney();
		View finish = driveToFinish(race);
		assertEquals(R.drawable.finish_no1, rankShown(finish));
		assertEquals(money + 320, PlayerInfo.getInstance().getMoney());
		PlayerInfo.destroy();
		PlayerInfo.createSingleton(race);
		assertEquals(money + 320, PlayerInfo.getInstance().getMoney());
		assertTrue(PlayerInfo.sceneOpened(1));
	}

	/**
	 * A player who accelerates slowly (the debug throttle) finishes last: the lost screen, no gold, map 2 stays
	 * locked, and Next offers to buy it (unpaid: it stays locked).
	 */
	@Test
	public void finishingLastPaysNothingAndNextOffersTheMap() {
		RaceActivity race = enterRace(0, RaceActivity.class);
		long money = PlayerInfo.getInstance().getMoney();
		PlayerMovementSystem.setStamping(0.1f);
		View finish = driveToFinish(race);
		assertEquals(View.VISIBLE, finish.findViewById(R.id.finish_top_content_lost).getVisibility());
		assertEquals(money, PlayerInfo.getInstance().getMoney());
		assertFalse(PlayerInfo.sceneOpened(1));
		finish.findViewById(R.id.finish_third).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing() && shadowOf(offer).getMessage().toString().contains("100000"));
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(PlayerInfo.sceneOpened(1));
		assertFalse(race.isFinishing());
	}

	/** Leaving the race during a countdown (here the restart's) ends the countdown's thread: no surface comes back. */
	@Test
	public void leavingDuringTheCountdownEndsItsThread() {
		RaceActivity race = enterRace(0, RaceActivity.class);
		touch(race.findViewById(R.id.game_pause));
		runUntil("paused", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ThreadUtils.timeScale = 1; // the countdown takes its 4 s
		int countdowns = countdowns();
		touch(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_game_again));
		runUntil("countdown begun", () -> countdowns() > countdowns);
		assertTrue(countdownRunning());
		controller.pause().stop().destroy();
		controller = null;
		runUntil("countdown thread ended", () -> !countdownRunning());
	}

	private static boolean countdownRunning() {
		return Thread.getAllStackTraces().values().stream().anyMatch(trace -> Arrays.stream(trace)
				.anyMatch(f -> f.getClassName().equals(Start.class.getName()) && f.getMethodName().equals("run")));
	}

	/** Pause by button, back key and leaving the app; continue; restart from the pause dialog; quit to the hub. */
	@Test
	public void pauseResumeRestartAndQuit() {
		RaceActivity race = enterRace(0, RaceActivity.class);
		GameController game = race.getGameContext().getGameController();
		touch(race.findViewById(R.id.game_pause));
		runUntil("paused by button", () -> game.getGameState() == GameController.GameState.PAUSE);
		Dialog pause = ShadowDialog.getLatestDialog();
		assertTrue(pause.isShowing());
		touch(pause.findViewById(R.id.dialog_game_continue));
		runUntil("resumed", () -> game.getGameState() == GameController.GameState.RUNNING && !pause.isShowing());

		race.onBackPressed();
		assertEquals(GameController.GameState.PAUSE, game.getGameState());
		assertTrue(pause.isShowing());
		int countdowns = countdowns();
		touch(pause.findViewById(R.id.dialog_game_again));
		runUntil("restarted", () -> countdowns() > countdowns && startView(race).getVisibility() == View.INVISIBLE);
		assertEquals(GameController.GameState.RUNNING, game.getGameState());

		controller.pause();
		assertEquals(GameController.GameState.PAUSE, game.getGameState());
		assertTrue(pause.isShowing());
		controller.resume();
		touch(pause.findViewById(R.id.dialog_game_exit));
		runUntil("back to the hub", race::isFinishing);
		assertEquals(MainControl.class.getName(), shadowOf(race).getNextStartedActivity().getComponent().getClassName());
	}

	/** On the result screen Again restarts the race, its lap shown again; Next then enters the next map (map 2, opened by the win). */
	@Test
	public void resultScreenAgainAndNext() {
		RaceActivity race = enterRace(0, RaceActivity.class);
		View finish = driveToFinish(race);
		int countdowns = countdowns();
		finish.findViewById(R.id.finish_again).performClick();
		runUntil("restarted", () -> countdowns() > countdowns && startView(race).getVisibility() == View.INVISIBLE);
		step(race, 60);
		assertEquals("Circle:1/2", text(race, R.id.game_circle));
		finish = driveToFinish(race);
		finish.findViewById(R.id.finish_third).performClick();
		runUntil("next race", race::isFinishing);
		Intent next = shadowOf(race).getNextStartedActivity();
		assertEquals(RaceActivity.class.getName(), next.getComponent().getClassName());
		GameData data = next.getParcelableExtra("gameData");
		assertEquals(Init.ALL_MAP.get(1).getId(), data.getRaceDescriptor().mapId);
	}

	/** With Console asking for it, the race runs in RaceActivityWithNewProcess from the parcelled extra. */
	@Test
	public void raceRunsInItsOwnProcess() {
		Console.getInstance().setRunGameInNewProcess(true);
		RaceActivity race = enterRace(0, RaceActivityWithNewProcess.class);
		step(race, 60);
		int player = leftMargin(race.findViewById(R.id.player_progress_layout));
		step(race, 150);
		assertTrue(leftMargin(race.findViewById(R.id.player_progress_layout)) > player);
	}
}
