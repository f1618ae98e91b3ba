/*
 * With kaiping_key set, agreeing to privacy and granting permissions puts a splash ad in the
 * launcher's first ad container, filling it. The launcher then waits on the splash and starts
 * nothing even after 5 s. Only a tap on the ad opens Unity and finishes the launcher.
 */
package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.gallavik.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void kaipingKeyShowsTheSplashAndItsCloseOpensUnity() {
        SPUtils.put("kaiping_key", true);
        LauncherActivity launcher = AppRun.startLauncher();
        AppRun.tap(AppRun.privacyDialog(), R.id.btn_right);
        AppRun.answerPermissions(launcher, true);

        ViewGroup splash = AppRun.adContainer(launcher, 0);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().height);
        assertEquals(1, splash.getChildCount());
        // Without a tap the launcher must not move on, however long it waits.
        AppRun.wait(5);
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        assertFalse(launcher.isFinishing());

        AppRun.tapAd(splash);
        AppRun.openUnity(launcher);
        assertTrue(launcher.isFinishing());
    }

}
