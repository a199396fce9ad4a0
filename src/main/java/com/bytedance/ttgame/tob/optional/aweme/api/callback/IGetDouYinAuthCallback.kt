/*
 * Receives the delegate's Douyin auth info, or a failure code and message.
 */
package com.bytedance.ttgame.tob.optional.aweme.api.callback

interface IGetDouYinAuthCallback {
    fun onSuccess(douYinAuthInfo: DouYinAuthInfo)

    fun onFailed(errorCode: Int, errorMsg: String)
}
