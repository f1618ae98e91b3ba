/*
 * Starts the ad SDK at most once per process; the ad wrappers refuse to load until isInit is true.
 */
package com.gallavik.ad;

import android.content.Context;

import com.miui.zeus.mimo.sdk.MimoSdk;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdSDK {

    private static final AtomicBoolean init = new AtomicBoolean();

    public static boolean isInit() {
        return init.get();
    }

    public static void init(Context context) {
        // getAndSet lets only the first of several repeated or concurrent calls reach the SDK
        // init.
        if (init.getAndSet(true)) return;
        MimoSdk.init(context);
    }

}
