package com.gallavik;

import com.gallavik.ad.BannerAdHelper;
import com.gallavik.ad.BannerAdHelper2;

/**
 * Static hide calls for the banner slots.
 */
public class XlabHelper {

    public static void hideBannerAd() {
        BannerAdHelper.hideAd();
    }

    /**
     * The second banner slot is the only other ad shown in a container.
     */
    public static void hideNativeAd() {
        BannerAdHelper2.hideAd();
    }

}
