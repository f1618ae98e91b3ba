/*
 * Stand-in for the Mimo banner (an ad service, not rebuilt here): a blue "Ad" strip in the given
 * container; a tap dismisses it.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class BannerAd {

    private View mView;

    public interface BannerLoadListener {

        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int error, String errorMsg);
    }

    public interface BannerInteractionListener {

        void onAdClick();

        void onAdShow();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail(int error, String errorMsg);
    }

    public void loadAd(String adId, BannerLoadListener listener) {
        // This stub ignores adId and always posts success, whereas the real SDK requests an ad and
        // can report onAdLoadFailed.
        MimoSdk.onMainThread(listener::onBannerAdLoadSuccess);
    }

    public void showAd(Activity activity, ViewGroup container, BannerInteractionListener listener) {
        mView = MimoSdk.adView(activity, Color.rgb(30, 90, 200), () -> {
            listener.onAdClick();
            destroy();
            listener.onAdDismiss();
        });
        container.addView(mView);
        listener.onRenderSuccess();
        listener.onAdShow();
    }

    public void destroy() {
        if (mView != null && mView.getParent() != null) ((ViewGroup) mView.getParent()).removeView(mView);
        mView = null;
    }

}
