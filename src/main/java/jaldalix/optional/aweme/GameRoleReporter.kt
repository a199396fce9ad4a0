/*
 * Lazily built singleton whose reportRole builds the request body on the caller's thread, then
 * posts it on the disk IO executor, where the result callback also runs. The URL is read from the
 * core data service on every call: it is openPlatformUrl with REPORT_PATH appended, with no
 * separator added between them.
 */
package jaldalix.optional.aweme

import com.bytedance.sdk.open.aweme.commonbase.OpenHttp
import com.bytedance.ttgame.tob.common.host.base.api.core.ICoreDataService
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import com.bytedance.ttgame.tob.optional.aweme.api.GameAccountRole
import com.bytedance.ttgame.tob.optional.aweme.api.callback.DouYinAuthInfo
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IGameRoleReportResult
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Posts a game role to the open platform server named by the SDK config, off the caller's
 * thread, and maps its answer: code 0 is a success, any other code a failure with its message.
 */
class GameRoleReporter private constructor() {

    companion object {
        private const val TAG = "Aweme.GameRoleReporter"
        const val REPORT_PATH = "/game/role/report"

        private val INSTANCE by lazy { GameRoleReporter() }

        fun getInstance(): GameRoleReporter = INSTANCE
    }

    fun reportRole(gameUserID: String,
                   role: GameAccountRole,
                   douYinAuthInfo: DouYinAuthInfo?,
                   result: IGameRoleReportResult) {
        // The Gson output is parsed back into a JSONObject so that role nests as an object rather
        // than a quoted string.
        val body = JSONObject()
            .put("game_user_id", gameUserID)
            .put("role", JSONObject(Gson().toJson(role)))
        // Null auth info leaves access_token and open_id out of the body entirely.
        douYinAuthInfo?.let {
            body.put("access_token", it.douYinAccessToken).put("open_id", it.douYinOpenId)
        }
        val url = ServiceManager.getService(ICoreDataService::class.java).openPlatformUrl + REPORT_PATH
        AppExecutors.getInstance().diskIO().execute {
            val answer = try {
                OpenHttp.postJson(url, body)
            } catch (e: Exception) {
                ALogger.e(TAG, "reportRole fail", e)
                // Any exception from the post becomes NETWORK_ERROR with the exception text, and
                // the return skips the code check.
                result.onFailed(OpenHttp.NETWORK_ERROR, e.toString())
                return@execute
            }
            // optInt yields 0 when code is absent, so an answer without a code counts as success.
            val code = answer.optInt("code")
            if (code == 0) result.onSuccess() else result.onFailed(code, answer.optString("message"))
        }
    }
}
