/*
 * Tests MainActivity as launched from the manifest, and the screens its button row opens, by
 * clicking children of main_btn_layout_inter by index. Each test starts from fresh process state
 * through newProcess, run both before and after, so reads of the save really come from the file.
 * Settings are checked twice: in the live singletons (AudioPlayer, SoundPlayer, PlayerInfo) and in
 * the reloaded save, which shows that a change survives a restart. Exit is followed only as far as
 * the confirmation's result, since the menu's handler for it would end the JVM.
 */
package com.belletra.jsbc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.belletra.f3d.audio.AudioPlayer;
import com.belletra.f3d.audio.SoundPlayer;
import com.belletra.jsbc.TestGame;
import com.belletra.jsbc.online.CmgameApplication;
import com.belletra.jsbc.view2d.about.About;
import com.belletra.jsbc.view2d.help.Help;
import com.belletra.jsbc.view2d.init2d.Init;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.h.a.z.u.Facade;
import com.h.a.z.u.QuitActivity;
import com.h.a.z.u.ad.IAd;
import com.tortebex.game.car.online.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The main menu (MainActivity) and the screens its buttons open. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /** Order of the buttons in main_btn_layout_inter (Begin, the first, is tested with the hub: HubTest). */
    private static final int HELP = 1, SET = 2, ABOUT = 3, EXIT = 4;

    /**
     * Clears the process-wide state the start sets up, as a new process would have it (Robolectric
     * keeps Java statics between tests), so the next start reads everything from the save again.
     */
    @Before
    @After
    public void newProcess() throws Exception {
        // Used around every test so that PlayerInfo and the audio singletons left behind by one
        // test are not seen by the next.
        TestGame.newProcess();
    }

    /** Starts the manifest's launcher activity. */
    private static MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        // Asserting that the launcher intent targets MainActivity checks the manifest too;
        // building MainActivity directly would pass even if the launcher pointed elsewhere.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * Buttons are addressed by child position, so reordering the layout shifts HELP, SET, ABOUT
     * and EXIT together.
     */
    private static void click(MainActivity menu, int button) {
        ((ViewGroup) menu.findViewById(R.id.main_btn_layout_inter)).getChildAt(button).performClick();
    }

    /**
     * Returns the resource id the button's drawable was created from, which is how the on and off
     * sound icons are told apart.
     */
    private static int icon(ImageButton b) {
        return shadowOf(b.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startOpensTheMenuAndASecondStartReadsTheSave() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Application must be a CmgameApplication and the very instance stored in its static
        // cpp, otherwise code reading cpp would see a different object.
        assertTrue(app instanceof CmgameApplication);
        assertSame(app, CmgameApplication.cpp);

        MainActivity menu = start();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.main_voice).getVisibility());
        assertTrue(Facade.Instance().getBannerRequests().contains(IAd.AD_POS.MIDDLE_TOP));
        // First start: the defaults of assets/record/player.xml, saved at once.
        assertEquals(5000, PlayerInfo.getInstance().getMoney());
        assertTrue(app.getFileStreamPath(Init.RECORD_SAVING_FILE).exists());

        // The values are changed and saved explicitly, then newProcess drops the singletons, so
        // the second start can get 1234 and 2 only from the save file.
        PlayerInfo.getInstance().setMoney(1234);
        PlayerInfo.getInstance().pkGiftLostCount = 2;
        Init.save(menu);
        newProcess();
        start();
        assertEquals(1234, PlayerInfo.getInstance().getMoney());
        assertEquals(2, PlayerInfo.getInstance().pkGiftLostCount);
    }

    @Test
    public void soundButtonSwitchesSoundAndKeepsIt() throws Exception {
        ImageButton voice = start().findViewById(R.id.main_voice);
        assertEquals(R.drawable.main_voice_on, icon(voice));
        voice.performClick();
        assertFalse(PlayerInfo.getInstance().isVoiceEnable);
        assertFalse(AudioPlayer.getSingleton().isEnabled());
        assertFalse(SoundPlayer.getSingleton().isEnabled());
        assertEquals(R.drawable.main_voice_off, icon(voice));

        // After a new process the off state must come back from the save, not from memory.
        newProcess();
        voice = start().findViewById(R.id.main_voice);
        assertEquals(R.drawable.main_voice_off, icon(voice));
        assertFalse(AudioPlayer.getSingleton().isEnabled());
        assertFalse(SoundPlayer.getSingleton().isEnabled());

        voice.performClick();
        assertTrue(PlayerInfo.getInstance().isVoiceEnable);
        // On switching back on, the music player is checked with isPlaying rather than isEnabled,
        // because turning sound on also starts the music.
        assertTrue(AudioPlayer.getSingleton().isPlaying());
        assertTrue(SoundPlayer.getSingleton().isEnabled());
        assertEquals(R.drawable.main_voice_on, icon(voice));
        assertTrue(Init.loadFromSavedFile(voice.getContext()).isVoiceEnable);
    }

    @Test
    public void settingsSwitchControlSoundAndVibrationIntoTheSave() {
        MainActivity menu = start();
        click(menu, SET);
        Dialog set = ShadowDialog.getLatestDialog();
        assertTrue(set.isShowing());

        // set_poter_text yields OperationMode 0 and set_touch_text yields 1, as the reloaded save
        // shows; each click is written to the save without a separate save call here.
        set.findViewById(R.id.set_poter_text).performClick();
        set.findViewById(R.id.set_voice_off_text).performClick();
        set.findViewById(R.id.set_vib_off_text).performClick();
        PlayerInfo.Info saved = Init.loadFromSavedFile(menu);
        assertEquals(0, saved.OperationMode);
        assertFalse(saved.isVoiceEnable);
        assertFalse(saved.isVibEnable);
        assertFalse(AudioPlayer.getSingleton().isEnabled());
        assertEquals(View.VISIBLE, set.findViewById(R.id.set_poter_state).getVisibility());

        set.findViewById(R.id.set_touch_text).performClick();
        set.findViewById(R.id.set_voice_on_text).performClick();
        set.findViewById(R.id.set_vib_on_text).performClick();
        // The main looper is idled before the reload and the music and vibrator checks, so work
        // those clicks posted has run first.
        shadowOf(Looper.getMainLooper()).idle();
        saved = Init.loadFromSavedFile(menu);
        assertEquals(1, saved.OperationMode);
        assertTrue(saved.isVoiceEnable);
        assertTrue(saved.isVibEnable);
        assertTrue(AudioPlayer.getSingleton().isPlaying());
        assertTrue(shadowOf((Vibrator) menu.getSystemService(Activity.VIBRATOR_SERVICE)).isVibrating());

        set.findViewById(R.id.set_exit).performClick();
        assertFalse(set.isShowing());
    }

    @Test
    public void helpAndAboutOpenAndGoBack() {
        MainActivity menu = start();
        click(menu, HELP);
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Help.class.getName(), intent.getComponent().getClassName());
        Help help = Robolectric.buildActivity(Help.class, intent).setup().get();
        // Help closes on back and About through its about_six view; each finishes only itself,
        // while the menu stays open.
        help.onBackPressed();
        assertTrue(help.isFinishing());

        click(menu, ABOUT);
        intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(About.class.getName(), intent.getComponent().getClassName());
        About about = Robolectric.buildActivity(About.class, intent).setup().get();
        about.findViewById(R.id.about_six).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void exitAndBackAskTheQuitConfirmation() {
        MainActivity menu = start();
        click(menu, EXIT);
        // Exit and back both open QuitActivity for a result with request code 1, the code
        // MainActivity's onActivityResult answers.
        ShadowActivity.IntentForResult quit = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(QuitActivity.class.getName(), quit.intent.getComponent().getClassName());
        assertEquals(1, quit.requestCode);

        menu.onBackPressed();
        quit = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(1, quit.requestCode);

        // The confirmation answers RESULT_OK; MainActivity.onActivityResult(1, ...) then ends the
        // process through doExit's System.exit, which no test runs.
        QuitActivity confirm = Robolectric.buildActivity(QuitActivity.class, quit.intent).setup().get();
        ViewGroup content = confirm.findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertTrue(confirm.isFinishing());
    }
}
