/*
 * A second banner slot, independent of BannerAdHelper but with the same flow. It keeps its own
 * container, ad, loading and reload flags, and its own persisted close-count and show-time keys,
 * so closing one banner does not start the other's cooldown. Unlike BannerAdHelper, it always
 * applies a right margin instead of an orientation-dependent left margin.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.Xlab;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ScreenUtils;
import com.gallavik.utils.SizeUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class BannerAdHelper2 {

    private static final AtomicBoolean mAdLoading = new AtomicBoolean();
    private static final ViewGroup mContainer = new FrameLayout(Xlab.getContext());
    private static BannerAd mAd;
    /**
     * Raised once a banner is shown, so the next loadAd destroys and replaces it instead of
     * returning early.
     */
    private static final AtomicBoolean mReload = new AtomicBoolean();

    public static void loadAd() {
        Activity activity = ActivityLifecycleTracker.getCurrentActivity();
        if (activity == null) return;
        if (isAdLoaded() && !mReload.get()) return;
        // Guards against overlapping loads; the listener clears it on success or on error,
        // including the synchronous error when AdSDK is not initialized.
        if (mAdLoading.get()) return;
        mAdLoading.set(true);
        if (mAd != null) mAd.destroy();
        mAd = new BannerAd();
        mAd.loadAd(activity, "", new AdLoadListener() {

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
        // Cleared right after the load starts, so only the first loadAd after a show forces a
        // replacement.
        mReload.set(false);
    }

    public static boolean isAdLoaded() {
        return mAd != null && mAd.isLoaded();
    }

    public static void showAd(int gravity) {
        if (SPUtils.getInt("banner2_close_count", 0) >= AdConstants.BANNER_DO_NOT_SHOW_AFTER_CLOSE_COUNT) return;
        // Both timestamps are in milliseconds and the interval is in seconds; with no stored time,
        // the default 0 makes the check pass.
        if (System.currentTimeMillis() - SPUtils.getLong("BANNER2_SHOW_TIME", 0L) < AdConstants.BANNER_SHOW_AFTER_CLOSE_INTERVAL * 1000) return;
        if (!isAdLoaded()) {
            loadAd();
            return;
        }
        Activity activity = ActivityLifecycleTracker.getCurrentActivity();
        if (activity == null) return;
        // The banner is shown only over the activity whose class name AppUtils reports as the
        // Unity activity.
        if (!activity.getClass().getName().equals(AppUtils.getUnityActivityName())) return;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(SizeUtils.dp2px(320f), AdConstants.BANNER_HEIGHT);
        layoutParams.gravity = gravity;
        // Always applied, whatever the orientation or gravity: half the screen width minus 320dp,
        // and 0 on screens narrower than 640dp so the banner stays on screen.
        layoutParams.rightMargin = Math.max(0, ScreenUtils.getAppScreenWidth(Xlab.getContext()) / 2 - SizeUtils.dp2px(320f));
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
                    SPUtils.put("BANNER2_SHOW_TIME", System.currentTimeMillis());
                    hideAd();
                    SPUtils.put("banner2_close_count", SPUtils.getInt("banner2_close_count", 0) + 1);
                }

            });
            mReload.set(true);
        }
    }

    public static void hideAd() {
        mContainer.removeAllViews();
        // Detaching the container lets the next showAd pass its detached-and-empty check and
        // attach the container again.
        if (mContainer.getParent() != null) ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        loadAd();
    }

}
