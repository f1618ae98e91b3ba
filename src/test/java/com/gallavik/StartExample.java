/*
 * Walks the whole app once under Robolectric and prints each step: launcher, privacy dialog, agree
 * tap, permission grant, and the Unity activity 2 s later. It then shows two banners, shows an
 * interstitial and taps it away, and confirms the exit dialog, whose confirm kills the process. It
 * asserts nothing; the printed lines are its result.
 */
package com.gallavik;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallavik.ad.BannerAdHelper;
import com.gallavik.ad.BannerAdHelper2;
import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.promo.PromoSDK;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The README's start: runs the app in Robolectric as Android, the user and the game's scripts
 * would, and prints each step. The plain test run leaves it out (its name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        LauncherActivity launcher = AppRun.startLauncher();
        System.out.println("launcher started: " + launcher.getClass().getName());
        Dialog privacy = AppRun.privacyDialog();
        System.out.println("privacy dialog: " + ((TextView) privacy.findViewById(R.id.tv_title)).getText());
        AppRun.tap(privacy, R.id.btn_right);
        System.out.println("agree tapped");
        String[] asked = AppRun.answerPermissions(launcher, true);
        System.out.println("permissions asked and granted: " + String.join(", ", asked));
        AppRun.wait(2);
        // openUnity hands back the started Unity activity; the banner containers printed below are
        // counted on this activity.
        UnityPlayerActivity unity = AppRun.openUnity(launcher).get();
        System.out.println("2 s later the Unity activity opened: " + unity.getClass().getName()
                + "; launcher finishing: " + launcher.isFinishing());

        // The Gravity flags choose the banner's corner: top-start here and bottom-end for the
        // second helper. The count printed after each call shows how many ad containers the
        // activity then holds.
        BannerAdHelper.showAd(Gravity.TOP | Gravity.START);
        System.out.println("BannerAdHelper.showAd: ad containers on the Unity activity: " + AppRun.adContainerCount(unity));
        BannerAdHelper2.showAd(Gravity.BOTTOM | Gravity.END);
        System.out.println("BannerAdHelper2.showAd: ad containers on the Unity activity: " + AppRun.adContainerCount(unity));
        // true asks for an interval show, which appears on a first call as InterstitialTest also
        // expects.
        InterstitialAdHelper.showAd(true);
        Dialog interstitial = ShadowDialog.getLatestDialog();
        System.out.println("InterstitialAdHelper.showAd(true): interstitial showing: " + interstitial.isShowing());
        AppRun.tapAd((ViewGroup) interstitial.findViewById(android.R.id.content));
        System.out.println("interstitial tapped: showing: " + interstitial.isShowing());

        PromoSDK.appExit(unity);
        // The exit dialog is taken as the latest AlertDialog, and its positive button is the one
        // that confirms exit.
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("PromoSDK.appExit: exit dialog showing: " + exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AppRun.idle runs before the check so that any work the click queued has run before the
        // kill is read.
        AppRun.idle();
        System.out.println("exit confirmed: process killed: " + ShadowProcess.wasKilled(Process.myPid()));
    }

}
