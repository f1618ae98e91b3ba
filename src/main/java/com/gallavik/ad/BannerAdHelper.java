/*
 * Keeps one banner over the current Unity activity, using static state shared across activities.
 * loadAd replaces the stored BannerAd when it is unloaded or marked for reload. showAd applies a
 * persisted close limit and a cooldown, then attaches a shared FrameLayout to the activity's
 * content and renders the banner into it. Closing the banner records the time and close count in
 * SPUtils, detaches the container and starts the next load, so showAd can be called repeatedly.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.Xlab;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ScreenUtils;
import com.gallavik.utils.SizeUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class BannerAdHelper {

    private static final AtomicBoolean mAdLoading = new AtomicBoolean();
    private static final ViewGroup mContainer = new FrameLayout(Xlab.getContext());
    private static BannerAd mAd;
    /**
     * Set after a banner is shown, so the next loadAd fetches a fresh ad even though the current
     * one still reports loaded.
     */
    private static final AtomicBoolean mReload = new AtomicBoolean();

    public static void loadAd() {
        Activity activity = ActivityLifecycleTracker.getCurrentActivity();
        if (activity == null) return;
        if (isAdLoaded() && !mReload.get()) return;
        if (mAdLoading.get()) return;
        // If AdSDK is not initialized, the listener's onError runs synchronously inside mAd.loadAd
        // and clears this flag again.
        mAdLoading.set(true);
        if (mAd != null) mAd.destroy();
        mAd = new BannerAd();
        mAd.loadAd(activity, "1", new AdLoadListener() {

            @Override
            public void onLoaded() {
                mAdLoading.set(false);
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onError(String errorMessage) {
                mAdLoading.set(false);
            }

        });
        mReload.set(false);
    }

    public static boolean isAdLoaded() {
        return mAd != null && mAd.isLoaded();
    }

    public static void showAd(int gravity) {
        if (SPUtils.getInt("banner_close_count", 0) >= AdConstants.BANNER_DO_NOT_SHOW_AFTER_CLOSE_COUNT) return;
        // Cooldown after a close: if the banner closed at time t, a call at t+20s gives 20000 <
        // 30000 ms and returns.
        if (System.currentTimeMillis() - SPUtils.getLong("BANNER_SHOW_TIME", 0L) < AdConstants.BANNER_SHOW_AFTER_CLOSE_INTERVAL * 1000) return;
        if (!isAdLoaded()) {
            // This only starts loading; the caller must call showAd again once the load has
            // finished.
            loadAd();
            return;
        }
        Activity activity = ActivityLifecycleTracker.getCurrentActivity();
        if (activity == null) return;
        if (!activity.getClass().getName().equals(AppUtils.getUnityActivityName())) return;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(SizeUtils.dp2px(320f), AdConstants.BANNER_HEIGHT);
        layoutParams.gravity = gravity;
        int activityOrientation = AppUtils.getUnityActivityScreenOrientation();
        if (activityOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE && ((gravity & Gravity.START) == Gravity.START)) {
            // In sensor landscape with start gravity, the margin is half the screen width minus
            // 320dp. On a 2000px screen with 320dp = 960px, it is 40px; below 640dp it is 0.
            layoutParams.leftMargin = Math.max(0, ScreenUtils.getAppScreenWidth(Xlab.getContext()) / 2 - SizeUtils.dp2px(320f));
        }
        // The container is attached only while it is detached and empty, so repeated calls while a
        // banner is up do nothing.
        if (mContainer.getParent() == null && mContainer.getChildCount() == 0) {
            activity.addContentView(mContainer, layoutParams);
            mAd.showAd(activity, mContainer, new AdShowListener() {

                @Override
                public void onShown() {

                }

                @Override
                public void onRewarded() {

                }

                @Override
                public void onError(String errorMessage) {

                }

                @Override
                public void onClose() {
                    // The time is stored before hideAd runs, and hideAd's loadAd sees mReload set
                    // and replaces the closed ad.
                    SPUtils.put("BANNER_SHOW_TIME", System.currentTimeMillis());
                    hideAd();
                    SPUtils.put("banner_close_count", SPUtils.getInt("banner_close_count", 0) + 1);
                }

            });
            mReload.set(true);
        }
    }

    public static void hideAd() {
        mContainer.removeAllViews();
        if (mContainer.getParent() != null) ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        loadAd();
    }

}
