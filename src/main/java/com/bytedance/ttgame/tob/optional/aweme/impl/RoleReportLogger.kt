/*
 * Builds an analytics event for a role report from the role's Gson JSON plus the game user ID. It
 * sends the event through the core data service as report_role_request before the report and
 * report_role_result after it. The class is also a four-argument function whose invoke forwards to
 * sendReportLog.
 */
package com.bytedance.ttgame.tob.optional.aweme.impl

import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.aweme.api.GameAccountRole
import com.google.gson.Gson
import org.json.JSONObject

internal class RoleReportLogger(
    private val role: GameAccountRole,
    private val gameUserID: String,
) : (Boolean, Boolean, Int, String?) -> Unit {

    override fun invoke(
        finished: Boolean,
        succeed: Boolean,
        failStatus: Int,
        reason: String?
    ) {
        sendReportLog(finished, succeed, failStatus, reason)
    }

    fun sendReportLog(
        finished: Boolean = false,
        succeed: Boolean = false,
        failStatus: Int = 0,
        reason: String? = null
    ) {
        val json = JSONObject(Gson().toJson(role))
        json.put("game_user_id", gameUserID)
        // Only result events carry result and fail_status, which is 0 unless a code is given, plus
        // reason, which is left out when null.
        if (finished) {
            json.put("result", if (succeed) "success" else "fail")
            json.put("fail_status", failStatus)
            reason?.let { json.put("reason", it) }
        }
        // Put after the Gson fields, so this string form replaces any "extra" key that
        // serialization produced.
        role.extra?.let {
            json.put("extra", it.toString())
        }
        // Errors thrown while sending are logged and swallowed, so logging never interrupts the
        // report flow.
        try {
            ServiceManager.getService(ICoreDataService::class.java)
                    ?.sendLog(if (finished) "report_role_result" else "report_role_request", json)
        } catch (throwable: Throwable) {
            ALogger.e("Aweme.GameRoleServiceImpl", "eventReport fail", throwable)
        }
    }
}
