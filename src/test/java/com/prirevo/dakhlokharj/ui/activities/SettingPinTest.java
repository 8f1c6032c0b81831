/*
 * Tests the PIN screen X_PinAct as the app's lock: set and changed from SettingAct, asked for by
 * MainAct at launch and after time in the background, and banning entry after repeated wrong PINs.
 * The PIN is kept in the preference APP_PIN through X_ModulesPh, so tests seed it directly and
 * read it back after the screens act. Time is moved by idling the paused main looper for a
 * duration, which advances the simulated clock and runs delayed work. Each PIN screen is built
 * from the intent its caller started, so it keeps the extra uiPasswordEnum that sets its mode.
 */
package com.prirevo.dakhlokharj.ui.activities;

import static com.prirevo.dakhlokharj.ui.activities.MainDashboardTest.openDashboard;
import static com.prirevo.dakhlokharj.ui.activities.MainDashboardTest.started;
import static com.prirevo.dakhlokharj.ui.activities.SettingTest.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.prirevo.dakhlokharj.R;
import com.prirevo.x_pin.X_PinAct;
import com.prirevo.x_utils.X_ModulesPh;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Collections;

/**
 * The PIN lock: set from the settings, asked at the start and after 30 s in the background,
 * changed and deleted; four wrong PINs ban entry for 20 s, also across a reopening.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPinTest {

    @Before
    public void setUp() {
        // AsyncTasks run inline, so stored state is written before the assertions read it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void wait(int millis) {
        // Advances the simulated clock by the given time and runs everything that comes due in it,
        // such as the end of a ban or a delayed finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static X_PinAct open(Intent intent) {
        // Makes sure the intent really targets X_PinAct before the screen is built from it.
        assertEquals(X_PinAct.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(X_PinAct.class, intent).setup().get();
    }

    private static void type(X_PinAct pin, String digits) {
        // Digit keys are found by a tag equal to the digit, searched from the decor view so they
        // are found anywhere in the window.
        for (char digit : digits.toCharArray())
            pin.getWindow().getDecorView().findViewWithTag(String.valueOf(digit)).performClick();
    }

    private static boolean banned(X_PinAct pin) {
        return pin.findViewById(R.id.act_pass_ban_textview).getVisibility() == View.VISIBLE;
    }

    private static X_PinAct askedAtStart() {
        // With a PIN stored, launching the dashboard starts the PIN screen in ENTER_PASSWORD mode.
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pin = started(main, X_PinAct.class);
        assertEquals(X_PinAct.PasswordEnum.ENTER_PASSWORD, pin.getSerializableExtra("uiPasswordEnum"));
        return open(pin);
    }

    @Test
    public void pinIsSetUsedChangedAndDeleted() {
        SettingAct setting = openSettings();
        setting.findViewById(R.id.setting_activity_password_layout).performClick();
        X_PinAct create = open(started(setting));
        // Four digits complete the new PIN; within a second of looper time the screen finishes and
        // APP_PIN holds it.
        type(create, "1234");
        wait(1000);
        assertTrue(create.isFinishing());
        assertEquals("1234", X_ModulesPh.getPref("APP_PIN"));

        X_PinAct enter = askedAtStart();
        type(enter, "1234");
        wait(1000);
        assertTrue(enter.isFinishing());

        setting = openSettings();
        // With a PIN already set, the row opens a dialog with reset and delete choices instead of
        // the create screen; the short wait lets that dialog appear.
        setting.findViewById(R.id.setting_activity_password_layout).performClick();
        wait(10);
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_edit_or_delete_password_reset_password_layout).performClick();
        X_PinAct edit = open(started(setting));
        type(edit, "5678");
        wait(1000);
        assertEquals("5678", X_ModulesPh.getPref("APP_PIN"));

        setting.findViewById(R.id.setting_activity_password_layout).performClick();
        wait(10);
        ShadowDialog.getLatestDialog().findViewById(R.id.pop_edit_or_delete_password_delete_password_layout).performClick();
        assertEquals("", X_ModulesPh.getPref("APP_PIN"));
        // Once the PIN is deleted, the fingerprint row is hidden.
        assertEquals(View.GONE, setting.findViewById(R.id.setting_activity_fingerprint_layout).getVisibility());
    }

    @Test
    public void fingerprintSwitchShowsOrHidesTheFingerprintKey() {
        X_ModulesPh.savePref("APP_PIN", "1234");
        int[] shown = new int[2];
        for (int i = 0; i < 2; i++) {
            SettingAct setting = openSettings();
            // Each round taps the fingerprint switch once, so the first launch sees it on and the
            // second sees it off.
            setting.findViewById(R.id.setting_activity_fingerprint_layout).performClick();
            wait(10);
            shown[i] = askedAtStart().findViewById(R.id.act_pass_finger_print_image_view).getVisibility();
        }
        assertEquals(View.VISIBLE, shown[0]);
        assertEquals(View.GONE, shown[1]);
    }

    @Test
    public void fourWrongPinsBanEntryForTwentySeconds() {
        X_ModulesPh.savePref("APP_PIN", "1234");
        X_PinAct pin = askedAtStart();
        // Four wrong entries are allowed. The fifth entry starts the ban even though it is the
        // right PIN, and it does not unlock: the screen stays open. The ban is still on at 19 s
        // and lifted at 20 s.
        for (int i = 0; i < 4; i++) type(pin, "1111");
        assertFalse(banned(pin));
        type(pin, "1234");
        assertTrue(banned(pin));
        assertFalse(pin.isFinishing());
        wait(19000);
        assertTrue(banned(pin));
        wait(1000);
        assertFalse(banned(pin));
        type(pin, "1234");
        wait(1000);
        assertTrue(pin.isFinishing());
    }

    /** The start's pin screen after the given wrong pins and time, closed and opened again. */
    private static X_PinAct reopenedAfterWrongPins(int wrong, int millis) {
        X_ModulesPh.savePref("APP_PIN", "1234");
        // A second PIN screen is built from the launch screen's intent; after the wrong PINs and
        // the wait it is destroyed and rebuilt, so what the new one shows comes from state that
        // outlived the old instance.
        ActivityController<X_PinAct> first = Robolectric.buildActivity(X_PinAct.class,
                askedAtStart().getIntent()).setup();
        for (int i = 0; i < wrong; i++) type(first.get(), "1111");
        wait(millis);
        first.pause().stop().destroy();
        return open(first.getIntent());
    }

    @Test
    public void banGoesOnForItsRemainderWhenThePinScreenReopens() {
        // Five wrong PINs start the ban, then 5 s pass before the reopening; 13 s more make 18 s,
        // still banned, and 3 more make 21 s, past the 20 s ban.
        X_PinAct again = reopenedAfterWrongPins(5, 5000);
        assertTrue(banned(again));
        wait(13000);
        assertTrue(banned(again));
        wait(3000); // 5 + 16 s: a ban started over would still run
        assertFalse(banned(again));
    }

    @Test
    public void wrongPinsCountOnWhenThePinScreenReopens() {
        // Three wrong PINs before closing and one after make four, so the right PIN next is the
        // fifth entry and starts the ban.
        X_PinAct again = reopenedAfterWrongPins(3, 0);
        type(again, "1111");
        type(again, "1234");
        assertTrue(banned(again));
        wait(20000);
        assertFalse(banned(again));
    }

    @Test
    public void pinIsAskedAfterThirtySecondsInTheBackground() {
        X_ModulesPh.savePref("APP_PIN", "1234");
        ActivityController<MainAct> main = Robolectric.buildActivity(MainAct.class).setup();
        shadowOf(main.get()).clearNextStartedActivities();
        // The shadow ActivityManager reports the app's process as cached, so the app reads as
        // being in the background while it is stopped.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 0, null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(background));

        main.pause().stop();
        // 29 s away is short of 30 s, so coming back does not ask for the PIN.
        wait(29000);
        main.restart().start().resume();
        assertNull(started(main.get()));
        wait(2000); // that absence ended before its 30 s ran out, so the pin stays away
        main.pause().resume();
        assertNull(started(main.get()));

        main.pause().stop();
        // A full 30 s away is enough: resuming starts the PIN screen in ENTER_PASSWORD mode.
        wait(30000);
        main.restart().start().resume();
        assertEquals(X_PinAct.PasswordEnum.ENTER_PASSWORD, started(main.get()).getSerializableExtra("uiPasswordEnum"));
    }
}
