/*
 * Holds process-wide settings as static fields, filled by AdApplication.onCreate from manifest
 * meta-data, plus small persistence and lookup helpers. The user-agreement flag is kept as a
 * decimal number in a private app file named by userAgreedKey. setKeyLong writes that file and
 * getKeyLong reads it, both through AdApplication.myAdAPP, so onCreate must have run first. The
 * getters for application id, app name and version cache their result in these fields and fill
 * them on first use from the package data of MainActivity.myMainActivity, which must therefore
 * exist.
 */
package demo;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Params {
    public static String strBeianNumber;
    public static String umengKey;
    public static String TAG="GameLog";
    public static String umengChannel;
    public static String AD_APPID="";
    public static String APP_ID="";
    public static String APP_KEY="";
    public static String APP_TOKEN="fake_app_token";
    public static String appName="";
    public static int denyRequestTime=60*60*24*2;
    /**
     * SCREEN_ORIENTATION_UNSPECIFIED until onCreate reads screenMode, then SENSOR_LANDSCAPE for
     * landscape or SENSOR_PORTRAIT for anything else.
     */
    public static int direction=ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public static String splashId;

    /**
     * Makes getUserAgreed read the file at most once per process; after that, userAgreed alone is
     * returned.
     */
    private static boolean userAgreeKeyReaded=false;

    public static boolean userAgreed=false;

    public static boolean adSdkInited=false;
    public static boolean platFormSdkInited=false;
    public static boolean UmengInited=false;

    /**
     * Also serves as the file name in app-private storage.
     */
    public static String userAgreedKey="userAgreed";

    public static String applicationId=null;
    public static int versionCode=0;
    public static String versionName;

    public static boolean miSplashEnd=false;
    /**
     * A missing or unparsable file makes getKeyLong return -1, so the result is false; a file
     * holding "1" gives 1 > 0, so true.
     */
    public static boolean getUserAgreed(){
        if(!userAgreeKeyReaded) {
            userAgreed = getKeyLong(userAgreedKey)>0;
            userAgreeKeyReaded=true;
        }
        return userAgreed;
    }

    /**
     * Sets the in-memory flag even if the write failed, so the agreement holds for this process
     * but might not be found after a restart.
     */
    public static boolean setUserAgreed(){
        setKeyLong(userAgreedKey,1);
        userAgreed=true;
        return true;
    }


    public static void setKeyLong(String KeyName, long KeyValue) {
        try{
            // MODE_PRIVATE replaces any earlier content, so the file holds only the latest value.
            FileOutputStream outStream=AdApplication.myAdAPP.openFileOutput(KeyName, Context.MODE_PRIVATE);
            outStream.write(String.valueOf(KeyValue).getBytes());
            outStream.close();
        }catch(Exception e){
            e.printStackTrace();
        }


    }


    public static long getKeyLong(String KeyName) {
        try {
            FileInputStream inputStream = AdApplication.myAdAPP.openFileInput(KeyName);
            // Reads in 1024-byte chunks and decodes each with the platform default charset.
            byte[] buffer = new byte[1024];
            StringBuilder sb = new StringBuilder();
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                sb.append(new String(buffer, 0, read));
            }
            inputStream.close();
            // An empty file or text that is not a whole number throws NumberFormatException, which
            // the catch below turns into -1.
            return Long.parseLong(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // -1 means no value, and callers that test for a value above zero treat it as false.
            return -1;
        }

    }


    public static String getApplicationId(){
        // Only a non-null value counts as cached.
        if(applicationId!=null) {
            Log.d(Params.TAG,"Application_Id:"+applicationId);
            return Params.applicationId;
        }
        try {

            ActivityInfo activityInfo=MainActivity.myMainActivity.getPackageManager().getActivityInfo(MainActivity.myMainActivity.getComponentName(),PackageManager.GET_META_DATA);
            // Fills appName as well, from the same meta-data; an absent key yields null, so a null
            // id triggers another lookup on the next call.
            Params.applicationId=activityInfo.metaData.getString("Application_Id");
            Params.appName=activityInfo.metaData.getString("appname");

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Log.d(Params.TAG,"Application_Id:"+applicationId);
        return Params.applicationId;
    }


    public static String getAppName(){
        // appName starts as an empty string and onCreate sets it from resources, so this lookup
        // runs only after appName has become null, for example when getApplicationId found no
        // appname entry.
        if(appName!=null) {
            Log.d(Params.TAG,"AppName:"+appName);
            return Params.appName;
        }
        try {

            ActivityInfo activityInfo=MainActivity.myMainActivity.getPackageManager().getActivityInfo(MainActivity.myMainActivity.getComponentName(),PackageManager.GET_META_DATA);
            Params.appName=activityInfo.metaData.getString("appname");
            Params.applicationId=activityInfo.metaData.getString("Application_Id");


        } catch (PackageManager.NameNotFoundException e) {
            Log.d(Params.TAG,"AppName NameNotFoundException");
            e.printStackTrace();
        }
        Log.d(Params.TAG,"AppName:"+appName);
        return Params.appName;
    }

    public static String getVersionName() {
        // A null versionName means nothing is loaded yet; a successful lookup also fills
        // versionCode.
        if(versionName!=null) return versionName;
        PackageManager packageManager = MainActivity.myMainActivity.getPackageManager();

        try {
            PackageInfo packInfo = packageManager.getPackageInfo(MainActivity.myMainActivity.getPackageName(), 0);

            versionName= packInfo.versionName;

            // From API 28, getLongVersionCode is used; the int cast keeps the low 32 bits, which
            // hold the versionCode part.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
                versionCode= (int) packInfo.getLongVersionCode();
            }else{

                versionCode= packInfo.versionCode;
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    public static int getVersionCode() {
        // Zero marks an unloaded value, so a package whose version code is 0 is looked up again on
        // every call.
        if(versionCode>0) return versionCode;
        PackageManager packageManager = MainActivity.myMainActivity.getPackageManager();

        try {
            PackageInfo packInfo = packageManager.getPackageInfo(MainActivity.myMainActivity.getPackageName(), 0);

            // Refreshes versionName as well, so either getter leaves both fields filled.
            versionName= packInfo.versionName; 
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.P) {
                versionCode= (int) packInfo.getLongVersionCode();
            }else{

                versionCode= packInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }
}
