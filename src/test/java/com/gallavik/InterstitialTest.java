/*
 * Runs the app to the Unity activity and checks the interstitial's show rules. A second show while
 * one is open does nothing, and closing it stores ITL_SHOW_TIME. Within the cooldown an interval
 * show is held back, while a forced one still shows and leaves that time alone. A stored time
 * older than ITL_CD lets an interval show through.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {

    /**
     * Closes an interstitial as a user would, by tapping the ad inside the dialog's content frame.
     */
    private static void close(Dialog ad) {
        AppRun.tapAd((ViewGroup) ad.findViewById(android.R.id.content));
    }

    @Test
    public void showOnceThenIntervalHoldsOnlyIntervalShows() {
        AppRun.launchToUnity();
        // The dialog from before the show is kept so the check below can tell a newly shown dialog
        // from one left over.
        Dialog before = ShadowDialog.getLatestDialog();
        InterstitialAdHelper.showAd(true);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotSame(before, ad);
        assertTrue(ad.isShowing());

        // while it shows, a second call does nothing
        InterstitialAdHelper.showAd(true);
        assertSame(ad, ShadowDialog.getLatestDialog());

        close(ad);
        assertFalse(ad.isShowing());
        long shownAt = SPUtils.getLong("ITL_SHOW_TIME", 0L);
        assertTrue(shownAt > 0);
        assertTrue(InterstitialAdHelper.isAdLoaded());

        // within ITL_CD an interval show is held back, a forced one is not and stores no time
        InterstitialAdHelper.showAd(true);
        assertSame(ad, ShadowDialog.getLatestDialog());
        InterstitialAdHelper.showAd(false);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertNotSame(ad, forced);
        close(forced);
        assertEquals(shownAt, SPUtils.getLong("ITL_SHOW_TIME", 0L));

        // ITL_CD from the remote config sets the interval
        SPUtils.put("ITL_CD", 5);
        // Worked case: ITL_CD is 5 and the last show was 6,000 ms ago, so 6 s have passed against
        // a 5 s interval and this interval show goes through.
        SPUtils.put("ITL_SHOW_TIME", System.currentTimeMillis() - 6_000L);
        InterstitialAdHelper.showAd(true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

}
