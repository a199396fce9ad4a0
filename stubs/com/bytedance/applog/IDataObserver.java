/*
 * Stand-in for the AppLog analytics SDK (not served by any registry); see AppLog.java.
 */
package com.bytedance.applog;

/** Told of the device ids once AppLog has them. */
public interface IDataObserver {
    void onIdLoaded(String did, String iid, String ssid);
}
