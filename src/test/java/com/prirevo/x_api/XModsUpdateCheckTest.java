/*
 * Runs the app's update check against a local VendorServer on port 8765. The dashboard's startup
 * check must show an offer dialog when a higher version code is published. A direct
 * X_Apis.checkUpdate call with the build's own code must report no update. AsyncTask work is
 * forced inline, and answers are collected through await, which repeatedly idles the main looper.
 */
package com.prirevo.x_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.prirevo.dakhlokharj.Dakhlokharj;
import com.prirevo.dakhlokharj.ui.activities.MainAct;
import com.prirevo.stubs.VendorServer;
import com.prirevo.x_utils.X_Dialog;
import com.prirevo.x_utils.X_LanguageHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.function.Supplier;

/** The update check the dashboard runs against the vendor server's replacement. */
@RunWith(RobolectricTestRunner.class)
public class XModsUpdateCheckTest {

    @Before
    public void setUp() throws Exception {
        // AsyncTask bodies run on the calling thread, so their completion callbacks land on the
        // main looper that await idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        VendorServer.start(8765);
    }

    @After
    public void tearDown() {
        // Republishes 30030003, the code this test treats as the app's own build, before the
        // server stops.
        VendorServer.publish(Dakhlokharj.APP_ID, 30030003, "3.3.0");
        VendorServer.stop();
    }

    /** Runs the main looper until the supplier has an answer (the request runs on its own thread). */
    private static <T> T await(Supplier<T> answer) throws InterruptedException {
        // Polling allows at most 200 rounds of 25 ms, about five seconds. It then returns null, so
        // the caller's assertNotNull fails.
        for (int i = 0; i < 200; i++) {
            // Idling before each check lets posted callbacks store their result first.
            shadowOf(Looper.getMainLooper()).idle();
            T t = answer.get();
            if (t != null)
                return t;
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void onlyANewerReleaseIsOffered() throws Exception {
        // Version code 30030004 is one above the build's 30030003, so the startup check should
        // offer it.
        VendorServer.publish(Dakhlokharj.APP_ID, 30030004, "3.4.0");
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        // The dialog shows the version in Persian digits, so the search text is converted the same
        // way.
        String newVersion = X_LanguageHelper.toPersianDigit("3.4.0");
        Dialog offer = await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView message = d.findViewById(com.prirevo.x_utils.R.id.x_pop_dialog_message);
                // A dialog counts only if it is a showing X_Dialog whose message names the new
                // version. Other dialogs shown at startup are skipped.
                if (d instanceof X_Dialog && d.isShowing() && message.getText().toString().contains(newVersion))
                    return d;
            }
            return null;
        });
        assertNotNull(offer);

        // the app's own build is the latest release: no update
        VendorServer.publish(Dakhlokharj.APP_ID, 30030003, "3.3.0");
        // A one-element array lets the callback lambda store the JSON, since captured locals must
        // be effectively final.
        JSONObject[] answer = new JSONObject[1];
        // The comparison uses version codes. "30030003" equals the published code, so no release
        // is newer.
        X_Apis.checkUpdate(main, Dakhlokharj.APP_ID, Dakhlokharj.APP_SOURCE.getIdStr(), "30030003", CompareType.VersionCode, json -> answer[0] = json);
        assertNotNull(await(() -> answer[0]));
        // A status of 0 with need_update false is the no-update answer.
        assertEquals(0, answer[0].getInt("status"));
        assertFalse(answer[0].getBoolean("need_update"));
    }
}
