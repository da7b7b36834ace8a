package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's event and error reporting, which no registry here serves. It
 * logs what it is given and sends nothing.
 */
public class MobclickAgent {
    public static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent:" + eventId);
    }

    public static void reportError(Context context, String error) {
        Log.d(TAG, "reportError:" + error);
    }
}
