/*
 * Checks PromoSDK.appExit on a Unity activity. It shows an alert dialog whose positive button
 * kills the process and whose negative button leaves it running, as Robolectric's process shadow
 * records.
 */
package com.gallavik;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;

import com.gallavik.promo.PromoSDK;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    private static void exitAnswering(int button) {
        // A bare Unity activity is enough; no launch flow runs before the exit is asked for.
        PromoSDK.appExit(Robolectric.buildActivity(UnityPlayerActivity.class).setup().get());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        AppRun.idle();
    }

    @Test
    public void confirmKillsTheProcess() {
        exitAnswering(DialogInterface.BUTTON_POSITIVE);
        // ShadowProcess records the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void cancelLeavesItRunning() {
        exitAnswering(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

}
