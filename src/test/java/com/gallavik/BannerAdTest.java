package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.ad.BannerAdHelper;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ScreenUtils;
import com.gallavik.utils.SizeUtils;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w900dp-h400dp-land")
public class BannerAdTest {

    @Test
    public void showOnUnityOnlyThenCloseCoolsDownAndReloads() {
        LauncherActivity launcher = AppRun.startLauncher();
        AppRun.tap(AppRun.privacyDialog(), R.id.btn_right);
        AppRun.answerPermissions(launcher, true);
        // preloaded, but the launcher is not the Unity activity
        assertTrue(BannerAdHelper.isAdLoaded());
        // Shows only on the Unity activity, so this call adds nothing to the launcher.
        BannerAdHelper.showAd(Gravity.TOP | Gravity.START);
        assertEquals(0, AppRun.adContainerCount(launcher));

        // Waits out the 2 s before the launcher starts Unity.
        AppRun.wait(2);
        UnityPlayerActivity unity = AppRun.openUnity(launcher).get();
        BannerAdHelper.showAd(Gravity.TOP | Gravity.START);
        ViewGroup container = AppRun.adContainer(unity, 0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(SizeUtils.dp2px(320f), params.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
        assertEquals(Gravity.TOP | Gravity.START, params.gravity);
        // START gravity uses the left margin: at density 1, 900 / 2 - 320 = 130 px.
        assertEquals(ScreenUtils.getAppScreenWidth(unity) / 2 - SizeUtils.dp2px(320f), params.leftMargin);
        // The container holds just the ad view.
        assertEquals(1, container.getChildCount());

        // the user closes it: stored, counted, removed, reloaded
        AppRun.tapAd(container);
        assertEquals(0, AppRun.adContainerCount(unity));
        // The count is per slot; slot 2 uses banner2_close_count.
        assertEquals(1, SPUtils.getInt("banner_close_count", 0));
        assertTrue(SPUtils.getLong("BANNER_SHOW_TIME", 0L) > 0);
        assertTrue(BannerAdHelper.isAdLoaded());

        // within 30 s of the close nothing is shown
        BannerAdHelper.showAd(Gravity.TOP | Gravity.START);
        assertEquals(0, AppRun.adContainerCount(unity));
        // the stored close time is read against the wall clock, which the looper does not move
        SPUtils.put("BANNER_SHOW_TIME", System.currentTimeMillis() - 31_000L);
        // 31 s ago is past the 30 s cooldown.
        BannerAdHelper.showAd(Gravity.TOP | Gravity.START);
        assertEquals(1, AppRun.adContainerCount(unity));

        // hideAd removes it; the reload is not done yet, so the next call shows nothing
        BannerAdHelper.hideAd();
        assertEquals(0, AppRun.adContainerCount(unity));
        BannerAdHelper.showAd(Gravity.BOTTOM);
        assertEquals(0, AppRun.adContainerCount(unity));
        // Lets the posted reload finish.
        AppRun.idle();
        BannerAdHelper.showAd(Gravity.BOTTOM);
        assertEquals(1, AppRun.adContainerCount(unity));
    }

}
