/*
 * Opens the verified-exchange bottom sheet for the current orientation and the app's label, then
 * turns its confirm into a server request and its cancel into callback.onCancel. confirm posts the
 * client key and access token to the configured open platform URL on the shared disk-IO thread. It
 * reduces the answer, or any exception, to a code and a message and posts them back to the main
 * looper. There the dialog logs the result with mobResult before the callback hears onSuccess for
 * code 0 or onFailed for any other code.
 */
package com.bytedance.sdk.open.aweme.openverifiedexchange;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.open.aweme.commonbase.OpenHttp;
import com.bytedance.sdk.open.aweme.openverifiedexchange.domain.model.VerifiedExchangeModel;
import com.bytedance.sdk.open.aweme.openverifiedexchange.ui.VerifiedExchangeBottomSheetDialogFragment;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger;
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors;
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager;
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback;

import org.json.JSONObject;

/**
 * Shows the verified-exchange dialog on an activity. A confirm asks the open platform server with
 * the client's key and access token; its answer is logged by the dialog and reaches the callback
 * on the main thread. A cancel reaches the callback as it is.
 */
public class OpenVerifiedExchangeLauncher {
    public static final String CONFIRM_PATH = "/verified_exchange/confirm";
    private static final String TAG = "OpenVerifiedExchange";
    private static final String CLIENT_TYPE = "game";
    private static final String CLIENT_APP_TYPE = "android";

    public interface DialogResultListener {
        void onConfirm();

        void onCancel();
    }

    public static VerifiedExchangeBottomSheetDialogFragment launch(Activity activity, String clientKey,
                                                                   String clientAccessToken, AwemeAuthCallback callback) {
        boolean portrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        String clientName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        // A one-slot array, because the listener is built inside the very call whose result it
        // needs, and an inner class may only capture an effectively final local.
        VerifiedExchangeBottomSheetDialogFragment[] dialog = new VerifiedExchangeBottomSheetDialogFragment[1];
        dialog[0] = VerifiedExchangeBottomSheetDialogFragment.show(activity.getFragmentManager(),
                new VerifiedExchangeModel(clientName), portrait, clientKey, clientName, CLIENT_TYPE, CLIENT_APP_TYPE,
                new DialogResultListener() {
                    @Override
                    public void onConfirm() {
                        confirm(dialog[0], clientKey, clientAccessToken, callback);
                    }

                    @Override
                    public void onCancel() {
                        callback.onCancel();
                    }
                });
        return dialog[0];
    }

    private static void confirm(VerifiedExchangeBottomSheetDialogFragment dialog, String clientKey,
                                String clientAccessToken, AwemeAuthCallback callback) {
        // The base URL comes from open_platform_url in the SDK config, so confirm needs
        // GBCommonSDK.init to have registered ICoreDataService.
        String url = ServiceManager.getService(ICoreDataService.class).getOpenPlatformUrl() + CONFIRM_PATH;
        Handler main = new Handler(Looper.getMainLooper());
        AppExecutors.getInstance().diskIO().execute(() -> {
            int code;
            String message;
            try {
                JSONObject answer = OpenHttp.postJson(url, new JSONObject()
                        .put("client_key", clientKey)
                        .put("client_access_token", clientAccessToken));
                // A missing code reads as 0 and so counts as success. For example, an answer of
                // {"code":5,"message":"m"} ends in onFailed(5, "m"), while {"code":0} ends in
                // onSuccess.
                code = answer.optInt("code");
                message = answer.optString("message");
            } catch (Exception e) {
                ALogger.e(TAG, "confirm fail", e);
                // Any failure, from connecting through parsing, becomes NETWORK_ERROR, with the
                // exception's text as the message.
                code = OpenHttp.NETWORK_ERROR;
                message = e.toString();
            }
            // Copied into new locals because code and message are assigned in two branches and so
            // are not effectively final, which the posted lambda requires.
            int errorCode = code;
            String errorMsg = message;
            main.post(() -> {
                dialog.mobResult(errorCode == 0, errorCode, errorMsg);
                if (errorCode == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFailed(errorCode, errorMsg);
                }
            });
        });
    }
}
