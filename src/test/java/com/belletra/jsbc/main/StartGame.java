package com.belletra.jsbc.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.belletra.jsbc.TestGame;
import com.belletra.jsbc.online.CmgameApplication;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.tortebex.game.car.online.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -B test -Dtest=StartGame): runs the game in Robolectric with the
 * server stand-in on a loopback port, opens the manifest's launcher activity through the
 * manifest's application and saves a picture of it as target/main-menu.png, then presses Begin and
 * saves the hub, logged in to the stand-in, as target/hub.png; then Next starts a race, which is saved as
 * target/race.png, and the player's car drives itself to the result screen, saved as target/race-result.png.
 * The class name keeps it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi",
        shadows = { RaceTests.ShadowDrawableSurfaceView.class, RaceTests.ShadowHeadlessGLSurfaceView.class })
public class StartGame {

    @Test
    public void start() throws Exception {
        // Loads the server stand-in (TestGame.SERVER) and points caronline.server at it before GameNet loads.
        TestGame.newProcess();
        System.out.println("game server stand-in: " + TestGame.SERVER.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof CmgameApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        TestGame.idle();
        save(activity, "target/main-menu.png");

        // Begin, then the hub it starts; the hub logs in to the stand-in when it opens (its map spinner hides).
        ViewGroup buttons = activity.findViewById(R.id.main_btn_layout_inter);
        buttons.getChildAt(0).performClick();
        Activity hub = TestGame.openHub(shadowOf(activity).getNextStartedActivity()).get();
        save(hub, "target/hub.png");

        // Next on the hub enters the race (first map, first car); the player's car drives itself to the result screen.
        RaceTests.setUpRaces();
        try {
            PlayerInfo.getInstance().isTeached = true; // past the first-race tutorial, which waits for a tap
            TestGame.touch(hub.findViewById(R.id.next));
            Intent race = shadowOf(hub).getNextStartedActivity();
            RaceActivity raceActivity = RaceTests.startRace(RaceActivity.class, race);
            save(raceActivity, "target/race.png");
            RaceTests.driveToFinish(raceActivity);
            save(raceActivity, "target/race-result.png");
        } finally {
            RaceTests.tearDownRaces();
        }
    }

    private static void save(Activity activity, String path) throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File(System.getProperty("basedir", "."), path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getAbsolutePath());
    }
}
