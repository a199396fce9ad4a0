/*
 * Static helpers that send JSON text to the fixed SDKManager Unity object and write info logs
 * under one tag.
 */
package com.calveno.survivorio.bytedance.gamecenter;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Messages to the game's Unity scripts.
 */
public class GameUtils {
    /** The Unity game object that receives the SDK's messages. */
    public static final String UNITY_GAME_OBJECT = "SDKManager";
    private static final String TAG = "GameUtils";

    /**
     * Sends method one JSON object: "result", then each key/value pair of keyValues in turn.
     */
    public static void SendToUnityJsonMessage(String method, String result, String... keyValues) {
        JSONObject message = new JSONObject();
        try {
            message.put("result", result);
            // Walks the array in pairs, so a trailing key without a value is dropped:
            // ("a","1","b") sends result plus a=1 only.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                message.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // A JSON error is only logged; the message is still sent with the fields that were put
            // before the failure.
            Log.e(TAG, "SendToUnityJsonMessage " + method, e);
        }
        UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, method, message.toString());
    }

    public static void Log(String msg) {
        Log.i(TAG, msg);
    }
}
