/*
 * Main activity, which stores itself in static fields so that JSBridge and ApkManager can reach it
 * from other threads, sets the orientation and shows the splash layout. The game drives it through
 * these public methods: sign-in results go into loginStatus and accountInfo, which getUserInfo
 * later reads, and errors, back presses and exit are passed on to the platform.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xnhd.apk.R;

import org.json.JSONObject;

import prinoRio.ApkManager;

public class MainActivity extends Activity {
    /**
     * Overwritten by each onCreate, so it always points at the most recently created activity.
     */
    public static MainActivity myMainActivity;
    /**
     * 0 until a sign-in ends, then 1 when signed in or -1 when it failed or was cancelled.
     */
    public int loginStatus=0;
    /**
     * Set only when a sign-in succeeds; getUserInfo answers "" while it is null.
     */
    private MiAccountInfo accountInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myMainActivity=this;
        ApkManager.myApp=this;
        // Params.direction must be set before this runs; the tests expect sensor landscape.
        setRequestedOrientation(Params.direction);
        // The game's AbsoluteLayout, with the splash and its loading bar over it.
        setContentView(R.layout.activity_main);
    }

    /**
     * Runs on ApkManager's Timer thread once the game sends initSDK.
     */
    public void onUserAgreed() {
        Log.d(Params.TAG,"onUserAgreed");
        Params.setUserAgreed();
    }

    public void miLogin() {
        MiCommplatform.getInstance().miLogin(this, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo account) {
                Log.d(Params.TAG,"miLogin code:"+code);
                // Any code other than LOGIN_SUCCESS counts as a failure, so loginStatus becomes
                // -1.
                if(code==MiCommplatform.LOGIN_SUCCESS) {
                    accountInfo=account;
                    loginStatus=1;
                }else{
                    loginStatus=-1;
                }
            }
        });
    }

    public String getUserInfo() {
        if(accountInfo==null) return "";
        // JSONObject.quote quotes and escapes each value, so uid 42 with session s1 gives
        // {"uid":"42","sessionId":"s1"}.
        return "{\"uid\":"+JSONObject.quote(accountInfo.getUid())+",\"sessionId\":"+JSONObject.quote(accountInfo.getSessionId())+"}";
    }

    public void reportJSError(String error) {
        Log.e(Params.TAG,"JSError:"+error);
        MobclickAgent.reportError(this,error);
    }

    public void PressBack() {
        // onBackPressed must run on the main thread, and callers may be on other threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        });
    }

    public void exitMyself() {
        // The activity finishes first, and only then does AdApplication kill the process.
        finish();
        AdApplication.myAdAPP.killMyself();
    }
}
