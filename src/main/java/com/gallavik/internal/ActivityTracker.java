/*
 * Runs the startup sequence from the launcher activity. On its first resume it shows the privacy
 * dialog, then requests runtime permissions, then initialises the analytics, promotion, ad and
 * event modules, and starts ad loading. A splash ad is shown only when the stored "kaiping_key"
 * flag is true; otherwise the launcher waits two seconds. Each path ends in launch, which starts
 * the activity named by AppUtils.getUnityActivityName and finishes the launcher.
 */
package com.gallavik.internal;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.Xlab;
import com.gallavik.ad.AdLoadListener;
import com.gallavik.ad.AdShowListener;
import com.gallavik.ad.SplashAd;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.PermissionUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Activity tracker
 */
public class ActivityTracker {

    /**
     * True from the start of a splash load until the load listener reports loaded, error or
     * timeout, so a second resume cannot start another load.
     */
    private static final AtomicBoolean mAdLoading = new AtomicBoolean();
    /**
     * Holds the hash of the launcher class name once it is handled; the name never changes, so
     * later resumes of the launcher in this process skip the whole flow.
     */
    private static final AtomicLong handledLauncherHashCode = new AtomicLong(0);

    public static void onActivityResumed(Activity activity) {
        if (activity.getClass().getName().equals(AppUtils.getLauncherActivityName())) {
            // 同一个启动页只处理一次
            if (handledLauncherHashCode.get() == activity.getClass().getName().hashCode()) return;
            handledLauncherHashCode.set(activity.getClass().getName().hashCode());
            PrivacyAgreement.showPrivacyAgreement(() -> {
                String[] permissions;
                // The first launch asks for two permissions, and later launches also ask for fine
                // location. The flag is written false before the request, so the next launch
                // counts as a later one even if this request is interrupted.
                boolean firstLaunch = SPUtils.getBoolean("first_launch", true);
                if (firstLaunch) {
                    SPUtils.put("first_launch", false);
                    permissions = new String[]{"android.permission.READ_PHONE_STATE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"};
                } else {
                    permissions = new String[] {"android.permission.READ_PHONE_STATE",
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.WRITE_EXTERNAL_STORAGE"};
                }
                // The result is not inspected, so initialisation and ad loading go ahead whether
                // the permissions are granted or denied.
                PermissionUtils.request(activity, permissions, result -> {
                    LogUtils.d("onRequestPermissionsResult");
                    Xlab.initUmeng(activity.getApplicationContext()); // 友盟初始化接口
                    Xlab.initPromoSDK(activity.getApplicationContext());// 推广平台初始化
                    Xlab.initAdSDK(activity.getApplicationContext()); // 广告sdk初始化
                    Xlab.initEvent(activity.getApplicationContext()); // 事件初始化
                    loadAd(activity);
                });
            });
        }
    }

    private static void loadAd(Activity activity) {
        loadSplashAd(activity);
        Xlab.cacheAd();
    }

    private static void loadSplashAd(Activity activity) {
        // Written by the remote config handler in Umeng; the default of false means no splash ad
        // until a fetched config turns it on.
        boolean kaipingKey = SPUtils.getBoolean("kaiping_key", false);
        if (!kaipingKey) {
            ThreadUtils.runOnUiThreadDelayed(() -> launch(activity), 2000L);
            return;
        }

        if (mAdLoading.get()) return;
        mAdLoading.set(true);
        // Full-screen container added over the launcher's content to hold the splash ad.
        FrameLayout adContainer = new FrameLayout(activity);
        activity.addContentView(adContainer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new SplashAd().loadAndShowAd(activity, "YOUR_SPLASH_AD_UNIT_ID", adContainer, new AdLoadListener() {
                    @Override
                    public void onLoaded() {
                        // After a successful load the launcher stays open until the show listener
                        // reports close or error.
                        mAdLoading.set(false);
                    }

                    @Override
                    public void onError(String msg) {
                        mAdLoading.set(false);
                        launch(activity);
                    }

                    @Override
                    public void onTimeout() {
                        mAdLoading.set(false);
                        launch(activity);
                    }
                },
                new AdShowListener() {

                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onClose() {
                        launch(activity);
                    }

                    @Override
                    public void onError(String msg) {
                        launch(activity);
                    }

                    @Override
                    public void onRewarded() {

                    }
                });
    }

    private static void launch(Activity activity) {
        // Several listener callbacks can reach here; once the first call has finished the
        // activity, later calls return early.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        try {
            // If the class is not found, the stack trace is printed and the launcher is still
            // finished.
            activity.startActivity(new Intent(activity, Class.forName(AppUtils.getUnityActivityName())));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
