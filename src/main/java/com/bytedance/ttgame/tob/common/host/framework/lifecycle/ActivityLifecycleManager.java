/*
 * One shared instance listens to the application's activity callbacks and keeps the last resumed
 * activity as the top one. register both subscribes and seeds the top activity, because an
 * activity that is already resumed when registration happens sends no further resume.
 */
package com.bytedance.ttgame.tob.common.host.framework.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the app's activities, so that the SDK knows which one is on top.
 */
public class ActivityLifecycleManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();
    private Application registeredWith;
    private Activity topActivity;

    public static ActivityLifecycleManager getInstance() {
        return INSTANCE;
    }

    /** Registers with the app once; current is the activity on top now. */
    public synchronized void register(Application application, Activity current) {
        // Compares by identity, so repeated init calls with the same application subscribe only
        // once.
        if (registeredWith != application) {
            application.registerActivityLifecycleCallbacks(this);
            registeredWith = application;
        }
        topActivity = current;
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the recorded one: after A and then B resume,
        // destroying A leaves B on top.
        if (topActivity == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
