package com.gallavik;

import android.app.Activity;

/**
 * Launcher screen; ActivityTracker runs the privacy, permission, SDK and splash steps from its
 * lifecycle callbacks.
 */
public class LauncherActivity extends Activity {
}
