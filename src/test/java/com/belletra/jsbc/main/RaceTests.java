package com.belletra.jsbc.main;

import static com.belletra.jsbc.TestGame.idle;
import static com.belletra.jsbc.TestGame.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.os.Parcel;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.f3d.context.GameController;
import com.belletra.f3d.resource.Res;
import com.belletra.f3d.util.ThreadUtils;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.play.PlayerMovementSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.data.GameData;
import com.belletra.jsbc.play.data.RaceDescriptor;
import com.belletra.jsbc.util.Handler3D;
import com.belletra.jsbc.view2d.challenge.MainControl;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.Map;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.tortebex.game.car.online.R;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.function.IntUnaryOperator;

import mhn.sdk.charge.PaidForTests;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * How a race test runs: the race test classes extend this class. enterRace(sceneIndex, activity class) starts the
 * race activity from the hub's intent and waits out loading (the 1 s engine start is real time) and the countdown
 * (ThreadUtils.timeScale 0); the 3D loop is stepped by hand (GameController manual stepping, step(race, frames)) and
 * the main looper is idled between steps, where the 2D side updates. The two shadows give the countdown's SurfaceView
 * a surface and a canvas (Robolectric gives none). driveToFinish auto-drives the player to the result screen. A new
 * player is loaded from the test's empty save, without the first-race tutorial (it pauses until tapped). A subclass
 * that sets up more overrides setUp/tearDown and calls these. The static helpers also serve StartGame, which sets up
 * with setUpRaces/tearDownRaces.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { RaceTests.ShadowDrawableSurfaceView.class, RaceTests.ShadowHeadlessGLSurfaceView.class })
public abstract class RaceTests {

	static ActivityController<? extends RaceActivity> controller;

	@Before
	public void setUp() throws Exception {
		setUpRaces();
	}

	@After
	public void tearDown() throws Exception {
		tearDownRaces();
	}

	public static void setUpRaces() {
		ThreadUtils.timeScale = 0;
		GameController.setManualStepping(true);
	}

	public static void tearDownRaces() {
		if (controller != null) {
			controller.pause().stop().destroy();
			controller = null;
		}
		Console.getInstance().setRunGameInNewProcess(false);
		PlayerMovementSystem.setStamping(1f);
		PlayerInfo.getInstance().setAutoMoveTest(0);
		ThreadUtils.timeScale = 1;
		GameController.setManualStepping(false);
		PaidForTests.set(false);
	}

	/** Enters the map at sceneIndex as MainControl.entryGame_step2 does, then runs loading until the countdown ends. */
	public static RaceActivity enterRace(int sceneIndex, Class<? extends RaceActivity> raceClass) {
		Activity hub = Robolectric.buildActivity(Activity.class).setup().get();
		StaticInit.init(hub);
		PlayerInfo.destroy(); // a new player from this test's empty save (statics outlive the test)
		PlayerInfo.createSingleton(hub);
		Map map = Init.ALL_MAP.get(sceneIndex);
		MainControl.curSceneID = sceneIndex;
		PlayerInfo.Info info = PlayerInfo.getInstance();
		info.CAR_ID = 0;
		info.isTeached = true; // no first-race tutorial (it pauses the race until tapped through)
		info.isGlodTeached = true; // nor the gold race's
		info.MAP_ID = map.getId();
		info.MAP_ID_INDEX = sceneIndex + 1;
		info.MAP_ID_TYPE = map.getMapModels().get(0).getType();
		GameData gameData = GameData.create(RaceDescriptor.RaceMode.SINGLE);
		Res.clear(); // the hub empties the model cache as it leaves (MainControl.destory)
		Handler3D.entryGame(hub, gameData);
		Intent intent = shadowOf(hub).getNextStartedActivity();
		assertEquals(raceClass.getName(), intent.getComponent().getClassName());
		return startRace(raceClass, intent);
	}

	/** Starts the race activity from the intent the hub started it with, and runs loading until the countdown ends. */
	public static RaceActivity startRace(Class<? extends RaceActivity> raceClass, Intent intent) {
		intent = parcelled(intent); // as it crosses to the race (maybe another process)
		controller = Robolectric.buildActivity(raceClass, intent).setup();
		RaceActivity race = controller.get();
		// loading: initGameRes after 1 s, the scene is built on the 3D thread by the first step
		runUntil("engine started", () -> race.getGameContext().getFrameBuffer() != null);
		step(race, 1);
		runUntil("countdown shown", () -> startView(race) != null);
		runUntil("countdown over", () -> startView(race).getVisibility() == View.INVISIBLE);
		return race;
	}

	/** Auto-drives the player through the map's laps until the result screen shows (bounded). */
	public static View driveToFinish(RaceActivity race) {
		return driveToFinish(race, R.id.finish_center);
	}

	/** As above, until the view finishId of the mode's result screen shows (gold race: R.id.gold_finish_menu). */
	public static View driveToFinish(RaceActivity race, int finishId) {
		PlayerInfo.getInstance().setAutoMoveTest(1);
		for (int i = 0; i < 80 && race.findViewById(finishId) == null; i++) {
			step(race, 50);
		}
		View finish = race.findViewById(finishId);
		assertTrue("no result screen", finish != null);
		return finish.getRootView();
	}

	private static Intent parcelled(Intent intent) {
		Parcel p = Parcel.obtain();
		try {
			intent.writeToParcel(p, 0);
			p.setDataPosition(0);
			return Intent.CREATOR.createFromParcel(p);
		} finally {
			p.recycle();
		}
	}

	/** How many countdowns have begun ("3" sounds). */
	public static int countdowns() {
		return Collections.frequency(SoundPlayer.getSingleton().getPlayedSounds(), R.raw.three);
	}

	/** The rank image of the result screen. */
	public static int rankShown(View finish) {
		return shadowOf(finish.findViewById(R.id.ranking).getBackground()).getCreatedFromResId();
	}

	/** The number a row of digit images shows (Util.showNum), digit d drawn with img(d). */
	public static long shown(View row, IntUnaryOperator img) {
		ViewGroup digits = (ViewGroup) row;
		long n = 0;
		for (int i = 0; i < digits.getChildCount(); i++) {
			n = n * 10 + digit(digits.getChildAt(i), img);
		}
		return n;
	}

	/** The digit a digit image shows, drawn with img(d). */
	public static int digit(View v, IntUnaryOperator img) {
		int res = shadowOf(v.getBackground()).getCreatedFromResId();
		int d = 0;
		while (d < 10 && img.applyAsInt(d) != res) {
			d++;
		}
		assertTrue(d < 10);
		return d;
	}

	/** The race the activity's 3D scene runs (GameController's scene, SceneRoad's race). */
	public static Race race(RaceActivity activity) {
		try {
			Object scene = field(GameController.class, "scene").get(activity.getGameContext().getGameController());
			return (Race) field(scene.getClass(), "mCurrentRace").get(scene);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Class<?> c, String name) {
		try {
			Field f = c.getDeclaredField(name);
			f.setAccessible(true);
			return f;
		} catch (NoSuchFieldException e) {
			throw new AssertionError(e);
		}
	}

	public static int leftMargin(View v) {
		return ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).leftMargin;
	}

	public static String text(RaceActivity race, int id) {
		TextView v = race.findViewById(id);
		return v == null ? null : v.getText().toString();
	}

	public static View startView(RaceActivity race) {
		ViewGroup start = race.findViewById(R.id.game_start);
		return start == null || start.getChildCount() == 0 ? null : start.getChildAt(0);
	}

	/** Runs frames of the 3D loop, then lets the UI thread handle what they posted (the 2D side). */
	public static void step(RaceActivity race, int frames) {
		assertTrue(race.getGameContext().getGameController().step(frames));
		idle();
	}

	/**
	 * A surface that is created when its view is attached visible and gives a canvas to draw on while attached (the
	 * countdown).
	 */
	@Implements(SurfaceView.class)
	public static class ShadowDrawableSurfaceView extends ShadowSurfaceView {
		private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() { // none once the view has left its window, as on a device
				return view.isAttachedToWindow() ? new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)) : null;
			}
		};

		@Implementation
		protected SurfaceHolder getHolder() {
			return holder;
		}

		@RealObject
		private SurfaceView view;

		@Implementation
		protected void onAttachedToWindow() {
			if (view.getVisibility() != View.VISIBLE) {
				return; // as on a device: an invisible surface view gets no surface
			}
			for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
				callback.surfaceCreated(holder);
			}
		}
	}

	/** The GL view under the shadow above (no GL thread: pause and resume do nothing). */
	@Implements(GLSurfaceView.class)
	public static class ShadowHeadlessGLSurfaceView extends ShadowDrawableSurfaceView {
		@Implementation
		protected void onPause() {
		}

		@Implementation
		protected void onResume() {
		}
	}
}
