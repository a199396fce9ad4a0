/*
 * Ends an auth flow in success, a coded failure, or cancel.
 */
package com.bytedance.ttgame.tob.optional.aweme.api.callback

interface AwemeAuthCallback {
    fun onSuccess()

    fun onFailed(errorCode: Int, errorMsg: String)

    fun onCancel()
}
