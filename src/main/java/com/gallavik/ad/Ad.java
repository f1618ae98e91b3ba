/*
 * Common contract for ad wrappers: loadAd reports through an AdLoadListener, showAd through an
 * AdShowListener, and loadAndShowAd chains the two, with isLoaded gating the show. After destroy,
 * BannerAd and FullscreenVideoAd both report isLoaded false.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

public interface Ad {

    void bindLoadListener(Activity activity, AdLoadListener listener);

    void loadAd(Activity activity, String adId, AdLoadListener loadListener);

    void bindShowListener(Activity activity, AdShowListener listener);

    void showAd(Activity activity, ViewGroup adContainer, AdShowListener showListener);

    void bindDislikeListener(Activity activity, AdShowListener listener);

    void loadAndShowAd(
            Activity activity,
            String adId,
            ViewGroup adContainer,
            AdLoadListener loadListener,
            AdShowListener showListener
    );

    boolean isLoaded();

    void destroy();

}
