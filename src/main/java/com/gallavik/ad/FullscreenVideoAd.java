/*
 * Wraps the SDK interstitial behind the Ad interface. loadAd builds a new SDK interstitial and
 * marks it loaded on success. showAd presents it full screen, ignoring the container argument, and
 * forwards show, close and render-fail events to the AdShowListener. The SDK ad is destroyed on
 * close or on render failure, so each loaded ad can be shown once and a new loadAd is needed
 * before the next show.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.gallavik.promo.PromoSDK;
import com.gallavik.utils.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class FullscreenVideoAd implements Ad {

    private InterstitialAd mInterstitialAd;

    /**
     * Not reset after a load; isLoaded also needs mInterstitialAd to be non-null, and destroy sets
     * it to null.
     */
    private final AtomicBoolean isLoaded = new AtomicBoolean();

    @Override
    public void bindLoadListener(Activity activity, AdLoadListener listener) {

    }

    @Override
    public void loadAd(Activity activity, String adId, AdLoadListener loadListener) {
        // Reports the missing init synchronously and starts no load.
        if (!AdSDK.isInit()) {
            if (loadListener != null) loadListener.onError("AdSDK has not benn init.");
            return;
        }
        mInterstitialAd = new InterstitialAd();
        // Only adId is passed to the SDK load; the activity argument is not used here.
        mInterstitialAd.loadAd(adId, new InterstitialAd.InterstitialAdLoadListener() {

            @Override
            public void onAdLoadSuccess() {
                LogUtils.d("FullscreenVideoAd onAdLoadSuccess");
                isLoaded.set(true);
                if (loadListener != null) loadListener.onLoaded();
            }

            @Override
            public void onAdLoadFailed(int error, String errorMsg) {
                LogUtils.e("FullscreenVideoAd onAdLoadFailed errorCode: " + error + ", errorMsg: " + errorMsg);
                if (loadListener != null) loadListener.onError(errorMsg);
            }

        });

    }

    @Override
    public void bindShowListener(Activity activity, AdShowListener listener) {

    }

    @Override
    public void showAd(Activity activity, ViewGroup adContainer, AdShowListener showListener) {
        // Returns without any callback when nothing is loaded, including after a previous show has
        // destroyed the ad.
        if (!isLoaded()) return;
        mInterstitialAd.show(activity, new InterstitialAd.InterstitialAdInteractionListener() {

            @Override
            public void onAdClick() {
                LogUtils.d("FullscreenVideoAd onAdClick");
            }

            @Override
            public void onAdShow() {
                LogUtils.d("FullscreenVideoAd onAdShow");
                if (showListener != null) showListener.onShown();
                // Runs after the caller's onShown, once for each SDK show event.
                PromoSDK.onWatchAppAd();
            }

            @Override
            public void onAdClosed() {
                LogUtils.d("FullscreenVideoAd onAdClosed");
                // Destroying before onClose means a listener that calls loadAd again, as
                // InterstitialAdHelper does, sees isLoaded false and is not blocked.
                destroy();
                if (showListener != null) showListener.onClose();
            }

            @Override
            public void onRenderFail(int error, String errorMsg) {
                LogUtils.e("FullscreenVideoAd onRenderFail code: " + error + ", msg: " + errorMsg);
                // Same order as on close: the ad is released first, so the error handler finds
                // nothing loaded.
                destroy();
                if (showListener != null) showListener.onError(errorMsg);
            }

            @Override
            public void onVideoStart() {
                LogUtils.d("FullscreenVideoAd onVideoStart");
            }

            @Override
            public void onVideoPause() {
                LogUtils.d("FullscreenVideoAd onVideoPause");
            }

            @Override
            public void onVideoResume() {
                LogUtils.d("FullscreenVideoAd onVideoResume");
            }

            @Override
            public void onVideoEnd() {
                LogUtils.d("FullscreenVideoAd onVideoEnd");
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
        // Load success is reported to the caller before the show starts; load errors are forwarded
        // and nothing is shown.
        loadAd(activity, adId, new AdLoadListener() {

            @Override
            public void onLoaded() {
                if (loadListener != null) loadListener.onLoaded();
                showAd(activity, adContainer, showListener);
            }

            @Override
            public void onTimeout() {

            }

            @Override
            public void onError(String errorMessage) {
                if (loadListener != null) loadListener.onError(errorMessage);
            }

        });
    }

    @Override
    public boolean isLoaded() {
        return mInterstitialAd != null && isLoaded.get();
    }

    @Override
    public void destroy() {
        // A second call finds the field null and does nothing.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }

}
