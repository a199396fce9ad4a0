/*
 * Starts the SDK: init parses the asset config, records the app context, begins following
 * activities, registers each service under its interface and starts AppLog, then reports to the
 * InitCallback. Other parts reach the context through getAppContext and the services through
 * getService, so both work only after a successful init. isInitialized tells whether the last init
 * finished. A config failure returns before any state other than that flag is touched.
 */
package com.bytedance.ttgame.tob.common.host.api;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.InitConfig;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.base.api.download.IDownloadService;
import com.bytedance.ttgame.tob.common.host.core.CoreDataService;
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.AppLogDelegate;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.lifecycle.ActivityLifecycleManager;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeAuthInnerService;
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService;
import com.bytedance.ttgame.tob.optional.aweme.api.IGameRoleService;
import com.bytedance.ttgame.tob.optional.aweme.impl.AwemeAuthInnerService;
import com.bytedance.ttgame.tob.optional.aweme.impl.GameRoleServiceImpl;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;
import com.bytedance.ttgame.tob.optional.union.impl.UnionService;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import jaldalix.common.host.AppLogDelegateImpl;
import jaldalix.common.host.DownloadService;
import jaldalix.optional.aweme.AwemeServiceManager;

/**
 * The SDK's entry point. init reads the SDK config shipped in the app's assets, creates and
 * registers every service and starts AppLog; getService then hands the services out.
 */
public class GBCommonSDK {
    /** The SDK config, in the app's assets. */
    public static final String CONFIG_FILE = "sdk_config.json";
    /** onFailed's code when the SDK config is missing or can't be read. */
    public static final int ERROR_CONFIG = -1;
    private static final String TAG = "GBCommonSDK";

    /**
     * Set by the game before init to name the activity AppLog starts with; when it is null, init
     * uses its own activity.
     */
    private static Activity gameActivity;
    private static Context appContext;
    /**
     * Volatile, so a thread other than the one running init sees the latest value.
     */
    private static volatile boolean initialized;

    public static void setGameActivity(Activity activity) {
        gameActivity = activity;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(Activity activity, InitCallback callback) {
        // Cleared first, so a repeated init that fails on the config leaves the SDK reported as
        // not initialized, while the services from the earlier init stay registered.
        initialized = false;
        JSONObject config;
        try {
            config = new JSONObject(readAsset(activity, CONFIG_FILE));
        } catch (IOException | JSONException e) {
            ALogger.e(TAG, "init: no SDK config", e);
            callback.onFailed(ERROR_CONFIG, "SDK config " + CONFIG_FILE + ": " + e);
            return;
        }
        // The application context is kept rather than the activity, so this static field does not
        // hold on to the activity.
        appContext = activity.getApplicationContext();
        ActivityLifecycleManager.getInstance().register(activity.getApplication(), activity);

        AppLogDelegate appLogDelegate = new AppLogDelegateImpl();
        // CoreDataService.sendLog looks up AppLogDelegate at each call, so the order of these
        // registrations does not matter as long as all of them come before any logging.
        ServiceManager.registerService(ICoreDataService.class, new CoreDataService(config));
        ServiceManager.registerService(AppLogDelegate.class, appLogDelegate);
        ServiceManager.registerService(IAwemeService.class, AwemeServiceManager.getInstance());
        ServiceManager.registerService(IAwemeAuthInnerService.class, new AwemeAuthInnerService());
        ServiceManager.registerService(IGameRoleService.class, new GameRoleServiceImpl());
        ServiceManager.registerService(IUnionService.class, new UnionService());
        ServiceManager.registerService(IDownloadService.class, new DownloadService());

        // A missing app_id or channel reaches InitConfig as optString's default value and does not
        // make init fail.
        appLogDelegate.init(appContext, new InitConfig(config.optString("app_id"), config.optString("channel")),
                gameActivity != null ? gameActivity : activity);
        // Set only after every registration and the AppLog start have run, just before onSuccess.
        initialized = true;
        callback.onSuccess();
    }

    public static <T> T getService(Class<T> type) {
        return ServiceManager.getService(type);
    }

    private static String readAsset(Activity activity, String name) throws IOException {
        try (InputStream in = activity.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            // Decoded after the whole asset is read, so a multi-byte character split between two
            // 4096-byte reads stays intact.
            return out.toString("UTF-8");
        }
    }
}
