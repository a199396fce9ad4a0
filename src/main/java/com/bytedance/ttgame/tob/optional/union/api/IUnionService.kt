/*
 * Declares the union account and payment calls. Login, switching and logout report through account
 * callbacks and pay through a pay callback, alongside login state, risk-control info and cloud
 * status.
 */
package com.bytedance.ttgame.tob.optional.union.api

import android.app.Activity
import com.bytedance.ttgame.tob.optional.union.api.account.IAccountCallback
import com.bytedance.ttgame.tob.optional.union.api.account.ISwitchCallback
import com.bytedance.ttgame.tob.optional.union.api.account.UserInfoResult
import com.bytedance.ttgame.tob.optional.union.api.pay.IPayCallback
import com.bytedance.ttgame.tob.optional.union.api.pay.PayInfo
import com.bytedance.ttgame.tob.optional.union.api.pay.PayResult

/**
 * Union sign-in and billing.
 */
interface IUnionService {
    /**
     * The activity is nullable in every account and pay call.
     */
    fun login(activity: Activity?, callback: IAccountCallback<UserInfoResult>)

    fun isLogin(): Boolean

    fun switchLogin(activity: Activity?, callback: ISwitchCallback<UserInfoResult>)

    fun logout(activity: Activity?, callback: IAccountCallback<UserInfoResult>)

    fun getRiskControlInfo(): String

    fun pay(activity: Activity?, payInfo: PayInfo, callback: IPayCallback<PayResult>)

    fun isRunningCloud(): Boolean
}
