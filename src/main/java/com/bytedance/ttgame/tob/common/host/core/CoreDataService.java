/*
 * Answers config questions straight from the JSONObject it was given, reading it on every call,
 * and forwards each log to whichever AppLogDelegate is registered at that moment.
 */
package com.bytedance.ttgame.tob.common.host.core;

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.AppLogDelegate;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

import org.json.JSONObject;

/**
 * ICoreDataService over the SDK config read at init; events go out through the AppLogDelegate.
 */
public class CoreDataService implements ICoreDataService {
    private final JSONObject config;

    public CoreDataService(JSONObject config) {
        this.config = config;
    }

    @Override
    public int getUnionMode() {
        // A missing key never throws: union_mode reads as 0, is_running_cloud as false, and the
        // string keys as optString's default.
        return config.optInt("union_mode");
    }

    @Override
    public String getOsdkType() {
        return config.optString("osdk_type");
    }

    @Override
    public boolean isRunningCloud() {
        return config.optBoolean("is_running_cloud");
    }

    @Override
    public String getOpenPlatformUrl() {
        return config.optString("open_platform_url");
    }

    @Override
    public void sendLog(String event, JSONObject params) {
        // Needs AppLogDelegate to be registered, which GBCommonSDK.init does alongside this
        // service.
        ServiceManager.getService(AppLogDelegate.class).onEventV3(event, params);
    }
}
