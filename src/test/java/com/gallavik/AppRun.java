package com.gallavik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Plays Android and the user through the launch: the launcher from the manifest, the privacy
 * dialog, the permission answer and the Unity activity that the launcher starts.
 */
final class AppRun {

    /**
     * Android's permission request intent carries the names under this extra.
     */
    static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /**
     * Static so openUnity can end the launcher that startLauncher built; one launch per test.
     */
    private static ActivityController<LauncherActivity> launcher;

    static LauncherActivity startLauncher() {
        // The same intent the home screen sends, so the launcher starts as from a tap.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.gallavik");
        // setup runs create, start and resume; idle then runs the posted steps, such as showing
        // the dialog.
        launcher = Robolectric.buildActivity(LauncherActivity.class, main).setup();
        idle();
        return launcher.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper's clock and runs whatever falls due, such as the launcher's 2 s delay.
     */
    static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static Dialog privacyDialog() {
        // Assumes the privacy dialog is the last one shown.
        return ShadowDialog.getLatestDialog();
    }

    static void tap(Dialog dialog, int buttonId) {
        dialog.findViewById(buttonId).performClick();
        idle();
    }

    /**
     * Answers the pending permission request for all its permissions and returns their names.
     */
    static String[] answerPermissions(Activity launcher, boolean granted) {
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        // The request is also queued as a plain start; dropping it leaves openUnity's next read as
        // the Unity intent.
        shadowOf(launcher).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.intent.getAction());
        String[] names = request.intent.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[names.length];
        // Every permission gets the same answer; mixed results are not covered.
        java.util.Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PERMISSION_NAMES, names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        idle();
        return names;
    }

    /**
     * Starts the activity that the launcher asked for and ends the finished launcher, as Android
     * would.
     */
    static ActivityController<UnityPlayerActivity> openUnity(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), intent.getComponent().getClassName());
        // Android's order: the old activity pauses before the new one resumes, and it stops and is
        // destroyed only after that.
        launcher.pause();
        ActivityController<UnityPlayerActivity> unity = Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup();
        launcher.stop().destroy();
        idle();
        return unity;
    }

    /**
     * The ad containers added over the activity's content, in the order they were added.
     */
    static ViewGroup adContainer(Activity activity, int index) {
        // Counts start at 0 in the tests, so the content view's only children are ad containers.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
    }

    static int adContainerCount(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount();
    }

    /**
     * The user's tap on the "Ad" view in a container or a dialog, which closes it.
     */
    static void tapAd(ViewGroup parent) {
        // Child 0 is the ad view.
        parent.getChildAt(0).performClick();
        idle();
    }

    /**
     * First launch from the start to the Unity activity: agree, grant, wait the 2 s.
     */
    static ActivityController<UnityPlayerActivity> launchToUnity() {
        LauncherActivity launcher = startLauncher();
        tap(privacyDialog(), R.id.btn_right);
        answerPermissions(launcher, true);
        // Exactly the launcher's delay before it starts Unity.
        wait(2);
        return openUnity(launcher);
    }

}
