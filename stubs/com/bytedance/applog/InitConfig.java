/*
 * Stand-in for the AppLog analytics SDK (not served by any registry); see AppLog.java.
 */
package com.bytedance.applog;

/** What AppLog is started with: the app id and the channel. */
public class InitConfig {
    private final String aid;
    private final String channel;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }
}
