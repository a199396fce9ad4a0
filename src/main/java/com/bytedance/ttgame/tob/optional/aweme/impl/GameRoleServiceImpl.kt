/*
 * Reports a game role to a remote reporter and picks one of three paths first. In union mode 1
 * with the "Android_Merge" type it reports directly without authorization. Outside the cloud it
 * reports with authorization and allows one retry after refreshing it. Otherwise it reports
 * directly without authorization. Every outcome passes through a wrapping callback that sends the
 * caller's result on the main thread and logs a finished event, after a request event was logged
 * at the start. handleRoleBind checks the inputs and calls GameRoleReporter. On a token failure it
 * may hand off to doUpdateAuthReport, which calls handleRoleBind again with retry disabled, so
 * each report refreshes authorization at most once.
 */
package com.bytedance.ttgame.tob.optional.aweme.impl

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.base.api.service.AbsOptionalService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.aweme.api.GameAccountRole
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeAuthInnerService
import com.bytedance.ttgame.tob.optional.aweme.api.IGameRoleService
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthException
import com.bytedance.ttgame.tob.optional.aweme.api.callback.DouYinAuthInfo
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IGameRoleReportResult
import jaldalix.optional.aweme.GameRoleReporter

class GameRoleServiceImpl : AbsOptionalService(), IGameRoleService {

    companion object {

        private const val TAG = "Aweme.GameRoleServiceImpl"

        /**
         * lazyOf wraps a value that already exists, so the main-thread Handler is built when the
         * companion initializes, not on first access.
         */
        private val mainHandler: Lazy<Handler> = lazyOf(Handler(Looper.getMainLooper()))

        /**
         * An extension property on the companion itself, read as Companion.handler in mainThread.
         */
        private val Companion.handler: Handler get() = mainHandler.value
    }

    override fun reportGameRole(gameUserID: String,
                                role: GameAccountRole,
                                result: IGameRoleReportResult) {

        ALogger.i(TAG, "reportGameRole, gameUserID: $gameUserID, role: $role")

        val reportLogger = RoleReportLogger(role, gameUserID)

        // Wraps the caller's callback. The caller is notified on the main thread, while the
        // finished log event is sent at once on whatever thread the reporter answered on, so it
        // can go out before a posted callback runs.
        val localResult = object : IGameRoleReportResult {
            override fun onSuccess() {
                mainThread {
                    result.onSuccess()
                }
                reportLogger.sendReportLog(true, true)
            }

            override fun onFailed(errorCode: Int, errorMsg: String) {
                mainThread {
                    result.onFailed(errorCode, errorMsg)
                }
                reportLogger.sendReportLog(true, false, errorCode, errorMsg)
            }
        }

        //统计--角色上报请求
        reportLogger.sendReportLog(false)

        // 联运模式下直接上报，不依赖抖音授权信息
        if ((ServiceManager.getService(ICoreDataService::class.java).unionMode == 1)
                && ServiceManager.getService(ICoreDataService::class.java).osdkType == "Android_Merge") {
            this.handleRoleBind(gameUserID, role, null, null, false, false, localResult)
            return
        }

        // Outside the cloud the report depends on authorization info. The elvis fallback fails
        // with -9999 when the chain yields null, as it does when the auth service is not
        // registered.
        if (!ServiceManager.getService(ICoreDataService::class.java).isRunningCloud) {
            ServiceManager.getService(IAwemeAuthInnerService::class.java)
                    ?.runWithDouYinAuthInfo { douYinAuthInfo, e ->
                        if (douYinAuthInfo == null) {
                            ALogger.i(TAG, "report try update token because: $e")
                            // With no cached authorization, one refresh is tried.
                            // doUpdateAuthReport passes enableRetryUpdateAuth=false, so a second
                            // token failure is not retried.
                            doUpdateAuthReport(gameUserID, role, localResult)
                        } else {
                            // Retry is enabled here, so a token-invalid answer from the reporter
                            // leads to one refresh through doUpdateAuthReport.
                            handleRoleBind(gameUserID, role, douYinAuthInfo, e,
                                dependAuthInfo = true,
                                enableRetryUpdateAuth = true,
                                result = localResult)
                        }
                    }
                    ?: localResult.onFailed(-9999, "找不到服务IAwemeAuthInnerService")
            return
        }
        // In the cloud the report is sent without authorization info, and dependAuthInfo=false
        // skips the null-auth check in handleRoleBind.
        this.handleRoleBind(gameUserID,
            role,
            null,
            null,
            dependAuthInfo = false,
            enableRetryUpdateAuth = false,
            result = localResult)
    }

    /**
     * Fetches fresh authorization and reports again with retry off. A null auth result then fails
     * with the exception's code or -9999, and a repeated token failure ends as -10003.
     */
    private fun doUpdateAuthReport(gameUserID: String,
                                   role: GameAccountRole,
                                   result: IGameRoleReportResult) {
        ServiceManager.getService(IAwemeAuthInnerService::class.java)?.runWithUpdateDouYinAuthInfo {
            douYinAuthInfo: DouYinAuthInfo?,
            e: AwemeAuthException? ->
            this.handleRoleBind(gameUserID,
                role,
                douYinAuthInfo,
                e,
                dependAuthInfo = true,
                enableRetryUpdateAuth = false,
                result = result)
        }
    }

    private fun handleRoleBind(gameUserID: String,
                               role: GameAccountRole,
                               douYinAuthInfo: DouYinAuthInfo?,
                               exception: AwemeAuthException?,
                               dependAuthInfo: Boolean,
                               enableRetryUpdateAuth: Boolean,
                               result: IGameRoleReportResult) {

        ALogger.i(TAG,
            "handleRoleBind dependAuthInfo:$dependAuthInfo, enableRetryUpdateAuth: $enableRetryUpdateAuth " +
                    "douYinAuthInfo:$douYinAuthInfo, exception: $exception")
        // The checks run in order: authorization, then user ID, then role ID. Each failure prefers
        // the auth exception's code and message, so an empty gameUserID with no exception gives
        // -10005 and "GAME_USER_ID_NULL".
        if (dependAuthInfo && douYinAuthInfo == null) {
            result.onFailed(exception?.code ?: -9999,
                exception?.message ?: "未知错误(AuthInfo=null)")
            return
        }

        if (TextUtils.isEmpty(gameUserID)) {
            result.onFailed(exception?.code ?: -10005,
                exception?.message ?: "GAME_USER_ID_NULL")
            return
        }

        if (TextUtils.isEmpty(role.roleID)) {
            result.onFailed(exception?.code ?: -10006,
                exception?.message ?: "GAME_ROlE_ID_NULL")
            return
        }

        GameRoleReporter.Companion.getInstance().reportRole(gameUserID, role, douYinAuthInfo, object : IGameRoleReportResult{
            override fun onSuccess() {
                result.onSuccess()
            }

            // When retry is off or the error is not a token error, the reporter's code is mapped
            // to -10003 for token errors or -10004 for any other. The original code is kept as a
            // "[code] message" prefix in the text.
            override fun onFailed(errorCode: Int, errorMsg: String) {
                ALogger.i(TAG, "onFailed: $errorCode, retry: $enableRetryUpdateAuth, errorMsg: $errorMsg")
                if (isTokenInvalid(errorCode) && enableRetryUpdateAuth) {
                    doUpdateAuthReport(gameUserID, role, result)
                } else {
                    result.onFailed(
                        if (isTokenInvalid(errorCode)) -10003 else -10004,
                        "[$errorCode] $errorMsg")
                }
            }
        })
    }

    /**
     * A token error is one of the two fixed codes; the list is rebuilt on every call.
     */
    private fun isTokenInvalid(errorCode: Int): Boolean {
        return listOf(28001003, 28001008).contains(errorCode)
    }

    // 在主线程执行回调
    private fun mainThread(action: () -> Unit) {
        // On the main looper the action runs inline, so the caller's callback is synchronous; from
        // any other thread it is posted to the shared main Handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            Companion.handler.post(action)
        }
    }
}
