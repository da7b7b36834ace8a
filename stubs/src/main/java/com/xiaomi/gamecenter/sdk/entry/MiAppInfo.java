package com.xiaomi.gamecenter.sdk.entry;

/**
 * Part of the sign-in SDK stand-in: the app's id and key for the platform.
 */
public class MiAppInfo {
    private String appId;
    private String appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
