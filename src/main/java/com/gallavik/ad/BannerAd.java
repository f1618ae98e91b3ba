/*
 * Wraps the SDK banner behind the Ad interface. loadAd creates a fresh SDK banner and marks it
 * loaded on success. showAd renders it into a container the caller supplies and maps the SDK show,
 * dismiss and render-fail events to onShown, onClose and onError on the AdShowListener.
 * loadAndShowAd chains the two, and destroy releases the SDK banner so isLoaded turns false.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.gallavik.utils.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class BannerAd implements Ad {

    private com.miui.zeus.mimo.sdk.BannerAd mBannerAd;

    /**
     * Set on load success and not cleared afterwards; isLoaded pairs it with a non-null mBannerAd,
     * so destroy still makes the ad count as unloaded.
     */
    private final AtomicBoolean isLoaded = new AtomicBoolean();

    @Override
    public void bindLoadListener(Activity activity, AdLoadListener listener) {

    }

    @Override
    public void loadAd(Activity activity, String adId, AdLoadListener loadListener) {
        // Without init, the failure is reported synchronously, before loadAd returns, so the
        // caller's onError runs inside its own call.
        if (!AdSDK.isInit()) {
            if (loadListener != null) loadListener.onError("AdSDK has not benn init.");
            return;
        }
        // Each call builds a new SDK banner in mBannerAd; BannerAdHelper destroys its old wrapper
        // before creating a new one.
        mBannerAd = new com.miui.zeus.mimo.sdk.BannerAd();
        mBannerAd.loadAd(adId, new com.miui.zeus.mimo.sdk.BannerAd.BannerLoadListener() {

            @Override
            public void onBannerAdLoadSuccess() {
                LogUtils.d("BannerAd onBannerAdLoadSuccess");
                isLoaded.set(true);
                if (loadListener != null) loadListener.onLoaded();
            }

            @Override
            public void onAdLoadFailed(int error, String errorMsg) {
                LogUtils.e("BannerAd onAdLoadFailed error: " + error + ", errorMsg: " + errorMsg);
                if (loadListener != null) loadListener.onError(errorMsg);
            }

        });

    }

    @Override
    public void bindShowListener(Activity activity, AdShowListener listener) {

    }

    @Override
    public void showAd(Activity activity, ViewGroup adContainer, AdShowListener showListener) {
        // Returns silently, with no listener callback, when nothing is loaded or the activity is
        // finishing or destroyed, so a caller waiting for onShown or onClose gets neither.
        if (!isLoaded()) return;
        if (activity.isFinishing() || activity.isDestroyed()) return;
        mBannerAd.showAd(activity, adContainer, new com.miui.zeus.mimo.sdk.BannerAd.BannerInteractionListener() {

            @Override
            public void onAdClick() {
                LogUtils.d("BannerAd onAdClick");
            }

            @Override
            public void onAdShow() {
                LogUtils.d("BannerAd onAdShow");
                if (showListener != null) showListener.onShown();
            }

            @Override
            public void onAdDismiss() {
                LogUtils.d("BannerAd onAdDismiss");
                if (showListener != null) showListener.onClose();
            }

            @Override
            public void onRenderSuccess() {
                LogUtils.d("BannerAd onRenderSuccess");
            }

            @Override
            public void onRenderFail(int error, String errorMsg) {
                LogUtils.e("BannerAd onRenderFail code: " + error + ", msg: " + errorMsg);
                if (showListener != null) showListener.onError(errorMsg);
            }

        });
    }

    @Override
    public void bindDislikeListener(Activity activity, AdShowListener listener) {

    }

    @Override
    public void loadAndShowAd(
            Activity activity,
            String adId,
            ViewGroup adContainer,
            AdLoadListener loadListener,
            AdShowListener showListener
    ) {
        // The caller's onLoaded runs before showAd starts, so load success is reported before any
        // show event; load errors are forwarded and nothing is shown.
        loadAd(activity, adId, new AdLoadListener() {

            @Override
            public void onLoaded() {
                if (loadListener != null) loadListener.onLoaded();
                showAd(activity, adContainer, showListener);
            }

            @Override
            public void onError(String errorMessage) {
                if (loadListener != null) loadListener.onError(errorMessage);
            }

            @Override
            public void onTimeout() {

            }

        });
    }

    @Override
    public boolean isLoaded() {
        return mBannerAd != null && isLoaded.get();
    }

    @Override
    public void destroy() {
        // Repeatable: a second call finds mBannerAd null and does nothing.
        if (mBannerAd != null) {
            mBannerAd.destroy();
            mBannerAd = null;
        }
    }

}
