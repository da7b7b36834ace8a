package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's configuration entry, which no registry here serves. It logs
 * what it is given and sends nothing.
 */
public class UMConfigure {
    public static final String TAG = "UMConfigure";
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
        Log.d(TAG, "preInit appKey:" + appKey + " channel:" + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.d(TAG, "init appKey:" + appKey + " channel:" + channel + " deviceType:" + deviceType);
    }
}
