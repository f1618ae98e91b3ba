/*
 * Stand-in for the Mimo splash (an ad service, not rebuilt here): loads, then shows a green "Ad"
 * filling the given container; a tap dismisses it.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {

    private View mView;

    public interface SplashAdListener {

        void onAdLoaded();

        void onAdLoadFailed(int error, String errorMsg);

        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFail(int error, String errorMsg);
    }

    public void loadAndShow(ViewGroup container, String adId, SplashAdListener listener) {
        MimoSdk.onMainThread(() -> {
            listener.onAdLoaded();
            mView = MimoSdk.adView(container.getContext(), Color.rgb(20, 140, 60), () -> {
                listener.onAdClick();
                destroy();
                listener.onAdDismissed();
            });
            container.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
        });
    }

    public void destroy() {
        if (mView != null && mView.getParent() != null) ((ViewGroup) mView.getParent()).removeView(mView);
        mView = null;
    }

}
