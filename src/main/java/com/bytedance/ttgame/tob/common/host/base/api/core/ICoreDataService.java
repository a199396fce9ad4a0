/*
 * Gives other parts the SDK config's values and sends named events with JSON params to the
 * analytics log.
 */
package com.bytedance.ttgame.tob.common.host.base.api.core;

import org.json.JSONObject;

/**
 * What the SDK config says, and the SDK's own event log.
 */
public interface ICoreDataService {
    int getUnionMode();

    String getOsdkType();

    boolean isRunningCloud();

    /** The open platform server's base URL. */
    String getOpenPlatformUrl();

    void sendLog(String event, JSONObject params);
}
