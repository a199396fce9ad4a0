/*
 * Connects the game to the union service fetched from GBCommonSDK. onCreate stores the activity in
 * a static field, and the init, login, account-switch, logout and pay methods pass that activity
 * to the SDK. Their callbacks turn SDK results into JSON with getUserInfoJson or getPayResultJson,
 * then report them through GameUtils.SendToUnityJsonMessage. Each report is an event name and a
 * status or payload, followed by alternating key and value strings. onCreate must run before the
 * other calls, because parentActivity is set nowhere else.
 */
package com.calveno.survivorio.bytedance.gamecenter;

import android.app.Activity;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.api.callback.InitCallback;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ISwitchCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class Douyin {
    // 支付渠道标识
    public static final String PAYMENT_CHANNEL = "DOUYIN";

    /**
     * Written only by onCreate and read by doInitSdk, doLogin, switchLogin, logout and doBuy. It
     * keeps a static reference to the last activity passed in until the next onCreate replaces it.
     */
    private static Activity parentActivity;

    /**
     * A null result yields "{}"; null data yields only code and message. A null getExtraData()
     * throws NullPointerException, which the JSONException catch does not handle.
     */
    public static String getUserInfoJson(UserInfoResult userInfoResult){
        // On Android, org.json's put removes the key when the value is null, so any getter that
        // returns null leaves its key out instead of writing a JSON null.
        JSONObject userInfoJson = new JSONObject();
        try {
            if(userInfoResult != null && userInfoResult.data != null ) {
                // accessToken is read from the data object itself, while the token key below is
                // read from the extra data, so the two keys can hold different values.
                userInfoJson.put("accessToken", userInfoResult.data.getToken());
                userInfoJson.put("nickName", userInfoResult.data.getExtraData().getNickname());
                userInfoJson.put("avatarUrl", userInfoResult.data.getExtraData().getAvatarUrl());
                userInfoJson.put("userId", userInfoResult.data.getExtraData().getUserId());
                userInfoJson.put("channel", userInfoResult.data.getExtraData().getChannel());
                userInfoJson.put("channelId", userInfoResult.data.getExtraData().getChannelId());
                userInfoJson.put("isDeviceEntrance", userInfoResult.data.getExtraData().isDeviceEntrance());
                userInfoJson.put("identityType", userInfoResult.data.getExtraData().getIdentityType());
                userInfoJson.put("isNewUser", userInfoResult.data.getExtraData().isNewUser());
                userInfoJson.put("age", userInfoResult.data.getExtraData().getAge());
                userInfoJson.put("ageType", userInfoResult.data.getExtraData().getAgeType());
                userInfoJson.put("anti_addiction_tips", userInfoResult.data.getExtraData().getAnti_addiction_tips());
                userInfoJson.put("token", userInfoResult.data.getExtraData().getToken());
                userInfoJson.put("isVerified", userInfoResult.data.getExtraData().isVerified());
                userInfoJson.put("isBound", userInfoResult.data.getExtraData().isBound());
                userInfoJson.put("loginTime", userInfoResult.data.getExtraData().getLoginTime());
                userInfoJson.put("hasPwd", userInfoResult.data.getExtraData().isHasPwd());
                userInfoJson.put("mobile", userInfoResult.data.getExtraData().getMobile());
                userInfoJson.put("ttUserId", userInfoResult.data.getExtraData().getTtUserId());
                userInfoJson.put("isDevice", userInfoResult.data.getExtraData().isDevice());
                userInfoJson.put("userType", userInfoResult.data.getExtraData().getUserType());
            }
            if(userInfoResult != null) {
                userInfoJson.put("code", userInfoResult.code);
                userInfoJson.put("message", userInfoResult.message);
            }
        }catch (JSONException e) {
            // If a put throws, the fields written before it stay and later ones, including code
            // and message, are skipped; the partial object is still returned.
            e.printStackTrace();
        }
        return userInfoJson.toString();
    }

    /**
     * payResult must be non-null, since only JSONException is caught here.
     */
    public static String getPayResultJson(com.bytedance.ttgame.tob.optional.union.api.pay.PayResult payResult){
        JSONObject obj = new JSONObject();
        try {
            obj.put("gameOrderId", payResult.getGameOrderId());
            obj.put("sdkCode", payResult.getSdkCode());
            obj.put("sdkMessage", payResult.getSdkMessage());
            obj.put("gameProductId", payResult.getGameProductId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    public void onUserSignIn(String userId, String name) {
    }

    public void onUserAgreed() {
        // 用户同意了协议
    }

    public static void onCreate(Activity activity){
        // The field is stored before GBCommonSDK receives the same activity, so both hold the same
        // instance for the calls that follow.
        parentActivity=activity;
        GBCommonSDK.setGameActivity(activity);
    }

    public static void doInitSdk(){
        // On failure the integer code is sent as a decimal string, so a code of -1 is reported as
        // errorCode "-1".
        GBCommonSDK.init(parentActivity, new InitCallback() {
            @Override
            public void onSuccess() {
                // 初始化成功
                GameUtils.SendToUnityJsonMessage("OnInitSuccess", "Succeess");
            }

            @Override
            public void onFailed(int code, String message) {
                // 初始化失败
                GameUtils.Log("初始化失败: " + code + ", " + message);
                GameUtils.SendToUnityJsonMessage("OnInitFailed", "Failed",
                        "errorCode", String.valueOf(code),
                        "errorMsg", message);
            }
        });
    }

    public static void checkLoginToken(String loginType){
        GameUtils.SendToUnityJsonMessage("OnCheckTokenFailed", "Failed",
                "loginType", loginType);
    }

    public static void doLogin(){
        // The union service is looked up from GBCommonSDK on every call instead of being kept in a
        // field.
        GBCommonSDK.getService(IUnionService.class).login(parentActivity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                // The cloud flag is queried when the callback fires and is sent as the string
                // "true" or "false" next to the user JSON.
                boolean isRunCloud = isRunCloudGame();
                GameUtils.SendToUnityJsonMessage("OnLoginSuccess", getUserInfoJson(userInfoResult), "isRunCloud", isRunCloud ? "true": "false");
            }

            @Override
            public void onFailed(UserInfoResult userInfoResult) {
                // String concatenation prints a null result as "null", and getUserInfoJson then
                // sends "{}".
                GameUtils.Log("登录失败: " + userInfoResult);
                GameUtils.SendToUnityJsonMessage("OnLoginFailed", getUserInfoJson(userInfoResult));
            }
        });
    }

    public static boolean isLogin() {
        // No login state is kept in this class; the answer comes straight from the service each
        // time.
        return GBCommonSDK.getService(IUnionService.class).isLogin();
    }

    public static void switchLogin() {
        // A switch can end three ways. onLogout sends the same OnLogout event as a successful
        // logout(), so the receiver cannot tell which path logged the user out.
        GBCommonSDK.getService(IUnionService.class).switchLogin(parentActivity, new ISwitchCallback<UserInfoResult>(){
            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                GameUtils.SendToUnityJsonMessage("OnSwitchLoginSuccess", getUserInfoJson(userInfoResult));
            }
            @Override
            public void onFailed(UserInfoResult userInfoResult) {
                //登录失败
                GameUtils.Log("切换登录失败: " + userInfoResult);
                GameUtils.SendToUnityJsonMessage("OnSwitchLoginFailed", getUserInfoJson(userInfoResult));
            }
            @Override
            public void onLogout(UserInfoResult userInfoResult) {
                // 用户已登出
                GameUtils.SendToUnityJsonMessage("OnLogout", getUserInfoJson(userInfoResult));
            }
        });
    }

    public static void logout(){
        GBCommonSDK.getService(IUnionService.class).logout(parentActivity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult userInfoResult) {
                GameUtils.SendToUnityJsonMessage("OnLogout", getUserInfoJson(userInfoResult));
            }

            @Override
            public void onFailed(UserInfoResult userInfoResult) {
                GameUtils.SendToUnityJsonMessage("OnLogoutFailed", getUserInfoJson(userInfoResult));
            }
        });
    }

    public static void doBuyPrepare(String productId, String price, String gameOrderId, String paymentChannel){
        // No payment starts here: the arguments are echoed back together with riskControlInfo,
        // read synchronously from the service. Price stays a string here, while doBuy takes an
        // int.
        GameUtils.SendToUnityJsonMessage("OnPreparePay", "Success",
                "productId", productId,
                "price", price,
                "gameOrderId", gameOrderId,
                "riskControlInfo", GBCommonSDK.getService(IUnionService.class).getRiskControlInfo(),
                "paymentChannel", paymentChannel);
    }

    public static void doBuy(String productId, int price, String gameOrderId, String productName, String sdkParam, String paymentChannel){
        PayInfo payInfo = new PayInfo();
        payInfo.setCpOrderId(gameOrderId);
        // The amount is in cents, so a price of 6.48 must arrive as 648.
        payInfo.setAmountInCent(price);
        payInfo.setProductId(productId);
        payInfo.setProductName(productName);
        payInfo.setSdkParam(sdkParam);
        // paymentChannel is not put into PayInfo; the callbacks only echo it. gameOrderId is
        // echoed from the argument, while the receipt carries the order id that payResult reports.
        GBCommonSDK.getService(IUnionService.class).pay(parentActivity, payInfo, new IPayCallback<com.bytedance.ttgame.tob.optional.union.api.pay.PayResult>() {
            @Override
            public void onSuccess(com.bytedance.ttgame.tob.optional.union.api.pay.PayResult payResult) {
                // 支付成功
                GameUtils.SendToUnityJsonMessage("OnPaySuccess", "Success",
                    "gameOrderId", gameOrderId,
                    "receipt", getPayResultJson(payResult),
                    "paymentChannel", paymentChannel);
            }

            @Override
            public void onFailed(com.bytedance.ttgame.tob.optional.union.api.pay.PayResult payResult) {
                // 支付失败
                GameUtils.Log("支付失败: " + payResult);
                // The failure report has the same keys as the success one, so the receiver tells
                // them apart by event name and status.
                GameUtils.SendToUnityJsonMessage("OnPayFailed", "Failed",
                    "gameOrderId", gameOrderId,
                    "receipt", getPayResultJson(payResult),
                    "paymentChannel", paymentChannel);
            }
        });
    }

    public static boolean isRunCloudGame() {
        // Asked of the service on every call, so the answer is never cached.
        return GBCommonSDK.getService(IUnionService.class).isRunningCloud();
    }
}
