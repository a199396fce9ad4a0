/*
 * Robolectric tests of the auth-info flow and of role reporting, reached through the services
 * GBCommonSDK returns and checked against a local OpenPlatformServer built to reject
 * revoked-token. Delegate plays the game's side from a queue of answers, and Result records each
 * report's answer and the thread it arrived on. start installs the delegate and clears the
 * singleton's cache, and each helper awaits its asynchronous answer before returning it. The tests
 * pin down cache-first reads, the codes each failure yields, the modes that report without auth
 * info and a single refresh after a revoked token.
 */
package com.bytedance.ttgame.tob.optional.aweme.impl;

import static com.calveno.survivorio.bytedance.gamecenter.TestSupport.await;
import static com.calveno.survivorio.bytedance.gamecenter.TestSupport.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.optional.aweme.api.GameAccountRole;
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeAuthInnerService;
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeService;
import com.bytedance.ttgame.tob.optional.aweme.api.IGameRoleService;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.DouYinAuthInfo;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IDouYinAuthInfoDelegate;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IGameRoleReportResult;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IGetDouYinAuthCallback;
import com.calveno.survivorio.bytedance.gamecenter.TestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.concurrent.atomic.AtomicReference;

import jaldalix.optional.aweme.AwemeServiceManager;
import kotlin.Unit;
import openplatform.OpenPlatformServer;

@RunWith(RobolectricTestRunner.class)
public class AwemeAuthAndRoleReportTest {
    /** The game's delegate: answers each request with the next auth info, or fails with code 123. */
    static class Delegate implements IDouYinAuthInfoDelegate {
        final Deque<DouYinAuthInfo> answers = new ArrayDeque<>();
        /**
         * Counts requests so tests can show that a cached or config-driven path never reached the
         * delegate.
         */
        volatile int calls;

        @Override
        public void getDouYinAuthInfo(IGetDouYinAuthCallback callback) {
            calls++;
            DouYinAuthInfo next = answers.poll();
            if (next == null) {
                callback.onFailed(123, "denied");
            } else {
                callback.onSuccess(next);
            }
        }
    }

    /** What a role report answered: "success" or "code message", and whether on the main thread. */
    static class Result implements IGameRoleReportResult {
        volatile String answer;
        volatile boolean onMain;

        @Override
        public void onSuccess() {
            finish("success");
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            finish(errorCode + " " + errorMsg);
        }

        private void finish(String answer) {
            // Records the thread before the answer, so once await sees the answer, onMain is
            // already set.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            this.answer = answer;
        }
    }

    private final Delegate delegate = new Delegate();
    private OpenPlatformServer server;
    private IAwemeAuthInnerService auth;

    @Before
    public void start() throws Exception {
        TestSupport.startGame();
        server = new OpenPlatformServer(Collections.singleton("revoked-token"));
        // Union mode 0, type Android and no cloud: the setup in which reports carry auth info.
        useConfig(0, "Android", false);
        // The manager is a process-wide singleton, so without this reset one test's saved info
        // would carry over into the next.
        AwemeServiceManager.getInstance().resetAuthState();
        GBCommonSDK.getService(IAwemeService.class).setDouYinAuthInfoDelegate(delegate);
        auth = GBCommonSDK.getService(IAwemeAuthInnerService.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    private void useConfig(int unionMode, String osdkType, boolean cloud) throws Exception {
        TestSupport.configure(server.getUrl(), unionMode, osdkType, cloud);
    }

    /** runWithDouYinAuthInfo's answer: the info's token, or the error's code and message. */
    private String authInfo() {
        AtomicReference<String> answer = new AtomicReference<>();
        auth.runWithDouYinAuthInfo((info, error) -> {
            // Every auth answer must arrive on the main thread.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            // A failure reads as code, a space, then the message, for example -10001 followed by
            // its message when no delegate is set.
            answer.set(info != null ? info.getDouYinAccessToken() : error.getCode() + " " + error.getMessage());
            return Unit.INSTANCE;
        });
        await(() -> answer.get() != null);
        return answer.get();
    }

    private String report(String gameUserID, String roleID) {
        Result result = new Result();
        // A role with the extra map {level: 3}; the result event later shows that map as the
        // string {level=3}.
        GBCommonSDK.getService(IGameRoleService.class).reportGameRole(gameUserID,
                new GameAccountRole(roleID, Collections.singletonMap("level", 3)), result);
        await(() -> result.answer != null);
        // Report answers must also arrive on the main thread.
        assertTrue(result.onMain);
        return result.answer;
    }

    @Test
    public void delegateIsSetThroughIAwemeService() {
        // A delegate set through IAwemeService must be the one the inner service returns.
        assertSame(delegate, auth.getCpSetAuthDelegate());
    }

    @Test
    public void authInfoIsFetchedOnceThenCached() {
        delegate.answers.add(new DouYinAuthInfo("token", "open-id"));
        assertEquals("token", authInfo());
        assertEquals("token", authInfo());
        // Two reads but one delegate request: the second authInfo is answered from the cache that
        // the first one filled.
        assertEquals(1, delegate.calls);
        assertEquals(new DouYinAuthInfo("token", "open-id"), auth.getDouYinAuthInfoSync());

        AwemeServiceManager.getInstance().resetAuthState();
        // After a reset, the sync read gives an empty token and open id rather than null.
        assertEquals(new DouYinAuthInfo("", ""), auth.getDouYinAuthInfoSync());
    }

    @Test
    public void authFailures() {
        GBCommonSDK.getService(IAwemeService.class).setDouYinAuthInfoDelegate(null);
        // With no delegate, the fetch fails at once with code -10001.
        assertTrue(authInfo().startsWith("-10001 "));

        GBCommonSDK.getService(IAwemeService.class).setDouYinAuthInfoDelegate(delegate);
        // A token of one space is rejected: the outer code is -9999 with the inner -10002 in its
        // message, and nothing is cached.
        delegate.answers.add(new DouYinAuthInfo(" ", "open-id"));
        assertTrue(authInfo().matches("-9999 .*code=-10002.*"));
        assertNull(AwemeServiceManager.getInstance().getCachedDouYinAuthInfo());

        // The queue is now empty, so the delegate's own failure, 123 denied, is wrapped in -9999
        // the same way.
        assertTrue(authInfo().matches("-9999 .*code=123, message=denied.*"));
    }

    @Test
    public void cpTokenAndOpenIdAreEmptyOnFailure() {
        AtomicReference<String> answer = new AtomicReference<>();
        // The failed fetch still answers, with an empty token; the brackets make the empty string
        // visible.
        auth.runWithCpDouYinAccessToken(token -> { answer.set("[" + token + "]"); return Unit.INSTANCE; });
        await(() -> answer.get() != null);
        assertEquals("[]", answer.get());

        delegate.answers.add(new DouYinAuthInfo("token", "open-id"));
        answer.set(null);
        auth.runWithCpDouYinOpenId(openId -> { answer.set(openId); return Unit.INSTANCE; });
        await(() -> answer.get() != null);
        assertEquals("open-id", answer.get());
        answer.set(null);
        // The open-id fetch filled the cache, so this token read answers before returning and is
        // checked without await.
        auth.runWithCpDouYinAccessToken(token -> { answer.set(token); return Unit.INSTANCE; });
        assertEquals("token", answer.get());
    }

    @Test
    public void updateAlwaysAsksTheDelegate() {
        // The update ignores the saved "old" info and asks the delegate, which returns "new".
        AwemeServiceManager.getInstance().saveDouYinAuthInfo(new DouYinAuthInfo("old", "open-id"));
        delegate.answers.add(new DouYinAuthInfo("new", "open-id"));
        AtomicReference<DouYinAuthInfo> answer = new AtomicReference<>();
        auth.runWithUpdateDouYinAuthInfo(info -> { answer.set(info); return Unit.INSTANCE; });
        await(() -> answer.get() != null);
        assertEquals("new", answer.get().getDouYinAccessToken());

        answer.set(null);
        auth.runWithUpdateDouYinAuthInfo(info -> { answer.set(info); return Unit.INSTANCE; });
        await(() -> answer.get() != null);
        // With the queue empty, a failed update answers with empty auth info, not with null or an
        // error.
        assertEquals(new DouYinAuthInfo("", ""), answer.get());
    }

    @Test
    public void roleIsReportedWithTheCachedAuthInfo() throws Exception {
        AwemeServiceManager.getInstance().saveDouYinAuthInfo(new DouYinAuthInfo("token", "open-id"));
        // Cached info is used as it is: the request holds it, and the delegate count stays 0.
        assertEquals("success", report("user-1", "role-1"));
        JSONObject request = server.requests.get(0);
        assertEquals("user-1", request.getString("game_user_id"));
        // The role nests as an object whose id sits under roleID.
        assertEquals("role-1", request.getJSONObject("role").getString("roleID"));
        assertEquals("token", request.getString("access_token"));
        assertEquals("open-id", request.getString("open_id"));
        assertEquals(0, delegate.calls);

        assertEquals("role-1", event("report_role_request").getString("roleID"));
        assertEquals("success", event("report_role_result").getString("result"));
        assertEquals("{level=3}", event("report_role_result").getString("extra"));
    }

    @Test
    public void unionMergeAndCloudModesReportWithoutAuthInfo() throws Exception {
        // Union mode 1 with type Android_Merge, then cloud mode on; both reports go out without
        // access_token and without a delegate request.
        useConfig(1, "Android_Merge", false);
        assertEquals("success", report("user-1", "role-1"));
        useConfig(0, "Android", true);
        assertEquals("success", report("user-1", "role-1"));
        // Requests build up on the one server, so indexes 0 and 1 are the two reports above.
        assertFalse(server.requests.get(0).has("access_token"));
        assertFalse(server.requests.get(1).has("access_token"));
        assertEquals(0, delegate.calls);
    }

    @Test
    public void authInfoIsFetchedBeforeTheReport() throws Exception {
        delegate.answers.add(new DouYinAuthInfo("token", "open-id"));
        // With an empty cache, the delegate is asked before the post, and its token goes into the
        // first request.
        assertEquals("success", report("user-1", "role-1"));
        assertEquals("token", server.requests.get(0).getString("access_token"));
    }

    @Test
    public void revokedTokenIsRefreshedOnce() throws Exception {
        AwemeServiceManager.getInstance().saveDouYinAuthInfo(new DouYinAuthInfo("revoked-token", "open-id"));
        delegate.answers.add(new DouYinAuthInfo("fresh-token", "open-id"));
        // The first request carries the revoked token; after the server rejects it, the delegate's
        // fresh-token goes into the retry at index 1.
        assertEquals("success", report("user-1", "role-1"));
        assertEquals("fresh-token", server.requests.get(1).getString("access_token"));

        delegate.answers.add(new DouYinAuthInfo("revoked-token", "open-id"));
        AwemeServiceManager.getInstance().saveDouYinAuthInfo(new DouYinAuthInfo("revoked-token", "open-id"));
        // The refreshed token is revoked as well, so the report fails after one refresh with
        // -10003 and the server's code in brackets.
        assertEquals("-10003 [28001003] access token is invalid", report("user-1", "role-1"));
        // One delegate call for each case, so two in all.
        assertEquals(2, delegate.calls);
        assertEquals("fail", event("report_role_result").getString("result"));
    }

    @Test
    public void reportFailures() {
        GBCommonSDK.getService(IAwemeService.class).setDouYinAuthInfoDelegate(null);
        // No delegate and nothing cached: the report fails with -10001.
        assertTrue(report("user-1", "role-1").startsWith("-10001 "));

        AwemeServiceManager.getInstance().saveDouYinAuthInfo(new DouYinAuthInfo("token", "open-id"));
        // Empty ids fail with their own codes before anything is posted, so the server sees no
        // request.
        assertEquals("-10005 GAME_USER_ID_NULL", report("", "role-1"));
        assertEquals("-10006 GAME_ROlE_ID_NULL", report("user-1", ""));
        assertEquals(0, server.requests.size());
    }
}
