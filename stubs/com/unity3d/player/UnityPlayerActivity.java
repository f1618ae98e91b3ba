/*
 * Stand-in for Unity's player activity (the engine, not rebuilt here): a plain activity that the
 * manifest declares as the Unity activity.
 */
package com.unity3d.player;

import android.app.Activity;

/**
 * A plain activity here. Unity's own creates and runs the engine player.
 */
public class UnityPlayerActivity extends Activity {
}
