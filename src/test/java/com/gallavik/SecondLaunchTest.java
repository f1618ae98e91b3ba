/*
 * On a second launch, with privacy already agreed and first_launch false, the launcher shows no
 * dialog. It asks for phone state, location and storage in one request and still opens the Unity
 * activity when all are denied. It also checks that PermissionUtils.request reports false when the
 * system answers with empty permission and result arrays.
 */
package com.gallavik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gallavik.utils.PermissionUtils;
import com.gallavik.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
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
        // The denied answer must reach onRequestPermissionsResult exactly once, counted by its
        // Xlab log line.
        assertEquals(1, ShadowLog.getLogsForTag("Xlab").stream()
                .filter(log -> log.msg.equals("onRequestPermissionsResult")).count());

        // a request that the system interrupts answers with empty arrays: not granted
        Boolean[] granted = new Boolean[1];
        // The one-element array lets the lambda store the callback's answer; if the callback never
        // runs it stays null, and the FALSE check below fails.
        PermissionUtils.request(launcher, new String[]{"android.permission.CAMERA"}, result -> granted[0] = result);
        AppRun.idle();
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).getNextStartedActivity();
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent()
                .putExtra(AppRun.PERMISSION_NAMES, new String[0])
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[0]));
        AppRun.idle();
        assertEquals(Boolean.FALSE, granted[0]);
        // After 2 s the launcher opens the Unity activity even though every permission was denied.
        AppRun.wait(2);
        AppRun.openUnity(launcher);
    }

}
