/*
 * Stand-in for the Xiaomi game SDK's app info (a sign-in and game-centre service, not rebuilt).
 */
package com.xiaomi.gamecenter.sdk.entry;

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
