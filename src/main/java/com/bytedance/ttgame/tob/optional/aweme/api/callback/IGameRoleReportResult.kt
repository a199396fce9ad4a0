/*
 * Ends a role report in success, or in failure with a code and message.
 */
package com.bytedance.ttgame.tob.optional.aweme.api.callback

interface IGameRoleReportResult {
    fun onSuccess()

    fun onFailed(errorCode: Int, errorMsg: String)
}
