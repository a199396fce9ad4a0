/*
 * Resolves a resource id by name and type in the app's own package at run time, returning 0 when
 * nothing matches; it needs the app context from init.
 */
package com.bytedance.ttgame.tob.framework.dynamic_r;

import android.content.Context;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;

/**
 * Resource ids looked up by name in the app's own resources, as a plug-in must.
 */
public class DynamicR {
    public static int getResId(String name, String type) {
        Context context = GBCommonSDK.getAppContext();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
