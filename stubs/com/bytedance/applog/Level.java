/*
 * Stand-in for the AppLog analytics SDK (not served by any registry); see AppLog.java.
 */
package com.bytedance.applog;

/** How many common params a url or a params map gets: L0 all of them, L1 only the ids. */
public enum Level {
    L0, L1
}
