/*
 * Robolectric tests that open the verified-exchange bottom sheet through IAwemeAuthInnerService
 * and drive it against a local OpenPlatformServer built to reject revoked-token. Each test starts
 * the game, points the SDK config at the server, opens the dialog and clicks views found by
 * resource name through DynamicR. The assertions cover the page shown, view visibility, what the
 * callback heard, the request the server got and the events read back with TestSupport.event.
 */
package com.bytedance.sdk.open.aweme.openverifiedexchange.ui;

import static com.calveno.survivorio.bytedance.gamecenter.TestSupport.await;
import static com.calveno.survivorio.bytedance.gamecenter.TestSupport.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.open.aweme.openverifiedexchange.ui.fragment.VerifiedExchangeAFragment;
import com.bytedance.sdk.open.aweme.openverifiedexchange.ui.fragment.VerifiedExchangeBFragment;
import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.framework.dynamic_r.DynamicR;
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeAuthInnerService;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback;
import com.calveno.survivorio.bytedance.gamecenter.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import openplatform.OpenPlatformServer;

@RunWith(RobolectricTestRunner.class)
public class VerifiedExchangeTest {
    /** What the game's callback heard: "success", "code message" or "cancel". */
    private volatile String answer;
    /**
     * The callback may fire off the test thread, which is why answer is volatile while await polls
     * it.
     */
    private final AwemeAuthCallback callback = new AwemeAuthCallback() {
        @Override
        public void onSuccess() {
            answer = "success";
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            answer = errorCode + " " + errorMsg;
        }

        @Override
        public void onCancel() {
            answer = "cancel";
        }
    };
    private OpenPlatformServer server;
    private VerifiedExchangeBottomSheetDialogFragment dialog;

    @Before
    public void start() throws Exception {
        // A new server for each test, so each test sees only its own requests.
        server = new OpenPlatformServer(Collections.singleton("revoked-token"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private void open(String clientAccessToken) throws Exception {
        Activity activity = TestSupport.startGame();
        TestSupport.configure(server.getUrl(), 0, "Android", false);
        GBCommonSDK.getService(IAwemeAuthInnerService.class).verifiedExchange(activity, "client-key", clientAccessToken, callback);
        // Idles the main looper so the posted fragment transaction runs before the dialog is
        // looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (VerifiedExchangeBottomSheetDialogFragment) activity.getFragmentManager()
                .findFragmentByTag("VerifiedExchangeBottomSheetDialog");
    }

    private <T extends View> T view(String id) {
        // Resolves ids by name through DynamicR rather than through compiled R constants; the type
        // argument lets callers choose the view type.
        return dialog.getView().findViewById(DynamicR.getResId(id, "id"));
    }

    private void click(String id) {
        view(id).performClick();
        // Lets click handlers, fragment changes and posted work finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object page() {
        // The child fragment in the page container, which tells page A from page B.
        return dialog.getChildFragmentManager().findFragmentById(DynamicR.getResId("verified_exchange_page_container", "id"));
    }

    @Test
    public void opensOnPageA() throws Exception {
        open("token");
        assertTrue(dialog.getDialog().isShowing());
        assertTrue(page() instanceof VerifiedExchangeAFragment);
        assertEquals(View.VISIBLE, view("constraintLayout11").getVisibility());
        assertEquals("Agree and continue", this.<TextView>view("verified_exchange_confirm_button_text").getText().toString());
        Spanned prefix = (Spanned) this.<TextView>view("verified_exchange_agreement_prefix_a").getText();
        ForegroundColorSpan[] colour = prefix.getSpans(0, prefix.length(), ForegroundColorSpan.class);
        assertEquals(0xFF04498D, colour[0].getForegroundColor());
        // The colour span and the underline span must start at the same index, past 0, so some
        // plain text comes before the styled part.
        assertEquals(prefix.getSpanStart(colour[0]), prefix.getSpanStart(prefix.getSpans(0, prefix.length(), UnderlineSpan.class)[0]));
        assertTrue(prefix.getSpanStart(colour[0]) > 0);
        // The show event carries the popup type, the client name and the orientation; the
        // landscape test checks the other orientation.
        assertEquals("1", event("aweme_auth_realinfo_popup_show").getString("popup_type"));
        assertEquals("Security", event("aweme_auth_realinfo_popup_show").getString("client_name"));
        assertEquals("portrait", event("aweme_auth_realinfo_popup_show").getString("screen_type"));
    }

    @Test
    public void agreeingShowsPageBThenConfirms() throws Exception {
        open("token");
        // Ticking the box before confirming makes page B hide its prefix; revokedTokenIsAFailure
        // confirms with the box unticked and expects the prefix to be visible.
        click("verified_exchange_agreement_checkbox");
        click("verified_exchange_confirm_button");
        assertEquals("auth_agree", event("aweme_auth_realinfo_popup_click").getString("button_type"));
        assertTrue(page() instanceof VerifiedExchangeBFragment);
        assertEquals(View.GONE, view("constraintLayout11").getVisibility());
        assertEquals(View.GONE, ((VerifiedExchangeBFragment) page()).getView()
                .findViewById(DynamicR.getResId("verified_exchange_b_prefix", "id")).getVisibility());

        // The second confirm sends the exchange; await polls because the answer comes back only
        // after the server round trip.
        click("verified_exchange_confirm_button");
        assertEquals("confirm", event("aweme_auth_realinfo_popup_click").getString("button_type"));
        await(() -> answer != null);
        assertEquals("success", answer);
        // The server received the client key and the token given to verifiedExchange, unchanged.
        assertEquals("client-key", server.requests.get(0).getString("client_key"));
        assertEquals("token", server.requests.get(0).getString("client_access_token"));
        assertEquals("1", event("aweme_auth_realinfo_result").getString("status"));
        // Success dismisses the dialog.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void revokedTokenIsAFailure() throws Exception {
        open("revoked-token");
        click("verified_exchange_confirm_button");
        assertEquals(View.VISIBLE, ((VerifiedExchangeBFragment) page()).getView()
                .findViewById(DynamicR.getResId("verified_exchange_b_prefix", "id")).getVisibility());
        click("verified_exchange_confirm_button");
        await(() -> answer != null);
        // Code and message joined by a space, as the callback above builds them.
        assertEquals("28001003 access token is invalid", answer);
        assertEquals("0", event("aweme_auth_realinfo_result").getString("status"));
        // The result event reports status as the string 0 and error_code as a number.
        assertEquals(28001003, event("aweme_auth_realinfo_result").getInt("error_code"));
    }

    @Test
    public void cancelButtonCloses() throws Exception {
        open("token");
        click("verified_exchange_cancel_btn");
        // Checked without await: cancel must already be reported once the looper is idle.
        assertEquals("cancel", answer);
        assertEquals("close", event("aweme_auth_realinfo_popup_click").getString("button_type"));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void tapOutsideCloses() throws Exception {
        open("token");
        // Sends an ACTION_OUTSIDE event at (-10, -10) straight to the dialog, as a tap beyond its
        // window.
        dialog.getDialog().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", answer);
        // An outside tap is logged as blank, which keeps it apart from close, the value the cancel
        // button logs.
        assertEquals("blank", event("aweme_auth_realinfo_popup_click").getString("button_type"));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void landscapeActivityGetsTheSidePanel() throws Exception {
        // Set before open so the activity that open starts is created with a landscape
        // configuration.
        RuntimeEnvironment.setQualifiers("land");
        open("token");
        assertEquals("landscape", event("aweme_auth_realinfo_popup_show").getString("screen_type"));
        // In landscape the dialog window's gravity is END, which places it at the side.
        assertEquals(Gravity.END, dialog.getDialog().getWindow().getAttributes().gravity);
    }
}
