/*
 * Stand-in for the Mimo interstitial (an ad service, not rebuilt here): an orange "Ad" in a
 * full-screen dialog; a tap closes it.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

public class InterstitialAd {

    private Dialog mDialog;

    public interface InterstitialAdLoadListener {

        void onAdLoadSuccess();

        void onAdLoadFailed(int error, String errorMsg);
    }

    public interface InterstitialAdInteractionListener {

        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int error, String errorMsg);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoEnd();
    }

    public void loadAd(String adId, InterstitialAdLoadListener listener) {
        // This stub ignores adId and always posts success, whereas the real SDK requests an ad and
        // can report onAdLoadFailed.
        MimoSdk.onMainThread(listener::onAdLoadSuccess);
    }

    public void show(Activity activity, InterstitialAdInteractionListener listener) {
        mDialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mDialog.setCancelable(false);
        mDialog.setContentView(MimoSdk.adView(activity, Color.rgb(230, 120, 20), () -> {
            listener.onAdClick();
            mDialog.dismiss();
            listener.onAdClosed();
        }));
        mDialog.show();
        listener.onAdShow();
    }

    public void destroy() {
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

}
