/*
 * Manages a single static interstitial for the Unity activity. loadAd keeps at most one load in
 * flight and replaces any previous ad. showAd applies a post-launch delay and an optional cooldown
 * read from SPUtils, shows the loaded ad once, and preloads the next ad after it closes.
 */
package com.gallavik.ad;

import android.app.Activity;

import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.SPUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class InterstitialAdHelper {

    private static FullscreenVideoAd mAd;
    private static final AtomicBoolean mAdLoading = new AtomicBoolean();
    private static final AtomicBoolean mAdShowing = new AtomicBoolean();

    public static void loadAd() {
        if (isAdLoaded()) return;
        if (mAdLoading.get()) return;
        mAdLoading.set(true);
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        mAd = new FullscreenVideoAd();
        // The current activity may be null here, because FullscreenVideoAd.loadAd does not pass it
        // to the SDK.
        mAd.loadAd(ActivityLifecycleTracker.getCurrentActivity(), "YOUR_INTERSTITIAL_AD_ID", new AdLoadListener() {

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
    }

    public static boolean isAdLoaded() {
        return mAd != null && mAd.isLoaded();
    }

    public static void showAd(boolean useInterval) {
        if (System.currentTimeMillis() - SPUtils.getLong("app_launch", 0L) < AdConstants.ITL_SHOW_AFTER_LAUNCH_INTERVAL * 1000L) return;
        // Using 1000L keeps the product a long, so a large ITL_CD cannot overflow an int. For
        // example, with ITL_CD 45 and the last show 40s ago, 40000 < 45000 and the method returns.
        if (useInterval && System.currentTimeMillis() - SPUtils.getLong("ITL_SHOW_TIME", 0L) < SPUtils.getInt("ITL_CD", AdConstants.LOCAL_ITL_INTERVAL) * 1000L) return;
        if (!isAdLoaded()) {
            loadAd();
            return;
        }
        Activity activity = ActivityLifecycleTracker.getCurrentActivity();
        if (activity == null) return;
        if (!activity.getClass().getName().equals(AppUtils.getUnityActivityName())) return;
        // Blocks a second show until onClose or onError clears the flag.
        if (mAdShowing.get()) return;
        mAdShowing.set(true);
        mAd.showAd(activity, null, new AdShowListener() {

            @Override
            public void onShown() {

            }

            @Override
            public void onRewarded() {

            }

            @Override
            public void onError(String errorMessage) {
                mAdShowing.set(false);
            }

            @Override
            public void onClose() {
                mAdShowing.set(false);
                if (useInterval) {
                    // Only interval-gated shows start the cooldown, so a showAd(false) call does
                    // not delay later interval-gated calls.
                    SPUtils.put("ITL_SHOW_TIME", System.currentTimeMillis());
                }
                // FullscreenVideoAd has already destroyed the closed ad, so isAdLoaded is false
                // and this load proceeds.
                loadAd();
            }

        });
    }

}
