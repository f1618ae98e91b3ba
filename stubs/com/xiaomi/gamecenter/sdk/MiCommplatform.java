/*
 * Stand-in for the Xiaomi game SDK (a sign-in and game-centre service, not rebuilt here): Init
 * answers finishInitProcess; miAppExit shows a plain dialog whose exit button answers 10001 and
 * whose cancel button answers 10003.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.Collections;

public class MiCommplatform {

    public static final int EXIT_CONFIRM = 10001;
    public static final int EXIT_CANCEL = 10003;

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.finishInitProcess(Collections.emptyList(), 0));
    }

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Activity activity) {
    }

    public void miAppExit(Activity activity, OnExitListener listener) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setCancelable(false)
                .setPositiveButton("Exit", (dialog, which) -> listener.onExit(EXIT_CONFIRM))
                .setNegativeButton("Cancel", (dialog, which) -> listener.onExit(EXIT_CANCEL))
                .show();
    }

}
