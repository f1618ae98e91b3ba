/*
 * Application class that, at process start, saves the application context and the launch time,
 * starts activity lifecycle tracking and calls Umeng.preInit. It also exposes static steps for
 * later in startup: full Umeng, promo and ad SDK init, install-day event reporting and ad
 * preloading. SPUtils reaches its preferences through the context saved here, so onCreate must run
 * before any preference is read or written.
 */
package com.gallavik;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.gallavik.ad.AdSDK;
import com.gallavik.ad.BannerAdHelper;
import com.gallavik.ad.BannerAdHelper2;
import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.internal.Umeng;
import com.gallavik.promo.PromoSDK;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class Xlab extends Application {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the SPUtils.put below, because SPUtils reaches the preferences through
        // getContext.
        context = getApplicationContext();
        // InterstitialAdHelper measures its after-launch delay from this time.
        SPUtils.put("app_launch", System.currentTimeMillis());
        ActivityLifecycleTracker.startTrack(this);
        Umeng.preInit(this);
    }

    public static Context getContext() {
        return context;
    }

    public static void initUmeng(Context context) {
        Umeng.init(context);
    }

    public static void initPromoSDK(Context context) {
        PromoSDK.init(context);
    }

    public static void initAdSDK(Context context) {
        AdSDK.init(context);
    }

    /**
     * Reports registration once on the install day and next-day stay once on the day after it,
     * counted in local calendar days.
     */
    public static void initEvent(Context context) {
        // Both times are moved into the default time zone before being cut to whole days. An
        // install at 23:00 and a launch at 01:00 the next local day therefore give days = 1,
        // though only two hours passed.
        long days = localDay(System.currentTimeMillis()) - localDay(AppUtils.getFirstInstallTime(context));
        // Each flag is written before its event is reported, so each event fires at most once per
        // install, however many launches fall on that day.
        if (days == 0 && !SPUtils.getBoolean("event_register", false)) {
            SPUtils.put("event_register", true);
            LogUtils.d("onEventRegister");
            PromoSDK.onEventRegister();
        } else if (days == 1 && !SPUtils.getBoolean("event_next_day_stay", false)) {
            SPUtils.put("event_next_day_stay", true);
            LogUtils.d("onNextDayStay");
            PromoSDK.onNextDayStay();
        }
    }

    private static long localDay(long millis) {
        // Adding the zone offset at that instant makes day boundaries fall at local midnight.
        return TimeUnit.MILLISECONDS.toDays(millis + TimeZone.getDefault().getOffset(millis));
    }

    public static void cacheAd() {
        InterstitialAdHelper.loadAd();
        BannerAdHelper.loadAd();
        BannerAdHelper2.loadAd();
    }

}
