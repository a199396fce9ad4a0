package jaldalix.common.host;

import static com.calveno.survivorio.bytedance.gamecenter.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.base.api.download.IDownloadService;
import com.bytedance.ttgame.tob.common.host.base.api.download.instance.IDownloadInstance;
import com.bytedance.ttgame.tob.common.host.framework.cache.SettingsJsonParser;
import com.calveno.survivorio.bytedance.gamecenter.TestSupport;
import com.sun.net.httpserver.HttpServer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

import osdk.com.ss.android.socialbase.appdownloader.AppTaskBuilder;
import osdk.com.ss.android.socialbase.downloader.model.DownloadInfo;
import osdk.com.ss.android.socialbase.downloader.notification.DownloadNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class DownloadInstanceTest {
    private static final byte[] PAYLOAD = new byte[100_000];
    private volatile int chunkDelayMs;
    private HttpServer server;
    private Activity activity;
    private File file;
    private IDownloadInstance instance;

    @Before
    public void start() throws Exception {
        for (int i = 0; i < PAYLOAD.length; i++) {
            PAYLOAD[i] = (byte) i;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, PAYLOAD.length);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int offset = 0; offset < PAYLOAD.length; offset += 10_000) {
                    out.write(PAYLOAD, offset, 10_000);
                    out.flush();
                    Thread.sleep(chunkDelayMs);
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        server.start();
        activity = TestSupport.startGame();
        file = new File(activity.getCacheDir(), "game.apk");
        instance = GBCommonSDK.getService(IDownloadService.class).createDownloadInstance(activity, url("game.apk"), file.getPath());
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    private void download() throws Exception {
        instance.start(instance.getBaseAppTaskBuilder());
        await(() -> instance.getStatus() == DownloadInfo.STATUS_SUCCESSFUL);
        assertArrayEquals(PAYLOAD, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void startDownloadsWithTheServerSettingsOverTheBuilders() throws Exception {
        activity.getSharedPreferences(SettingsJsonParser.CACHE_NAME, Context.MODE_PRIVATE).edit()
                .putString("osdk_download_config", new JSONObject()
                        .put("app_task_builder_settings", "{\"retry\":\"server\",\"extra\":1}").toString())
                .commit();
        AppTaskBuilder builder = instance.getBaseAppTaskBuilder();
        builder.getDownloadSetting().put("retry", "app").put("own", 2);
        assertEquals(instance.getDownloadId(), instance.start(builder));
        await(() -> instance.getStatus() == DownloadInfo.STATUS_SUCCESSFUL);
        assertArrayEquals(PAYLOAD, Files.readAllBytes(file.toPath()));
        assertEquals("{\"retry\":\"server\",\"own\":2,\"extra\":1}", builder.getDownloadSetting().toString());
    }

    @Test
    public void statusIdAndInfoFollowTheUrlAndPath() throws Exception {
        assertEquals(0, instance.getStatus());
        assertNull(instance.getDownloadInfo());
        AppTaskBuilder builder = instance.getBaseAppTaskBuilder();
        builder.getDownloadSetting().put("retry", "app");
        instance.start(builder);
        await(() -> instance.getStatus() == DownloadInfo.STATUS_SUCCESSFUL);
        assertEquals(instance.getDownloadId(), instance.getDownloadInfo().getId());
        assertEquals("{\"retry\":\"app\"}", builder.getDownloadSetting().toString());

        file.delete();
        int other = instance.start(new AppTaskBuilder(activity, url("other.apk")));
        await(file::exists);
        assertFalse(other == instance.getDownloadId());
    }

    @Test
    public void pauseCancelsTheNotificationAtOnceLaterOrNot() throws Exception {
        chunkDelayMs = 300;
        DownloadNotificationManager notifications = DownloadNotificationManager.getInstance();
        instance.start(instance.getBaseAppTaskBuilder());
        instance.pause(true, true);
        assertEquals(DownloadInfo.STATUS_PAUSED, instance.getStatus());
        assertFalse(notifications.isShowing(instance.getDownloadId()));
        assertTrue(instance.canResume());

        instance.resume();
        instance.pause(true);
        assertTrue(notifications.isShowing(instance.getDownloadId()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(notifications.isShowing(instance.getDownloadId()));

        instance.restart();
        instance.pause(false, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(notifications.isShowing(instance.getDownloadId()));
        chunkDelayMs = 0;
        instance.resume();
        await(() -> instance.getStatus() == DownloadInfo.STATUS_SUCCESSFUL);
        assertArrayEquals(PAYLOAD, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void cancelClearAndResumeWithoutARecord() throws Exception {
        download();
        instance.cancel(false);
        assertEquals(DownloadInfo.STATUS_CANCELED, instance.getStatus());
        assertTrue(file.exists());
        instance.nextStatus();
        await(() -> instance.getStatus() == DownloadInfo.STATUS_SUCCESSFUL);
        instance.cancel(true);
        assertFalse(file.exists());

        instance.clearDownloadData(true);
        assertNull(instance.getDownloadInfo());
        assertFalse(instance.canResume());
        instance.resume();
        await(() -> instance.getStatus() == DownloadInfo.STATUS_SUCCESSFUL);
        instance.clearDownloadData(true);
        instance.nextStatus();
        await(() -> instance.getStatus() == DownloadInfo.STATUS_SUCCESSFUL);
    }

    @Test
    public void finishedDownloadInstalls() throws Exception {
        assertFalse(instance.startInstall());
        download();
        assertTrue(instance.startInstall());
        Intent install = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("content://com.calveno.survivorio.bytedance.gamecenter.fileprovider/root" + file.getPath(),
                install.getData().toString());
        instance.nextStatus();
        assertEquals(install.getData(), shadowOf(activity.getApplication()).getNextStartedActivity().getData());
    }

    @Test
    public void notificationClickWhenUnfinishedStartsTheGame() {
        assertTrue(instance.getBaseAppTaskBuilder().getNotificationClickCallback().onClickWhenUnSuccess(null));
        Intent launch = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
