/*
 * Robolectric tests that call the static Douyin bridge and read back what it sent to Unity:
 * TestSupport.methods gives the method names sent so far, separated by spaces, and
 * TestSupport.message gives one method's JSON. Each test starts the game first, and the After hook
 * clears UnionService's paid flag so a paid test cannot turn later purchases into successes. The
 * tests cover init, login, switch, logout, token check and purchase, including refusal after a
 * failed init.
 */
package com.calveno.survivorio.bytedance.gamecenter;

import static com.calveno.survivorio.bytedance.gamecenter.TestSupport.message;
import static com.calveno.survivorio.bytedance.gamecenter.TestSupport.methods;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.bytedance.ttgame.tob.optional.union.impl.UnionService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DouyinTest {
    /** A game whose app ships no SDK config. */
    public static class NoConfigActivity extends Activity {
        /**
         * Returns the system's assets instead of the app's, so the sdk_config.json lookup finds
         * nothing.
         */
        @Override
        public AssetManager getAssets() {
            return Resources.getSystem().getAssets();
        }
    }

    @Before
    public void start() {
        TestSupport.startGame();
    }

    @After
    public void unpaid() {
        UnionService.setPaid(false);
    }

    @Test
    public void initSucceedsWithTheShippedConfig() {
        // The default test activity ships the config, so init sends OnInitSuccess and nothing
        // else.
        Douyin.doInitSdk();
        assertEquals("OnInitSuccess", methods());
    }

    @Test
    public void initWithoutConfigFailsAndLoginIsThenRefused() throws Exception {
        // Swaps in an activity without app assets before init runs.
        Douyin.onCreate(Robolectric.buildActivity(NoConfigActivity.class).setup().get());
        Douyin.doInitSdk();
        JSONObject failed = message("OnInitFailed");
        assertEquals("-1", failed.getString("errorCode"));
        assertTrue(failed.getString("errorMsg").contains("sdk_config.json"));

        // After a failed init, login is refused with OnLoginFailed and no account is signed in.
        Douyin.doLogin();
        assertEquals("OnInitFailed OnLoginFailed", methods());
        assertFalse(Douyin.isLogin());
    }

    @Test
    public void loginSendsTheAccount() throws Exception {
        Douyin.doLogin();
        JSONObject success = message("OnLoginSuccess");
        // The account is JSON text inside the result field, so it is parsed a second time.
        JSONObject user = new JSONObject(success.getString("result"));
        assertFalse(user.getString("accessToken").isEmpty());
        assertTrue(user.getString("nickName").startsWith("Player"));
        assertEquals(0, user.getInt("code"));
        assertTrue(user.getLong("userId") > 0);
        // isRunCloud is sent as the string false.
        assertEquals("false", success.getString("isRunCloud"));
    }

    @Test
    public void isLoginFollowsLoginAndLogout() {
        assertFalse(Douyin.isLogin());
        Douyin.doLogin();
        assertTrue(Douyin.isLogin());
        Douyin.logout();
        assertFalse(Douyin.isLogin());
    }

    @Test
    public void switchLoginLogsTheOldAccountOutAndTheNewOneIn() throws Exception {
        // With no one signed in, switching fails at once and no logout is sent.
        Douyin.switchLogin();
        assertEquals("OnSwitchLoginFailed", methods());

        Douyin.doLogin();
        long oldUser = new JSONObject(message("OnLoginSuccess").getString("result")).getLong("userId");
        Douyin.switchLogin();
        // Switching sends OnLogout with the old userId, then OnSwitchLoginSuccess with a different
        // one.
        assertEquals("OnSwitchLoginFailed OnLoginSuccess OnLogout OnSwitchLoginSuccess", methods());
        assertEquals(oldUser, new JSONObject(message("OnLogout").getString("result")).getLong("userId"));
        assertNotEquals(oldUser, new JSONObject(message("OnSwitchLoginSuccess").getString("result")).getLong("userId"));
        assertTrue(Douyin.isLogin());
    }

    @Test
    public void logoutNeedsASignedInAccount() {
        // Logout without an account gives OnLogoutFailed; after login, the same call gives
        // OnLogout.
        Douyin.logout();
        Douyin.doLogin();
        Douyin.logout();
        assertEquals("OnLogoutFailed OnLoginSuccess OnLogout", methods());
    }

    @Test
    public void checkLoginTokenEchoesTheLoginType() throws Exception {
        Douyin.checkLoginToken("douyin");
        assertEquals("douyin", message("OnCheckTokenFailed").getString("loginType"));
    }

    @Test
    public void buyPrepareSendsTheOrderAndRiskControlInfo() throws Exception {
        // The price stays text such as 6.00; the message echoes the productId, the price, the
        // order id and the channel DOUYIN.
        Douyin.doBuyPrepare("gem_60", "6.00", "order-1", Douyin.PAYMENT_CHANNEL);
        JSONObject prepare = message("OnPreparePay");
        assertEquals("gem_60", prepare.getString("productId"));
        assertEquals("6.00", prepare.getString("price"));
        assertEquals("order-1", prepare.getString("gameOrderId"));
        assertEquals("DOUYIN", prepare.getString("paymentChannel"));
        // riskControlInfo is nested JSON text that holds a device_id.
        assertTrue(new JSONObject(prepare.getString("riskControlInfo")).has("device_id"));
    }

    @Test
    public void buyIsUnpaidUnlessMarkedPaid() throws Exception {
        Douyin.doLogin();
        Douyin.doBuy("gem_60", 600, "order-2", "60 gems", "{}", "DOUYIN");
        JSONObject failed = message("OnPayFailed");
        assertEquals("order-2", failed.getString("gameOrderId"));
        // Unpaid by default: OnPayFailed carries the order id and a receipt whose sdkCode is
        // ERROR_UNPAID.
        assertEquals(UnionService.ERROR_UNPAID, new JSONObject(failed.getString("receipt")).getInt("sdkCode"));

        // Marking the service paid makes the next purchase succeed; the After hook undoes it.
        UnionService.setPaid(true);
        Douyin.doBuy("gem_60", 600, "order-3", "60 gems", "{}", "DOUYIN");
        JSONObject receipt = new JSONObject(message("OnPaySuccess").getString("receipt"));
        assertEquals("order-3", receipt.getString("gameOrderId"));
        assertEquals("gem_60", receipt.getString("gameProductId"));
    }

    @Test
    public void runCloudGameFollowsTheConfig() {
        // The shipped config leaves cloud mode off.
        assertFalse(Douyin.isRunCloudGame());
    }
}
