/*
 * Stand-in for the AppLog analytics SDK's play and coin events (not served by any registry): each
 * call is recorded through AppLog as one event, its arguments and otherParams as params.
 */
package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

import java.util.HashMap;

public class WhalerGameHelper {
    public enum Result {
        UNCOMPLETED, SUCCESS, FAIL
    }

    public static void levelUp(int lev, int getExp, String method, int aflev, HashMap<String, Object> otherParams) {
        AppLog.onEvent("levelup", otherParams, "lev", lev, "get_exp", getExp, "method", method, "aflev", aflev);
    }

    public static void startPlay(String ectypeName, HashMap<String, Object> otherParams) {
        AppLog.onEvent("start_play", otherParams, "ectype_name", ectypeName);
    }

    public static void endPlay(String ectypeName, Result result, int duration, HashMap<String, Object> otherParams) {
        AppLog.onEvent("end_play", otherParams, "ectype_name", ectypeName, "result", result.name(),
                "duration", duration);
    }

    public static void getCoins(String coinType, String method, int coinNum, HashMap<String, Object> otherParams) {
        AppLog.onEvent("get_coins", otherParams, "coin_type", coinType, "method", method, "coin_num", coinNum);
    }

    public static void costCoins(String coinType, String method, int coinNum, HashMap<String, Object> otherParams) {
        AppLog.onEvent("cost_coins", otherParams, "coin_type", coinType, "method", method, "coin_num", coinNum);
    }
}
