/*
 * Forwards each call to android.util.Log at the matching level with the same tag, message and
 * throwable, and adds nothing of its own.
 */
package com.bytedance.ttgame.tob.common.host.framework.alog;

import android.util.Log;

/**
 * The SDK's log.
 */
public class ALogger {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * The throwable form lets Log append the stack trace.
     */
    public static void e(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        Log.w(tag, msg, throwable);
    }
}
