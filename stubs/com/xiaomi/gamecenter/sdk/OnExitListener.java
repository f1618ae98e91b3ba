/*
 * Stand-in for the Xiaomi game SDK's exit callback (a sign-in and game-centre service, not rebuilt).
 */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListener {

    void onExit(int code);
}
