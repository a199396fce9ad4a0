/*
 * Reports a game user's role and answers through IGameRoleReportResult.
 */
package com.bytedance.ttgame.tob.optional.aweme.api

import com.bytedance.ttgame.tob.optional.aweme.api.callback.IGameRoleReportResult

interface IGameRoleService {
    fun reportGameRole(gameUserID: String, role: GameAccountRole, result: IGameRoleReportResult)
}
