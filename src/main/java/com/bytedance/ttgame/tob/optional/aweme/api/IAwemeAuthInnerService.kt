/*
 * Declares the SDK's access to the game's Douyin auth info: the delegate itself, a direct read,
 * and run-with helpers that call a block with the info, its token or its open id, or with an
 * error.
 */
package com.bytedance.ttgame.tob.optional.aweme.api

import android.app.Activity
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthException
import com.bytedance.ttgame.tob.optional.aweme.api.callback.DouYinAuthInfo
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IDouYinAuthInfoDelegate

/**
 * The Douyin auth info that the game supplies through its delegate, for the SDK's own use.
 */
interface IAwemeAuthInnerService {
    fun getCpSetAuthDelegate(): IDouYinAuthInfoDelegate?

    fun getDouYinAuthInfoSync(): DouYinAuthInfo

    /**
     * The block gets the info or an AwemeAuthException, both nullable.
     */
    fun runWithDouYinAuthInfo(block: (DouYinAuthInfo?, AwemeAuthException?) -> Unit)

    fun runWithCpDouYinAccessToken(block: (cpDouYinAccessToken: String) -> Unit)

    fun runWithCpDouYinOpenId(block: (cpDouYinOpenId: String) -> Unit)

    fun runWithUpdateDouYinAuthInfo(block: (DouYinAuthInfo) -> Unit)

    fun runWithUpdateDouYinAuthInfo(block: (DouYinAuthInfo?, AwemeAuthException?) -> Unit)

    /**
     * Takes the same arguments as OpenVerifiedExchangeLauncher.launch.
     */
    fun verifiedExchange(activity: Activity, clientKey: String, clientAccessToken: String, awemeAuthCallback: AwemeAuthCallback)
}
