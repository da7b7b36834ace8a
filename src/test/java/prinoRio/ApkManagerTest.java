/*
 * Tests ApkManager's static entry points that the game calls. Each answer is read from the last
 * line JSRuntime logged, which holds the callbackFromJava call built by ExportJavaFunction. The
 * tests cover app info, delayed SDK start-up, sign-in, analytics events and error and log
 * forwarding. The activity is launched first so that the static activity references are set.
 */
package prinoRio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import demo.AdApplication;
import demo.MainActivity;
import demo.Params;
import jsruntime.JSRuntime;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class ApkManagerTest {
    @Before
    public void launch() {
        Robolectric.setupActivity(MainActivity.class);
    }

    private static String lastJsLine() {
        List<LogItem> lines = ShadowLog.getLogsForTag(JSRuntime.TAG);
        // Throws if nothing has been logged under the tag yet.
        return lines.get(lines.size() - 1).msg;
    }

    /**
     * Counts the entries under a tag that start with the prefix; the tests use it to prove that
     * something happened only once.
     */
    private static int count(String tag, String start) {
        int n = 0;
        for (LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) n++;
        }
        return n;
    }

    @Test
    public void appInfoReachesJsAsEscapedString() {
        ApkManager.GetAppInfo();
        // The JSON travels as a JS string literal, so each inner quote appears escaped.
        assertEquals("callbackFromJava(\"prinoRio.ApkManager\",\"GetAppInfo\","
                + "\"{\\\"packageName\\\":\\\"com.xnhd.apk\\\",\\\"appName\\\":\\\"Game\\\",\\\"appVersion\\\":\\\"1.0\\\"}\");",
                lastJsLine());
    }

    @Test
    public void initSdkRunsOnceAfterDelayAndStoresAgreement() throws InterruptedException {
        // These flags are static, so they are reset here to make the run start uninitialised.
        Params.platFormSdkInited = false;
        Params.UmengInited = false;
        ApkManager.sendMsg("initSDK", "");
        ApkManager.sendMsg("initSDK", "");
        // Even a repeated initSDK is answered with 0 at once.
        assertEquals("callbackFromJava(\"prinoRio.ApkManager\",\"sendMsg\",0);", lastJsLine());
        // Start-up runs later on the Timer: this waits up to 3 s for analytics, then another 200
        // ms for the remaining steps.
        for (int i = 0; i < 30 && !Params.UmengInited; i++) {
            Thread.sleep(100);
        }
        Thread.sleep(200);
        assertTrue(Params.platFormSdkInited);
        assertTrue(Params.UmengInited);
        assertTrue(Params.getKeyLong(Params.userAgreedKey) > 0);
        // One log line proves that the two initSDK messages started the platform SDK only once.
        assertEquals(1, count(Params.TAG, "initMiCommplatform:"));
    }

    @Test
    public void signInAnswersStandInAccount() {
        ApkManager.sendMsg("login", "");
        ApkManager.sendMsg("loginStatus", "");
        // With no account set, a sign-in leaves loginStatus at -1 and GetUserInfo answers "".
        assertEquals("callbackFromJava(\"prinoRio.ApkManager\",\"sendMsg\",-1);", lastJsLine());
        ApkManager.GetUserInfo();
        assertEquals("callbackFromJava(\"prinoRio.ApkManager\",\"GetUserInfo\",\"\");", lastJsLine());

        // The sign-in SDK is one shared instance, so the account is cleared in finally so that
        // other tests see no account.
        MiCommplatform.getInstance().signInAs(new MiAccountInfo("42", "s1"));
        try {
            ApkManager.sendMsg("login", "");
            ApkManager.sendMsg("loginStatus", "");
            assertEquals("callbackFromJava(\"prinoRio.ApkManager\",\"sendMsg\",1);", lastJsLine());
            ApkManager.GetUserInfo();
            assertEquals("callbackFromJava(\"prinoRio.ApkManager\",\"GetUserInfo\","
                    + "\"{\\\"uid\\\":\\\"42\\\",\\\"sessionId\\\":\\\"s1\\\"}\");", lastJsLine());
        } finally {
            MiCommplatform.getInstance().signInAs(null);
        }
    }

    @Test
    public void eventsSentOnceAfterAnalyticsInit() {
        // openApp is not sent before analytics is initialised, and after that only once over two
        // calls.
        Params.UmengInited = false;
        ApkManager.updateUmengOpenApp();
        assertEquals(0, count(MobclickAgent.TAG, "onEvent:openApp"));
        AdApplication.myAdAPP.initUmengSDK();
        ApkManager.updateUmengOpenApp();
        ApkManager.updateUmengOpenApp();
        assertEquals(1, count(MobclickAgent.TAG, "onEvent:openApp"));

        ApkManager.ReportJSError("TypeError: x");
        // A JS error is both logged under Params.TAG and reported to analytics.
        assertEquals(1, count(Params.TAG, "JSError:TypeError: x"));
        assertEquals(1, count(MobclickAgent.TAG, "reportError:TypeError: x"));
    }

    @Test
    public void gameLogsGoUnderParamsTag() {
        ApkManager.LogFromGame("hello");
        ApkManager.ErrorFromGame("oops");
        List<LogItem> logs = ShadowLog.getLogsForTag(Params.TAG);
        // LogFromGame logs at debug level and ErrorFromGame at error level, in that order.
        assertEquals(Log.DEBUG, logs.get(logs.size() - 2).type);
        assertEquals(Log.ERROR, logs.get(logs.size() - 1).type);
        assertEquals("oops", logs.get(logs.size() - 1).msg);
    }
}
