package jaldalix.common.host;

import static com.calveno.survivorio.bytedance.gamecenter.TestSupport.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.Level;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.AppLogDelegate;
import com.bytedance.ttgame.tob.packer.debug.StubActivity;
import com.calveno.survivorio.bytedance.gamecenter.TestSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.volcengine.zeus.activity.GenerateProxyActivity;
import com.volcengine.zeus.activity.GenerateProxyAppCompatActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class AppLogDelegateAndPluginTest {
    private Activity activity;
    private AppLogDelegate appLog;

    @Before
    public void start() {
        activity = TestSupport.startGame();
        appLog = GBCommonSDK.getService(AppLogDelegate.class);
    }

    @After
    public void unpatch() {
        AppLogDelegateImpl.changeQuickRedirect = null;
        StubActivity.Activity.changeQuickRedirect = null;
    }

    @Test
    public void idsAndSettingsReachAppLog() {
        assertEquals("100000", appLog.getAppId());
        assertEquals(AppLog.getDid(), appLog.getDid());
        assertFalse(appLog.getOpenUdid().isEmpty());
        appLog.setUserID(42);
        assertEquals("42", appLog.getUserID());
        appLog.setEncryptAndCompress(false);
        assertFalse(appLog.getEncryptAndCompress());
        appLog.setExternalAbVersion("ab-7");
        assertTrue(appLog.addNetCommonParams(activity, "/api?x=1", true, Level.L0).contains("&aid=100000&device_id="));
        HashMap<String, String> params = new HashMap<>();
        appLog.putCommonParams(activity, params, true, Level.L1);
        assertEquals(Arrays.asList("aid", "device_id", "install_id"), new ArrayList<>(new TreeSet<>(params.keySet())));

        HashMap<String, Object> header = new HashMap<>();
        header.put("k", "v");
        appLog.setHeaderInfo(header);
        header.put("k", "changed");
        appLog.setHeaderInfo(new HashMap<>());
        assertEquals("v", AppLog.getHeaderInfo().get("k"));
    }

    @Test
    public void observersHearInitAndEveryEventIsRecorded() throws Exception {
        List<String> heard = new ArrayList<>();
        appLog.addDataObserver((did, iid, ssid) -> heard.add("ids"));
        appLog.addSessionHook(sessionId -> heard.add("session"));
        appLog.setEventHandler((event, params) -> heard.add(event));
        appLog.init(activity, AppLog.getInitConfig(), activity);
        appLog.onEventV3("plain");
        appLog.onEventV3("with_params", new JSONObject().put("k", 1));
        appLog.onEventV3("typed", new JSONObject(), 2);
        appLog.onEventPurchase("gem", "60 gems", "gem_60", 1, "DOUYIN", "CNY", true, 600);
        for (String result : new String[]{"fail", "uncompleted", "success", "abc"}) {
            appLog.endPlay("level-1", result, 30, null);
            heard.add(event("end_play").getString("result"));
        }
        assertEquals(Arrays.asList("ids", "session", "plain", "with_params", "typed", "purchase",
                "end_play", "FAIL", "end_play", "UNCOMPLETED", "end_play", "SUCCESS", "end_play", "SUCCESS"), heard);
        assertEquals(600, event("purchase").getInt("currency_amount"));
        appLog.flush();
        assertTrue(AppLog.getEvents().isEmpty());
    }

    @Test
    public void stubActivitiesStartAndReportTheDebugPlugin() throws Exception {
        for (Class<? extends Activity> stub : Arrays.asList(StubActivity.Activity.class, StubActivity.Activity_T.class,
                StubActivity.AppCompat.class, StubActivity.AppCompat_Portrait.class, StubActivity.AppCompat_T.class)) {
            Activity started = Robolectric.buildActivity(stub).setup().get();
            activity.getPackageManager().getActivityInfo(new ComponentName(activity, stub), 0);
            assertEquals("jaldalix.plugin.debug", started instanceof GenerateProxyActivity
                    ? ((GenerateProxyActivity) started).getPluginPkgName()
                    : ((GenerateProxyAppCompatActivity) started).getPluginPkgName());
        }
    }

    @Test
    public void redirectReplacesOnlyTheMethodsItTakes() {
        ChangeQuickRedirect redirect = new ChangeQuickRedirect() {
            @Override
            public boolean handles(String methodId, Object[] args) {
                return Arrays.asList("fa7ac7644d1f35b35fada498caa271d8", "1cd26e09f6a95b1adfb23c83b55d2811",
                        "d9024e8f418ad2de57a5396ce797efc0").contains(methodId);
            }

            @Override
            public Object dispatch(String methodId, Object[] args, Object current) {
                return "patched";
            }
        };
        AppLogDelegateImpl.changeQuickRedirect = redirect;
        StubActivity.Activity.changeQuickRedirect = redirect;
        assertEquals("patched", appLog.getDid());
        assertEquals(AppLog.getIid(), appLog.getIid());
        appLog.onEventV3("skipped");
        assertTrue(AppLog.getEvents().isEmpty());
        assertEquals("patched", Robolectric.buildActivity(StubActivity.Activity.class).setup().get().getPluginPkgName());
        assertEquals("jaldalix.plugin.debug", Robolectric.buildActivity(StubActivity.Activity_T.class).setup().get().getPluginPkgName());
    }
}
