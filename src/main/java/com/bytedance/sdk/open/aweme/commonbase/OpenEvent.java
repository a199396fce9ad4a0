/*
 * Builds an event from a name and JSON key-value pairs, then hands it to ICoreDataService.sendLog
 * on flush. The Builder owns one JSONObject that build passes on without copying, so a kv call
 * made after build also changes the built event.
 */
package com.bytedance.sdk.open.aweme.commonbase;

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One event of the open SDK, sent through the SDK's event log.
 */
public class OpenEvent {
    private final String name;
    private final JSONObject params;

    private OpenEvent(String name, JSONObject params) {
        this.name = name;
        this.params = params;
    }

    public void flush() {
        // Looks the service up at each call; before GBCommonSDK.init has registered it, getService
        // returns null and this call throws.
        ServiceManager.getService(ICoreDataService.class).sendLog(name, params);
    }

    public static class Builder {
        private final String name;
        private final JSONObject params = new JSONObject();

        public Builder(String name) {
            this.name = name;
        }

        public Builder kv(String key, Object value) {
            try {
                params.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(key, e);
            }
            return this;
        }

        public OpenEvent build() {
            return new OpenEvent(name, params);
        }
    }
}
