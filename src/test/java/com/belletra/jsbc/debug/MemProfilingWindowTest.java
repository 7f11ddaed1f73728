/*
 * Drives DebugMenu on a plain Robolectric activity. Selecting the item with id 3 twice records
 * first a start and then a stop of MemProfilingWindow. Between the two, the test builds the
 * service from the recorded intent and polls its text views until the memory figures appear in the
 * expected formats.
 */
package com.belletra.jsbc.debug;

import static com.belletra.jsbc.debug.DebugWindowsTest.text;
import static com.belletra.jsbc.TestGame.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tortebex.game.car.online.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;

/** The memory overlay, opened and closed from the debug menu (a service; Robolectric records its start). */
@RunWith(RobolectricTestRunner.class)
public class MemProfilingWindowTest {

	/** The debug menu's memory item opens the memory window, which shows the figures; again closes it. */
	@Test
	public void memoryWindowFromTheDebugMenu() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DebugMenu menu = new DebugMenu(activity);
		menu.onOptionsItemSelected(new RoboMenuItem(3));
		Intent started = shadowOf(activity.getApplication()).getNextStartedService();
		assertEquals(MemProfilingWindow.class.getName(), started.getComponent().getClassName());
		ServiceController<MemProfilingWindow> window = Robolectric.buildService(MemProfilingWindow.class, started)
				.create();
		// The null check comes first because the view may not exist yet; the pattern wants one
		// decimal digit, as in "VM total: 12.5M".
		runUntil("figures shown", () -> text(window.get(), R.id.mem_4) != null
				&& text(window.get(), R.id.mem_4).matches("VM total: \\d+\\.\\dM"));
		assertTrue(text(window.get(), R.id.mem_2).matches("\\D*\\d+M"));
		// Selecting the same item again turns the window off, which Robolectric records as a
		// stopped service.
		menu.onOptionsItemSelected(new RoboMenuItem(3));
		assertEquals(MemProfilingWindow.class.getName(),
				shadowOf(activity.getApplication()).getNextStoppedService().getComponent().getClassName());
		window.destroy();
	}
}
