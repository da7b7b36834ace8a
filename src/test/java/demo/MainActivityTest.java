/*
 * Launches MainActivity under Robolectric and drives it through ApkManager's static calls. The
 * tests check the launch settings and the static registration, the loading bar and the splash
 * countdown that runs on a Timer thread, and the back and exit handling. View changes from
 * JSBridge and PressBack are posted with runOnUiThread, so the main looper is idled before a view
 * is read.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.umeng.commonsdk.UMConfigure;
import com.xnhd.apk.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import prinoRio.ApkManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private View splash() {
        // Runs any posted view changes, so the visibility that is read is current.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.splash);
    }

    /** Waits for ApkManager's Timer, on which the loading countdown runs. */
    private void waitForCountdown() throws InterruptedException {
        // Polls at most 30 times, 100 ms apart (about 3 s), and stops early once the splash is
        // hidden; each check idles the looper so that a hide posted from the Timer thread takes
        // effect.
        for (int i = 0; i < 30 && splash().getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void startReadsManifestAndRegistersActivity() {
        // These expected values are the test build's configuration as read during launch.
        assertEquals("100000001", Params.APP_ID);
        assertEquals("500000000001", Params.APP_KEY);
        assertEquals("app_token_placeholder", Params.APP_TOKEN);
        assertEquals("umeng_key_placeholder", Params.umengKey);
        assertEquals("default", Params.umengChannel);
        assertEquals("Game", Params.appName);
        assertEquals("splash_placeholder", Params.splashId);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, Params.direction);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertSame(activity, MainActivity.myMainActivity);
        assertSame(activity, ApkManager.myApp);
        // The first analytics configuration log must be preInit, so pre-initialisation happens
        // during launch.
        assertTrue(ShadowLog.getLogsForTag(UMConfigure.TAG).get(0).msg.startsWith("preInit"));
        assertEquals(View.VISIBLE, splash().getVisibility());
    }

    @Test
    public void loadingShowsProgressThenHidesSplash() throws InterruptedException {
        ApkManager.setLoadingProgress("30");
        ApkManager.setLoadingProgress("100");
        // At 100 the bar is full but the splash stays up, because hiding waits for the countdown.
        assertEquals(View.VISIBLE, splash().getVisibility());
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.loading_bar)).getProgress());
        waitForCountdown();
        assertEquals(View.GONE, splash().getVisibility());
    }

    @Test
    public void zeroProgressStartsNoCountdown() throws InterruptedException {
        // A progress of 0 starts no countdown, so the splash is still visible after the full 3 s
        // wait.
        ApkManager.setLoadingProgress("0");
        waitForCountdown();
        assertEquals(View.VISIBLE, splash().getVisibility());
    }

    @Test
    public void backFollowsBackBtnPressAndExitFinishes() {
        // While the back-button flag is true, PressBack leaves the activity running; once it is
        // false, PressBack finishes it.
        ApkManager.setBackBtnPress(true);
        ApkManager.PressBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        ApkManager.setBackBtnPress(false);
        ApkManager.PressBack();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // The second activity replaces myMainActivity, and ExitGame finishes it without the looper
        // being idled.
        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        ApkManager.ExitGame();
        assertTrue(second.isFinishing());
    }
}
