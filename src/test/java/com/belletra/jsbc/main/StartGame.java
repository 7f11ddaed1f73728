package com.belletra.jsbc.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.belletra.jsbc.online.CmgameApplication;
import com.belletra.stub.server.GameServerStub;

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
 * manifest's application and saves a picture of it as target/main-menu.png. The class name keeps
 * it out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class StartGame {

    @Test
    public void start() throws Exception {
        GameServerStub server = new GameServerStub(0);
        server.start();
        try {
            // Read when GameNet loads, which is during the launcher's onCreate.
            System.setProperty("caronline.server", server.baseUrl());
            Application app = RuntimeEnvironment.getApplication();
            assertTrue(app instanceof CmgameApplication);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            File file = new File(System.getProperty("basedir", "."), "target/main-menu.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("main menu picture: " + file.getAbsolutePath());
        } finally {
            server.stop();
            System.clearProperty("caronline.server");
        }
    }
}
