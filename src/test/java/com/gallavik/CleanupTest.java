/*
 * Checks that destroying the Unity activity takes both banner containers off it and marks the app
 * as in background. It then checks that a newly created Unity activity can show both slots again.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;

import com.gallavik.ad.BannerAdHelper;
import com.gallavik.ad.BannerAdHelper2;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CleanupTest {

    @Test
    public void destroyingUnityRemovesBothSlotsForTheNextUnity() {
        ActivityController<UnityPlayerActivity> controller = AppRun.launchToUnity();
        UnityPlayerActivity unity = controller.get();
        // The tracker follows activity lifecycles, so after launch it holds the Unity activity and
        // reports the app in the foreground.
        assertSame(unity, ActivityLifecycleTracker.getCurrentActivity());
        assertFalse(ActivityLifecycleTracker.isInBackground());
        BannerAdHelper.showAd(Gravity.TOP);
        BannerAdHelper2.showAd(Gravity.BOTTOM);
        assertEquals(2, AppRun.adContainerCount(unity));

        controller.pause().stop().destroy();
        AppRun.idle();
        // The containers are removed from the destroyed activity's content view, not just hidden.
        assertEquals(0, AppRun.adContainerCount(unity));
        assertTrue(ActivityLifecycleTracker.isInBackground());

        // A fresh Unity activity, started directly without the launcher flow, must still receive
        // both containers.
        UnityPlayerActivity next = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        AppRun.idle();
        BannerAdHelper.showAd(Gravity.TOP);
        BannerAdHelper2.showAd(Gravity.BOTTOM);
        assertEquals(2, AppRun.adContainerCount(next));
    }

}
