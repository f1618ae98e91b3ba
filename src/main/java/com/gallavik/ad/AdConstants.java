/*
 * Timing and limit values read by the ad helpers; the intervals are in seconds and are multiplied
 * by 1000 to compare with millisecond timestamps.
 */
package com.gallavik.ad;

import android.view.ViewGroup;

public class AdConstants {

    public static final int BANNER_HEIGHT = ViewGroup.LayoutParams.WRAP_CONTENT;
    // seconds
    public static final int BANNER_SHOW_AFTER_CLOSE_INTERVAL = 30;
    public static final int BANNER_DO_NOT_SHOW_AFTER_CLOSE_COUNT = Integer.MAX_VALUE;
    public static final int ITL_SHOW_AFTER_LAUNCH_INTERVAL = 0;
    public static final int LOCAL_ITL_INTERVAL = 30;
    public static final int LOCAL_NTV_INTERVAL = 30;

}
