package com.gallavik.utils;

import android.app.Activity;

/**
 * Static entry for runtime permission requests; it holds no state.
 */
public class PermissionUtils {

    /**
     * Asks through a headless XlabFragment added to the activity; the callback gets the result.
     */
    public static void request(Activity activity, String[] permissions, XlabFragment.RequestPermissionsCallback callback) {
        XlabFragment.newInstance().request(activity, permissions, callback);
    }

}
