/*
 * Adapts the Mimo SDK splash ad to the app's Ad interface. loadAndShowAd refuses to run until
 * AdSDK reports it is initialised, and sends an error to the load listener instead. Otherwise it
 * creates a Mimo splash and forwards its load, show, dismiss and render-failure callbacks to the
 * given listeners. isLoaded and destroy work on the instance created by the last successful call.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.gallavik.utils.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps the Mimo splash, which loads and shows in one call; only loadAndShowAd does work.
 */
public class SplashAd implements Ad {

    /**
     * Created on each loadAndShowAd call that passes the SDK check; null before the first such
     * call and after destroy.
     */
    private com.miui.zeus.mimo.sdk.SplashAd mSplashAd;

    /**
     * Set when the Mimo SDK reports a load and never reset, not even by destroy, so isLoaded
     * depends on mSplashAd being null after destroy.
     */
    private final AtomicBoolean isLoaded = new AtomicBoolean();

    @Override
    public void bindLoadListener(Activity activity, AdLoadListener listener) {

    }

    @Override
    public void loadAd(Activity activity, String adId, AdLoadListener loadListener) {

    }

    @Override
    public void bindShowListener(Activity activity, AdShowListener listener) {

    }

    @Override
    public void showAd(Activity activity, ViewGroup adContainer, AdShowListener showListener) {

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
        // When the SDK is not initialised, nothing is created and mSplashAd keeps its old value;
        // the listener gets the error synchronously.
        if (!AdSDK.isInit()) {
            if (loadListener != null) loadListener.onError("AdSDK has not benn init.");
            return;
        }
        mSplashAd = new com.miui.zeus.mimo.sdk.SplashAd();
        // Either listener may be null, so each callback checks before forwarding. A load failure
        // goes to the load listener, a render failure to the show listener.
        mSplashAd.loadAndShow(adContainer, adId, new com.miui.zeus.mimo.sdk.SplashAd.SplashAdListener() {

            @Override
            public void onAdLoaded() {
                LogUtils.d("SplashAd onAdLoaded");
                isLoaded.set(true);
                if (loadListener != null) loadListener.onLoaded();
            }

            @Override
            public void onAdLoadFailed(int error, String errorMsg) {
                LogUtils.e("SplashAd onAdLoadFailed error: " + error + ", errorMsg: " + errorMsg);
                if (loadListener != null) loadListener.onError(errorMsg);
            }

            @Override
            public void onAdShow() {
                LogUtils.d("SplashAd onAdShow");
                if (showListener != null) showListener.onShown();
            }

            @Override
            public void onAdClick() {
                // Clicks are only logged, since neither listener has a method for them.
                LogUtils.d("SplashAd onAdClick");
            }

            @Override
            public void onAdDismissed() {
                LogUtils.d("SplashAd onAdDismissed");
                if (showListener != null) showListener.onClose();
            }

            @Override
            public void onAdRenderFail(int error, String errorMsg) {
                LogUtils.e("SplashAd onAdRenderFail code: " + error + ", msg: " + errorMsg);
                if (showListener != null) showListener.onError(errorMsg);
            }

        });
    }

    @Override
    public boolean isLoaded() {
        return mSplashAd != null && isLoaded.get();
    }

    @Override
    public void destroy() {
        if (mSplashAd != null) {
            mSplashAd.destroy();
            mSplashAd = null;
        }
    }

}
