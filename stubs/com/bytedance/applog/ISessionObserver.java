/*
 * Stand-in for the AppLog analytics SDK (not served by any registry); see AppLog.java.
 */
package com.bytedance.applog;

/** Told when AppLog starts a session. */
public interface ISessionObserver {
    void onSessionStart(String sessionId);
}
