/*
 * Reads the app's manifest meta-data when the process starts and copies it into static fields of
 * Params, then offers one-shot initializers for the Xiaomi game SDK and the Umeng SDK. onCreate
 * must run first: it stores the instance in myAdAPP, which Params uses for its file-based key
 * storage, and it fills umengKey and umengChannel, which initUmengSDK passes on. Umeng is only
 * pre-initialised at startup; the full init waits until initUmengSDK is called. Each initializer
 * sets a flag in Params, so repeated calls return early.
 */
package demo;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xnhd.apk.R;

public class AdApplication extends Application {
    private boolean HyDJSReady=false;
    private boolean activityReady=false;
    public static AdApplication myAdAPP;
    public static MiAppInfo myappInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        myappInfo=new MiAppInfo();
        try {
            ApplicationInfo applicationInfo;
            // Assigned before the getUserAgreed call below, which opens its key file through
            // myAdAPP.
            myAdAPP = this;
            applicationInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Params.umengKey = applicationInfo.metaData.getString("umeng1");
            Params.umengChannel = applicationInfo.metaData.getString("umengChannel");

            // Uses the key and channel read just above, so these two reads must stay ahead of this
            // call.
            UMConfigure.preInit(this, Params.umengKey, Params.umengChannel);

            Log.d(Params.TAG,"userAgreed:"+Params.getUserAgreed());

            String appId = applicationInfo.metaData.getString("aaid");
            String appToken=applicationInfo.metaData.getString("ccto");
            String appKey = applicationInfo.metaData.getString("bbke");
            // the id and key meta-data values carry a three-character prefix
            Params.APP_KEY =appKey.substring(3);
            Params.APP_ID =appId.substring(3);
            // The token is stored as read, without the prefix cut applied to the id and key.
            Params.APP_TOKEN=appToken;
            Params.strBeianNumber=applicationInfo.metaData.getString("BEIAN_NUMBER");
            Log.d(Params.TAG,"AppCreate,strBeianNumber:"+Params.strBeianNumber);
            Params.appName = this.getString(R.string.app_name);
            Log.d(Params.TAG,"umengKey:"+Params.umengKey);
            Log.d(Params.TAG,"APP_ID:"+Params.APP_ID);
            Log.d(Params.TAG,"APP_KEY:"+Params.APP_KEY);
            Log.d(Params.TAG,"appName:"+Params.appName);
            Params.splashId=applicationInfo.metaData.getString("splash");
            // Any screenMode other than "landscape", in any case, selects sensor portrait; a missing
            // screenMode throws here.
            if(applicationInfo.metaData.getString("screenMode").equals("landscape"))
                Params.direction=ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                else
                Params.direction=ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
       // Receives the prefix-stripped values; if the package lookup fails, myappInfo keeps no id
       // or key.
       myappInfo.setAppId(Params.APP_ID);
        myappInfo.setAppKey(Params.APP_KEY);


        } catch (PackageManager.NameNotFoundException e) {
            // Only the package lookup failure is handled here; other exceptions, such as substring
            // on an absent key, propagate out of onCreate.
            e.printStackTrace();
        }

    }

    public void initMiCommplatform() {
        Log.d(Params.TAG, "initMiCommplatform:"+Params.platFormSdkInited);
        // The flag is set only after setNeedCheckPayment returns, so a call that threw leaves it
        // false and a later call tries again.
        if (Params.platFormSdkInited) return;
        Log.d(Params.TAG, "initMiCommplatform start");
        try {
            MiCommplatform.setNeedCheckPayment(false);
            Params.platFormSdkInited = true;
            Log.d(Params.TAG, "initMiCommplatform success");
        } catch (Throwable e) {
            Log.d(Params.TAG, "initMiCommplatform failed");
            e.printStackTrace();
            Log.d(Params.TAG,e.toString());
        }
    }

    public void initUmengSDK(){
        Log.d(Params.TAG,"initUmengSDK:"+Params.UmengInited);
        if(Params.UmengInited) return;
        // Completes the setup begun by preInit in onCreate, reusing the same key and channel.
        UMConfigure.init(this, Params.umengKey, Params.umengChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
        Params.UmengInited=true;

    }


    public void  killMyself(){
        // Ends the whole process at once, without going through onTerminate.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
