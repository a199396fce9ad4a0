/*
 * Looks up one name in a private SharedPreferences file and maps its JSON text onto the requested
 * class with Gson, returning null instead of throwing.
 */
package com.bytedance.ttgame.tob.common.host.framework.cache;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Reads the server settings that the SDK keeps cached, one JSON entry per name.
 */
public class SettingsJsonParser {
    /** Where the cached settings are kept: one entry per name, its JSON as text. */
    public static final String CACHE_NAME = "gsdk_settings_cache";

    /** The cached entry of that name parsed with Gson, or null when there is none or it is broken. */
    public static <T> T parse(Class<T> type, String name) {
        // Needs the app context from GBCommonSDK.init; getAppContext returns null before init.
        String json = GBCommonSDK.getAppContext()
                .getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).getString(name, null);
        if (json == null) {
            return null;
        }
        try {
            // JsonParseException also covers Gson's syntax errors, so malformed text ends in the
            // null branch below.
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            ALogger.e("SettingsJsonParser", "bad settings " + name, e);
            return null;
        }
    }
}
