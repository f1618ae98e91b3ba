/*
 * Runs the app to the Unity activity on a 900 by 400 dp landscape screen and checks the second
 * banner slot. It covers the slot's size, gravity and right margin, and that closing it stores its
 * own close count and time without blocking the first slot.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.ad.BannerAdHelper;
import com.gallavik.ad.BannerAdHelper2;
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
public class BannerAd2Test {

    @Test
    public void secondSlotShowsWithRightMarginAndItsCloseDoesNotHoldTheFirst() {
        UnityPlayerActivity unity = AppRun.launchToUnity().get();
        BannerAdHelper2.showAd(Gravity.BOTTOM | Gravity.END);
        ViewGroup container = AppRun.adContainer(unity, 0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(SizeUtils.dp2px(320f), params.width);
        assertEquals(Gravity.BOTTOM | Gravity.END, params.gravity);
        // The margin is half the window width less the 320 dp banner. At 900 dp wide that is 450 −
        // 320 = 130 dp, in pixels.
        assertEquals(ScreenUtils.getAppScreenWidth(unity) / 2 - SizeUtils.dp2px(320f), params.rightMargin);

        AppRun.tapAd(container);
        assertEquals(0, AppRun.adContainerCount(unity));
        assertEquals(1, SPUtils.getInt("banner2_close_count", 0));
        assertTrue(SPUtils.getLong("BANNER2_SHOW_TIME", 0L) > 0);
        assertTrue(BannerAdHelper2.isAdLoaded());
        // Right after a close the second slot shows nothing, even though its reload has finished.
        BannerAdHelper2.showAd(Gravity.BOTTOM | Gravity.END);
        assertEquals(0, AppRun.adContainerCount(unity));

        // slot 1 is not held back by slot 2's close
        BannerAdHelper.showAd(Gravity.TOP);
        assertEquals(1, AppRun.adContainerCount(unity));
        // Slot 1's close count is still zero, so the two slots keep separate keys.
        assertEquals(0, SPUtils.getInt("banner_close_count", 0));
    }

}
