/*
 * Stand-in for the Mimo ads SDK (an ad service, not rebuilt here): loads succeed on the main
 * thread and a shown ad is a plain solid view with the word "Ad" that closes when tapped.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class MimoSdk {

    public static void init(Context context) {
    }

    static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The solid "Ad" view every stand-in ad shows; the tap closes the ad.
     */
    static TextView adView(Context context, int color, Runnable onTap) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24f);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        view.setBackgroundColor(color);
        view.setOnClickListener(v -> onTap.run());
        return view;
    }

}
