/*
 * Each test runs between startServer and stopServer, so both ports are free again before the next
 * test starts. The test first checks that the splash screen's recorded launch names MainAct, then
 * builds MainAct from that same intent. That way the dashboard gets whatever extras the splash
 * screen passed.
 */
package com.prirevo.dakhlokharj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.prirevo.dakhlokharj.ui.activities.MainAct;
import com.prirevo.dakhlokharj.ui.activities.SplashAct;
import com.prirevo.stubs.DriveServer;
import com.prirevo.stubs.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start, as the README runs it: the Application and the manifest's launcher under
 * Robolectric, following the activity the launcher starts, with the vendor server and Drive
 * replacements answering. The screen it reaches is written to target/start-screen.png (or
 * -Dscreenshot=PATH).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStartTest {

    @Before
    public void startServer() throws Exception {
        // Both stubs are listening before any activity is built, so requests made during launch
        // find them.
        VendorServer.start(8765);
        DriveServer.start(8766);
    }

    @After
    public void stopServer() {
        VendorServer.stop();
        DriveServer.stop();
    }

    @Test
    public void launcherOpensDashboard() throws Exception {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        // setup() runs create, start and resume; the splash screen's startActivity call is only
        // recorded by the shadow, so the test reads it back instead of a second screen opening.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainAct.class.getName(), next.getComponent().getClassName());

        MainAct main = Robolectric.buildActivity(MainAct.class, next).setup().get();
        // Draining the main looper runs posted work, such as layout passes, before the screen is
        // drawn.
        shadowOf(Looper.getMainLooper()).idle();

        View root = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows the screen size set in
        // the Config qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot", "target/start-screen.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // A non-empty file only shows that the PNG was written; nothing here checks what the
        // picture shows.
        assertTrue(out.length() > 0);
    }
}
