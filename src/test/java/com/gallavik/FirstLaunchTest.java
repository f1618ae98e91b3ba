/*
 * Walks a first launch from start to end. The launcher shows an uncancellable privacy dialog with
 * four linked agreements, and a link opens its page. Agreeing stores the choice, and the
 * permission request names phone state and storage. Once both are granted, the ad and Umeng SDKs
 * start and all three ad slots preload. Two seconds later the launcher starts the Unity activity
 * and is finishing.
 */
package com.gallavik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.gallavik.ad.AdSDK;
import com.gallavik.ad.BannerAdHelper;
import com.gallavik.ad.BannerAdHelper2;
import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.SPUtils;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    @Test
    public void agreeAskPermissionsStartSdksAndOpenUnity() {
        // The tracker reports background until an activity starts, so this check must come before
        // startLauncher.
        assertTrue(ActivityLifecycleTracker.isInBackground());
        LauncherActivity launcher = AppRun.startLauncher();
        assertFalse(ActivityLifecycleTracker.isInBackground());

        // the uncancellable privacy dialog with its four links
        Dialog dialog = AppRun.privacyDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(launcher.getString(R.string.privacy_agreement_title), ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_content)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Only the first and fourth spans' texts are checked; the second is tapped below.
        assertEquals(4, links.length);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        assertEquals("《应用权限说明》", text.subSequence(text.getSpanStart(links[3]), text.getSpanEnd(links[3])).toString());

        // a tap on a link opens its page
        links[1].onClick(dialog.findViewById(R.id.tv_content));
        Intent page = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().endsWith("隐私政策.html"));

        AppRun.tap(dialog, R.id.btn_right);
        assertFalse(dialog.isShowing());
        // The agreement is stored as soon as the right button is tapped, before any permission
        // answer.
        assertTrue(SPUtils.getBoolean("agreePrivacyAgreement", false));

        // the first launch does not ask for location
        String[] asked = AppRun.answerPermissions(launcher, true);
        // Both permissions are granted together, and the names must match in the order requested.
        assertArrayEquals(new String[]{"android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE"}, asked);

        // the SDKs are started
        assertTrue(AdSDK.isInit());
        // UMConfigure.isInit is Umeng's own flag, so this checks that the SDK itself started, not
        // just an app setting.
        assertTrue(UMConfigure.isInit);
        // the ads are loaded ahead
        assertTrue(InterstitialAdHelper.isAdLoaded());
        assertTrue(BannerAdHelper.isAdLoaded());
        assertTrue(BannerAdHelper2.isAdLoaded());

        // kaiping_key unset, so the Unity activity opens after 2 s
        AppRun.wait(1);
        // One second in, no activity has been started yet; peek leaves the queue intact for
        // openUnity to read.
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        AppRun.wait(1);
        assertNotNull(AppRun.openUnity(launcher).get());
        assertTrue(launcher.isFinishing());
    }

}
