package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

/**
 * Stand-in for the platform's sign-in SDK, which no registry here serves; the sign-in service is
 * not rebuilt. A sign-in answers "not signed in" (LOGIN_FAILED, no account) unless a test has
 * given it an account with signInAs.
 */
public class MiCommplatform {
    public static final String TAG = "MiCommplatform";
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGIN_FAILED = -1;

    private static final MiCommplatform instance = new MiCommplatform();
    private MiAccountInfo account;

    public static MiCommplatform getInstance() {
        return instance;
    }

    public static void setNeedCheckPayment(boolean needCheckPayment) {
        Log.d(TAG, "setNeedCheckPayment:" + needCheckPayment);
    }

    /**
     * Only for tests: the account that the next sign-ins answer with, or null for none.
     */
    public void signInAs(MiAccountInfo account) {
        this.account = account;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        Log.d(TAG, "miLogin");
        listener.finishLoginProcess(account == null ? LOGIN_FAILED : LOGIN_SUCCESS, account);
    }
}
