/*
 * Checks the splash screen's interstitial ad handling under Robolectric. A counter in the MY_PREFS
 * preferences alternates on each launch between showing an ad and skipping one, and a failed load
 * must still move on to the machine screen. Shown and dismissed ads are detected through the log
 * lines the app writes.
 */
package com.daltetro.videopokerbigbet;

import static com.daltetro.videopokerbigbet.Machine.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;

import adcore.AdFailure;

import app.screens.AdLoadCallback;

import com.daltetro.videopokerbigbet.ui.MainActivity;
import com.daltetro.videopokerbigbet.ui.SplashActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Rule
    public final ServerRule server = new ServerRule();

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFS", 0);

    /**
     * True if any log under the tag has exactly this message.
     */
    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    /**
     * Idles the main looper until the splash finishes, then checks that it started MainActivity.
     */
    private static SplashActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        return splash;
    }

    @Test
    public void withCounter0TheAdIsShownAndDismissedThenTheMachineOpens() {
        SplashActivity splash = launch();
        assertTrue(logged("MyActivity", "The ad was shown."));
        assertTrue(logged("TAG", "The ad was dismissed."));
        // The ad reference is cleared once the ad is dismissed.
        assertNull(splash.interstitialAd);
        // Counter 0 shows an ad and stores 1, so the next launch skips it.
        assertEquals(1, prefs.getInt("enumeratorAds", -1));
    }

    @Test
    public void withCounter1NoAdIsShownAndTheCounterGoesBackTo0() {
        // commit writes synchronously, so the value is in place before the splash reads it.
        prefs.edit().putInt("enumeratorAds", 1).commit();
        launch();
        assertFalse(logged("MyActivity", "The ad was shown."));
        assertEquals(0, prefs.getInt("enumeratorAds", -1));
    }

    @Test
    public void aFailedLoadOpensTheMachineAtOnce() {
        // A no-op executor keeps every AsyncTask from running, so only the callback below drives
        // the splash on.
        ShadowPausedAsyncTask.overrideExecutor(task -> {});
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        new AdLoadCallback(splash).onLoadFailed(new AdFailure(3, "No fill", "stand-in"));
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertFalse(logged("MyActivity", "The ad was shown."));
    }
}
