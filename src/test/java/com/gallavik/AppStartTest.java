/*
 * Robolectric checks of process start and of static queries that need no launch flow. They cover
 * that Xlab stores the application context and launch time, that AppUtils reads activity names,
 * orientation and metadata from the manifest, and that an ad load fails before AdSDK starts and
 * succeeds after it.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;

import com.gallavik.ad.AdLoadListener;
import com.gallavik.ad.AdSDK;
import com.gallavik.ad.FullscreenVideoAd;
import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.SPUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartKeepsContextAndLaunchTime() {
        assertSame(RuntimeEnvironment.getApplication(), Xlab.getContext());
        long launch = SPUtils.getLong("app_launch", 0L);
        // The launch time comes from Xlab.onCreate, which Robolectric runs before each test, so it
        // lies between zero and now.
        assertTrue(launch > 0 && launch <= System.currentTimeMillis());
    }

    @Test
    public void appQueriesReadTheManifest() {
        assertEquals(LauncherActivity.class.getName(), AppUtils.getLauncherActivityName());
        assertEquals(UnityPlayerActivity.class.getName(), AppUtils.getUnityActivityName());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, AppUtils.getUnityActivityScreenOrientation());
        // Neither class name carries the unityplayer.UnityActivity metadata entry.
        assertFalse(AppUtils.metadataContainsKey(Xlab.class.getName(), "unityplayer.UnityActivity"));
        assertFalse(AppUtils.metadataContainsKey(LauncherActivity.class.getName(), "unityplayer.UnityActivity"));
        assertEquals(1, AppUtils.getAppVersionCode());
        assertTrue(AppUtils.getFirstInstallTime(Xlab.getContext()) >= 0);
        assertFalse(AppUtils.isAppDebug(Xlab.getContext()));
        // An empty or unknown package name also reports non-debug rather than failing.
        assertFalse(AppUtils.isAppDebug(Xlab.getContext(), ""));
        assertFalse(AppUtils.isAppDebug(Xlab.getContext(), "com.example.absent"));
    }

    @Test
    public void adLoadBeforeSdkStartFailsAndLeavesTheSlotFreeToLoad() {
        String[] error = new String[1];
        // With the SDK not started, the error reaches the listener synchronously, which is why it
        // is checked right after the call.
        new FullscreenVideoAd().loadAd(null, "id", new AdLoadListener() {
            @Override
            public void onLoaded() {
            }

            @Override
            public void onError(String errorMessage) {
                error[0] = errorMessage;
            }

            @Override
            public void onTimeout() {
            }
        });
        assertEquals("AdSDK has not benn init.", error[0]);

        // The failed load must leave the slot free: after AdSDK.init, the same helper loads again
        // and reports loaded once the looper idles.
        InterstitialAdHelper.loadAd();
        AppRun.idle();
        assertFalse(InterstitialAdHelper.isAdLoaded());
        AdSDK.init(Xlab.getContext());
        InterstitialAdHelper.loadAd();
        AppRun.idle();
        assertTrue(InterstitialAdHelper.isAdLoaded());
    }

}
