/*
 * Stand-in for the union sign-in and billing service (a sign-in and billing service is not
 * rebuilt). It signs a stand-in account in and out, refuses while the SDK is not initialised, and
 * answers every payment unpaid unless a test's own call to setPaid says otherwise.
 */
package com.bytedance.ttgame.tob.optional.union.impl;

import android.app.Activity;

import com.bytedance.ttgame.tob.common.host.api.GBCommonSDK;
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService;
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.AppLogDelegate;
import com.bytedance.ttgame.tob.optional.union.api.IUnionService;
import com.bytedance.ttgame.tob.optional.union.api.account.ExtraData;
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.ISwitchCallback;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfo;
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult;
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo;
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class UnionService implements IUnionService {
    public static final int ERROR_NOT_INITIALIZED = -1;
    public static final int ERROR_NOT_LOGGED_IN = -2;
    public static final int ERROR_UNPAID = -3;

    private static final AtomicLong nextUserId = new AtomicLong(10001);
    private static volatile boolean paid;
    private UserInfoResult account;

    /** For tests only: whether the payments that follow are answered paid. */
    public static void setPaid(boolean paid) {
        UnionService.paid = paid;
    }

    @Override
    public synchronized void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (!GBCommonSDK.isInitialized()) {
            callback.onFailed(new UserInfoResult(ERROR_NOT_INITIALIZED, "SDK not initialized", null));
            return;
        }
        if (account == null) {
            account = newAccount();
        }
        callback.onSuccess(account);
    }

    @Override
    public synchronized boolean isLogin() {
        return account != null;
    }

    @Override
    public synchronized void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> callback) {
        if (account == null) {
            callback.onFailed(notLoggedIn());
            return;
        }
        UserInfoResult old = account;
        account = null;
        callback.onLogout(old);
        account = newAccount();
        callback.onSuccess(account);
    }

    @Override
    public synchronized void logout(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (account == null) {
            callback.onFailed(notLoggedIn());
            return;
        }
        UserInfoResult old = account;
        account = null;
        callback.onSuccess(old);
    }

    @Override
    public String getRiskControlInfo() {
        try {
            return new JSONObject()
                    .put("device_id", GBCommonSDK.getService(AppLogDelegate.class).getDid())
                    .put("is_login", isLogin())
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void pay(Activity activity, PayInfo payInfo, IPayCallback<PayResult> callback) {
        if (!isLogin()) {
            callback.onFailed(new PayResult(payInfo.getCpOrderId(), ERROR_NOT_LOGGED_IN, "not logged in", payInfo.getProductId()));
        } else if (paid) {
            callback.onSuccess(new PayResult(payInfo.getCpOrderId(), 0, "paid", payInfo.getProductId()));
        } else {
            callback.onFailed(new PayResult(payInfo.getCpOrderId(), ERROR_UNPAID, "unpaid", payInfo.getProductId()));
        }
    }

    @Override
    public boolean isRunningCloud() {
        return GBCommonSDK.getService(ICoreDataService.class).isRunningCloud();
    }

    private static UserInfoResult notLoggedIn() {
        return new UserInfoResult(ERROR_NOT_LOGGED_IN, "not logged in", null);
    }

    private static UserInfoResult newAccount() {
        long userId = nextUserId.getAndIncrement();
        ExtraData extraData = new ExtraData();
        extraData.setUserId(userId);
        extraData.setNickname("Player" + userId);
        extraData.setChannel("douyin");
        extraData.setToken(UUID.randomUUID().toString());
        extraData.setLoginTime(System.currentTimeMillis() / 1000);
        return new UserInfoResult(0, "success", new UserInfo(UUID.randomUUID().toString(), extraData));
    }
}
