/*
 * Checks that tapping the privacy dialog's left button finishes the launcher, stores neither the
 * agreement nor the end of first launch, and starts no permission request.
 */
package com.gallavik;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.gallavik.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisagreeTest {

    @Test
    public void disagreeFinishesTheLauncherAndStoresNothing() {
        LauncherActivity launcher = AppRun.startLauncher();
        AppRun.tap(AppRun.privacyDialog(), R.id.btn_left);
        assertTrue(launcher.isFinishing());
        assertFalse(SPUtils.getBoolean("agreePrivacyAgreement", false));
        // first_launch is read with a default of true, so this passes only if nothing wrote false.
        assertTrue(SPUtils.getBoolean("first_launch", true));
        assertNull(shadowOf(launcher).getNextStartedActivityForResult());
    }

}
