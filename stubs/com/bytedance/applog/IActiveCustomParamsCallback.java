/*
 * Stand-in for the AppLog analytics SDK (not served by any registry); see AppLog.java.
 */
package com.bytedance.applog;

import java.util.Map;

/** Params that the app adds to the activation request; read at init. */
public interface IActiveCustomParamsCallback {
    Map<String, String> getParams();
}
