/*
 * Stand-in for the Unity engine's game activity (the host program): the app's launcher activity,
 * which the game runs in.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
