/*
 * Follows the launch path from the package's own launcher intent. The manifest's launcher activity
 * must be Splash, which calls the ad SDK's showAd and then enableAutoInterstitial, as read back
 * from the "StartAppAd" log tag. Its Start button starts MainActivity without finishing Splash.
 * MainActivity then comes up full screen, with no action bar, and with one ButtonClickListener
 * instance on all twelve clickable views.
 */
package com.gardabex.tabla;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.stream.Collectors;

/** The README's start command: the launcher starts Splash, whose Start opens the drum screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartsSplashAndStartOpensTheDrumScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the MAIN/LAUNCHER activity from the manifest, so the launcher entry is checked
        // rather than assumed.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();

        Button start = splash.findViewById(R.id.bt_start);
        assertEquals("Start", start.getText().toString());
        // Both calls, in this order and once each, must happen while Splash is set up.
        assertEquals(Arrays.asList("showAd", "enableAutoInterstitial"), ShadowLog.getLogsForTag("StartAppAd")
                .stream().map(log -> log.msg).collect(Collectors.toList()));

        start.performClick();
        // The intent Splash started is taken from the shadow; Splash not finishing means back
        // returns to it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(splash.isFinishing());

        // MainActivity is built from the very intent Splash sent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(main.getSupportActionBar());
        assertTrue(main.clickListener instanceof ButtonClickListener);
        for (int id : new int[] {R.id.tabla1, R.id.tabla2, R.id.side1, R.id.side2, R.id.side3, R.id.side4,
                R.id.side5, R.id.side6, R.id.btnrecord, R.id.btnplay, R.id.btnbgmst, R.id.btnbgmstp}) {
            // assertSame requires every id to share the one listener object, not just the same
            // listener class.
            assertSame(main.clickListener, shadowOf((View) main.findViewById(id)).getOnClickListener());
        }
        System.out.println("Launcher started " + splash.getLocalClassName() + "; Start opened "
                + main.getLocalClassName() + " with its " + main.getResources().getResourceEntryName(R.layout.activity_main)
                + " drum screen");
    }
}
