package com.gallavik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.gallavik.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SecondLaunchTest {

    @Test
    public void noDialogAskLocationTooAndGoOnWhenDenied() {
        SPUtils.put("agreePrivacyAgreement", true);
        SPUtils.put("first_launch", false);
        LauncherActivity launcher = AppRun.startLauncher();
        assertNull(ShadowDialog.getLatestDialog());

        String[] asked = AppRun.answerPermissions(launcher, false);
        assertArrayEquals(new String[]{"android.permission.READ_PHONE_STATE",
                "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE"}, asked);
        assertEquals(1, ShadowLog.getLogsForTag("Xlab").stream()
                .filter(log -> log.msg.equals("onRequestPermissionsResult")).count());
        AppRun.wait(2);
        AppRun.openUnity(launcher);
    }

}
