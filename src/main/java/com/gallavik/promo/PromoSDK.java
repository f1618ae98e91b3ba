/*
 * Connects the app to the Xiaomi game center SDK. init builds an app-info object with the app id
 * and key and starts MiCommplatform once per process, logging only the init result code.
 * onUserAgreed passes the user's consent to the platform singleton. appExit hands exit handling to
 * the platform and ends the process for one specific result code.
 */
package com.gallavik.promo;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.gallavik.utils.LogUtils;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class PromoSDK {

    /**
     * Process-wide guard. getAndSet lets only the first init call, from any thread, go on to
     * MiCommplatform.Init.
     */
    private static final AtomicBoolean init = new AtomicBoolean();

    public static void init(Context context) {
        LogUtils.d("Xiaomi init");
        // The log line above still runs on repeat calls, but returning here keeps the platform
        // from being initialised twice.
        if (init.getAndSet(true)) {
            return;
        }
        MiAppInfo miAppInfo = new MiAppInfo();
        miAppInfo.setAppId("YOUR_MI_APP_ID");
        miAppInfo.setAppKey("YOUR_MI_APP_KEY");
        MiCommplatform.Init(context, miAppInfo, new OnInitProcessListener() {

            @Override
            public void onMiSplashEnd() {

            }

            @Override
            public void finishInitProcess(List<String> list, int code) {
                // The result code is only logged; init failure is not acted on here.
                LogUtils.d("finishInitProcess: " + code);
            }
        });
    }

    public static void onUserAgreed(Activity activity) {
        MiCommplatform.getInstance().onUserAgreed(activity);
    }

    public static void appExit(Activity activity) {
        MiCommplatform.getInstance().miAppExit(activity, code -> {
            // Only code 10001 kills the process; any other code leaves it running.
            if (code == 10001) {
                Process.killProcess(Process.myPid());
            }
        });
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onWatchAppAd() {
    }

    public static void onEventRegister() {
    }

    public static void onEventPurchase() {
    }

    public static void onNextDayStay() {
    }

}
