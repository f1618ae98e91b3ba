/*
 * Converts dp to pixels using the system density, rounding positive results to the nearest pixel.
 */
package com.gallavik.utils;

import android.content.res.Resources;

public class SizeUtils {

    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

}
