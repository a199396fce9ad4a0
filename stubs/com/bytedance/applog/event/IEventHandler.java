/*
 * Stand-in for the AppLog analytics SDK (not served by any registry); see AppLog.java.
 */
package com.bytedance.applog.event;

import org.json.JSONObject;

/** Handed every event that AppLog records, in order. */
public interface IEventHandler {
    void onEvent(String event, JSONObject params);
}
