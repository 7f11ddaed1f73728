/*
 * Checks the race's two debug windows through Robolectric. With Console's performance switch on,
 * entering a race records a start of PerformanceProfilingWindow; the test builds the service from
 * that recorded intent and polls until its text views show the race world's counts. The
 * assist-drive dialog is opened while the game is paused, edited, and closed with back, after
 * which PlayerMovementSystem holds the new values and the game runs again. tearDown restores the
 * switch and the assist-drive values because both are process-wide statics that later tests read.
 * The text helper is shared with MemProfilingWindowTest.
 */
package com.belletra.jsbc.debug;

import static com.belletra.jsbc.TestGame.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belletra.f3d.context.GameController;
import com.belletra.f3d.entity.ComMove;
import com.belletra.f3d.entity.Component;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.main.RaceTests;
import com.belletra.jsbc.main.StaticInit;
import com.belletra.jsbc.play.PlayerMovementSystem;
import com.belletra.jsbc.util.Handler2D;
import com.belletra.jsbc.util.Handler3D;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.World;
import com.tortebex.game.car.online.R;

import java.util.Enumeration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The race's debug windows: the performance overlay (Console switch) and the assist-drive dialog. The overlay is a
 * service; Robolectric records its start, the test then runs it.
 */
public class DebugWindowsTest extends RaceTests {

	/**
	 * Resets the static state both tests change before the base class tears the race down. The
	 * switch goes off so later races start no overlay, and the assist-drive values go back to the
	 * ones the dialog test expects to find: "0.5" in the first field and "1.0" in the fourth.
	 */
	@Override
	@After
	public void tearDown() throws Exception {
		Console.getInstance().setPerformanceDebugWindowEnable(false);
		PlayerMovementSystem.setAssistDriveParams(0.5f, 0.35f, 1f);
		super.tearDown();
	}

	/**
	 * With Console's switch on, a race starts the performance window, which shows the race world's figures, however
	 * many meshes it holds.
	 */
	@Test
	public void performanceWindowShowsTheWorldDuringARace() {
		// StaticInit runs before the switch is turned on, so its own setting of the switches comes
		// first and the true set below is the value the race reads.
		StaticInit.init(Robolectric.buildActivity(Activity.class).setup().get()); // it sets the switches once
		Console.getInstance().setPerformanceDebugWindowEnable(true);
		RaceActivity race = enterRace(0, RaceActivity.class);
		Application app = race.getApplication();
		// Robolectric does not run a started service; it only records the intent, which is read
		// here and used further down to build the service by hand.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(PerformanceProfilingWindow.class.getName(), started.getComponent().getClassName());
		for (int i = 0; i < 300; i++) { // more distinct meshes than the window first makes room for
			race.getGameContext().getWorld().addObject(Primitives.getSphere(1));
		}
		ServiceController<PerformanceProfilingWindow> window = Robolectric.buildService(PerformanceProfilingWindow.class,
				started).create();
		// The expected count is taken after the 300 spheres are added, so it includes them.
		// runUntil polls because the window's views are not filled at the moment of create.
		String objects = "Objects: " + race.getGameContext().getWorld().getSize();
		runUntil("figures shown", () -> objects.equals(text(window.get(), R.id.performance_1)));
		// The visible count comes from walking the same world the window reports on, so both sides
		// count the same objects.
		assertEquals("Visible objects: " + visible(race.getGameContext().getWorld()), text(window.get(), R.id.performance_2));
		assertTrue(text(window.get(), R.id.performance_6).startsWith("FPS: "));
		window.destroy();
	}

	/**
	 * The assist-drive dialog shows the current values; back applies them and resumes: throttle 0 keeps the
	 * player's car standing.
	 */
	@Test
	public void assistDriveDialogShowsAndAppliesItsValues() {
		RaceActivity race = enterRace(0, RaceActivity.class);
		// The game is paused before the dialog is asked for, and step with 0 frames lets the
		// posted work show it without advancing the race.
		Handler3D.pauseGameWithoutMenu();
		Handler2D.showAssistDriveDialog();
		step(race, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof AssistDriveDialog && dialog.isShowing());
		assertEquals("0.5", ((EditText) dialog.findViewById(R.id.editText1)).getText().toString());
		assertEquals("1.0", ((EditText) dialog.findViewById(R.id.editText4)).getText().toString());
		((EditText) dialog.findViewById(R.id.editText1)).setText("0.8");
		((EditText) dialog.findViewById(R.id.editText4)).setText("0");
		// Back is the dialog's apply action: afterwards power holds the 0.8 typed into the first
		// field and stamping holds the 0 typed into the fourth.
		dialog.onBackPressed();
		step(race, 0);
		assertEquals(0.8f, PlayerMovementSystem.getAssistDrivePower(), 0f);
		assertEquals(0f, PlayerMovementSystem.getStamping(), 0f);
		assertTrue(!dialog.isShowing());
		assertEquals(GameController.GameState.RUNNING, race.getGameContext().getGameController().getGameState());
		// With throttle at 0 the car may keep or lose speed over the next 30 frames, but must not
		// gain any, hence the <= check.
		ComMove move = (ComMove) race(race).getRaceData().playerCar.getComponent(Component.ComponentType.MOVE);
		float speed = move.currentSpeed;
		step(race, 30);
		assertTrue(move.currentSpeed <= speed);
	}

	/**
	 * Counts the world's objects whose visibility flag is set; for example, 3 objects of which 1
	 * is hidden give 2.
	 */
	private static int visible(World world) {
		int n = 0;
		for (Enumeration<Object3D> e = world.getObjects(); e.hasMoreElements();) {
			n += e.nextElement().getVisibility() ? 1 : 0;
		}
		return n;
	}

	/**
	 * Returns null when the window's view group has no view with that id yet, so pollers can test
	 * for null before reading the text.
	 */
	static String text(DebugWindow window, int id) {
		TextView v = window.mViewGroup.findViewById(id);
		return v == null ? null : v.getText().toString();
	}
}
