package com.calveno.survivorio.bytedance.gamecenter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bytedance.applog.AppLog;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.core.CoreDataService;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: a started game, waiting for background work, and reading what arrived. */
public final class TestSupport {
    private TestSupport() {
    }

    /** The game's start as Unity makes it: its activity, Douyin.onCreate and doInitSdk. */
    public static UnityPlayerActivity startGame() {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        Douyin.onCreate(activity);
        Douyin.doInitSdk();
        UnityPlayer.messages.clear();
        AppLog.flush();
        return activity;
    }

    /** Points the SDK at the open platform server at url, in the given union mode, osdk type and cloud state. */
    public static void configure(String url, int unionMode, String osdkType, boolean cloud) throws JSONException {
        ServiceManager.registerService(ICoreDataService.class, new CoreDataService(new JSONObject()
                .put("union_mode", unionMode).put("osdk_type", osdkType)
                .put("is_running_cloud", cloud).put("open_platform_url", url)));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The methods that Unity received, in order, joined by spaces. */
    public static String methods() {
        StringBuilder methods = new StringBuilder();
        for (String[] message : UnityPlayer.messages) {
            methods.append(methods.length() == 0 ? "" : " ").append(message[1]);
        }
        return methods.toString();
    }

    /** The last message that Unity received for method. */
    public static JSONObject message(String method) throws JSONException {
        for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
            if (UnityPlayer.messages.get(i)[1].equals(method)) {
                return new JSONObject(UnityPlayer.messages.get(i)[2]);
            }
        }
        throw new AssertionError("no " + method + " in " + methods());
    }

    /** The params of the last event of that name that reached AppLog. */
    public static JSONObject event(String name) {
        List<AppLog.Event> events = AppLog.getEvents();
        for (int i = events.size() - 1; i >= 0; i--) {
            if (events.get(i).name.equals(name)) {
                return events.get(i).params;
            }
        }
        throw new AssertionError("no event " + name);
    }
}
