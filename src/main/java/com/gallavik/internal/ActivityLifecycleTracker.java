/*
 * Runs the app's activity lifecycle callbacks and keeps process-wide static state from them: a
 * count of started activities that tells whether the app is in the background, a weak reference to
 * the most recently resumed activity, and a count of resumed activities. Resume and pause events
 * are passed to PromoSDK, and resume is also passed to ActivityTracker, which drives the launch
 * flow. Destroying the activity whose class name matches the Unity activity name hides the banner
 * and native ads. startTrack registers the callbacks on its first call only, so the counts cover
 * only activities started after that call.
 */
package com.gallavik.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.gallavik.XlabHelper;
import com.gallavik.promo.PromoSDK;
import com.gallavik.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityLifecycleTracker {

    /**
     * Set by the first startTrack call, so the callbacks are registered at most once per process.
     */
    private static final AtomicBoolean tracking = new AtomicBoolean();
    /**
     * Goes up on start and down on stop, so zero means no activity is visible.
     */
    private static int activityReferences = 0;
    /**
     * Weak so this static field does not keep a finished activity alive.
     */
    private static WeakReference<Activity> currActivity;
    private static final AtomicInteger foregroundActivityCount = new AtomicInteger(0);

    public static void startTrack(Application application) {

        if (tracking.getAndSet(true)) return;

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                activityReferences++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currActivity = new WeakReference<>(activity);
                foregroundActivityCount.incrementAndGet();
                PromoSDK.onResume(activity);
                ActivityTracker.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Clamped at zero: if tracking began while an activity was already resumed, that
                // activity's pause would otherwise take the count to -1.
                if (foregroundActivityCount.decrementAndGet() < 0) {
                    foregroundActivityCount.set(0);
                }
                PromoSDK.onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityReferences--;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity.getClass().getName().equals(AppUtils.getUnityActivityName())) {
                    // 销毁原生广告和banner广告
                    XlabHelper.hideBannerAd();
                    XlabHelper.hideNativeAd();
                }
            }
        });
    }

    /**
     * Also true before any activity has started.
     */
    public static boolean isInBackground() {
        return activityReferences == 0;
    }

    /**
     * Null before the first resume, or once the referenced activity has been garbage-collected.
     */
    public static Activity getCurrentActivity() {
        if (currActivity != null) {
            return currActivity.get();
        }
        return null;
    }
}
