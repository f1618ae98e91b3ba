package com.gallavik.utils;

import android.content.Context;

public class ScreenUtils {

    /**
     * The app's window width in px.
     */
    public static int getAppScreenWidth(Context context) {
        // Read from the context's resources, so it follows the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

}
