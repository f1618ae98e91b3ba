/*
 * Stand-in for the Xiaomi game SDK's init callback (a sign-in and game-centre service, not rebuilt).
 */
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {

    void onMiSplashEnd();

    void finishInitProcess(List<String> list, int code);
}
