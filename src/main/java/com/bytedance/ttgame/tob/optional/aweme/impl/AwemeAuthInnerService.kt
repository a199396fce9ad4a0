/*
 * Resolves Douyin access tokens and open IDs through the shared AwemeServiceManager singleton,
 * which holds the cache, the auth delegate and the auth state. The callback-style methods try the
 * cached info first. Otherwise they hand a callback to the delegate on a disk-IO executor thread,
 * and the reply is moved to the main thread, checked, saved on success and delivered.
 * resetAuthState runs both before each delegate request and again when the delegate answers. The
 * run-with methods hand their results to the caller's block on the main thread, and the
 * String-only variants turn any failure into an empty string.
 */
package com.bytedance.ttgame.tob.optional.aweme.impl

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.bytedance.ttgame.tob.common.host.framework.network.AppExecutors
import com.bytedance.ttgame.tob.optional.aweme.api.IAwemeAuthInnerService
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthCallback
import com.bytedance.ttgame.tob.optional.aweme.api.callback.AwemeAuthException
import com.bytedance.ttgame.tob.optional.aweme.api.callback.DouYinAuthInfo
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IDouYinAuthInfoDelegate
import com.bytedance.ttgame.tob.optional.aweme.api.callback.IGetDouYinAuthCallback
import jaldalix.optional.aweme.AwemeServiceManager

class AwemeAuthInnerService : IAwemeAuthInnerService {
    override fun getCpSetAuthDelegate(): IDouYinAuthInfoDelegate? =
        AwemeServiceManager.getInstance().getDouYinAuthInfoDelegate()

    /**
     * Reads the cached token and open ID straight from the manager without touching the delegate;
     * the log records only whether the token is non-blank, never its value.
     */
    override fun getDouYinAuthInfoSync(): DouYinAuthInfo {
        val cpDouYinAccessToken = AwemeServiceManager.getInstance().cpDouYinAccessToken
        val cpDouYinOpenId = AwemeServiceManager.getInstance().cpDouYinOpenId
        ALogger.i(
            TAG,
            "getDouYinAuthInfoSync hasCpDouYinAccessToken=${!cpDouYinAccessToken.isNullOrBlank()} cpDouYinOpenId=$cpDouYinOpenId"
        )

        return DouYinAuthInfo(
            douYinAccessToken = AwemeServiceManager.getInstance().cpDouYinAccessToken,
            douYinOpenId = AwemeServiceManager.getInstance().cpDouYinOpenId
        )

    }

    /**
     * Resets auth state on the calling thread, then runs authBlock on the disk-IO executor so the
     * delegate is asked off the main thread; the callback it receives switches back to the main
     * thread by itself.
     */
    private fun handleAuth(
        authBlock: (IGetDouYinAuthCallback) -> Unit,
        resultBlock: (DouYinAuthInfo?, AwemeAuthException?) -> Unit,
    ) {
        AwemeServiceManager.getInstance().resetAuthState()
        AppExecutors.getInstance().diskIO().execute {
            authBlock.invoke(createAuthCallback(resultBlock))
        }
    }

    private fun createAuthCallback(resultBlock: (DouYinAuthInfo?, AwemeAuthException?) -> Unit): IGetDouYinAuthCallback {
        return object : IGetDouYinAuthCallback {
            override fun onSuccess(douYinAuthInfo: DouYinAuthInfo) {
                runOnUiThread {
                    ALogger.i(TAG, "runWithCpDouYinOpenId $douYinAuthInfo")
                    AwemeServiceManager.getInstance().resetAuthState()
                    // A success with either field blank becomes error -10002 and nothing is saved,
                    // so this path never stores a blank entry.
                    if (douYinAuthInfo.douYinAccessToken.isBlank() || douYinAuthInfo.douYinOpenId.isBlank()) {
                        resultBlock.invoke(null, AwemeAuthException(-10002, "douYinAccessToken/douYinOpenId为空"))
                    } else {
                        AwemeServiceManager.getInstance().saveDouYinAuthInfo(douYinAuthInfo)
                        resultBlock.invoke(douYinAuthInfo, null)
                    }
                }
            }

            /**
             * Delegate failures keep their errorCode and get a suffix on the message, and auth
             * state is reset here just as on success.
             */
            override fun onFailed(errorCode: Int, errorMsg: String) {
                runOnUiThread {
                    ALogger.i(TAG, "AuthCallback errorCode=$errorCode errorMsg=$errorMsg")
                    AwemeServiceManager.getInstance().resetAuthState()
                    resultBlock.invoke(
                        null,
                        AwemeAuthException(errorCode, "$errorMsg -> form IGetDouYinAuthCallback")
                    )
                }
            }
        }
    }

    override fun runWithDouYinAuthInfo(block: (DouYinAuthInfo?, AwemeAuthException?) -> Unit) {
        // A cache hit delivers without calling the delegate; if the caller is already on the main
        // thread, runOnUiThread runs block before this method returns.
        AwemeServiceManager.getInstance().getCachedDouYinAuthInfo()?.let {
            runOnUiThread { block(it, null) }
        } ?: kotlin.run {
            //拿不到，那么就需要主动触发回调去获取
            val douYinAuthInfoDelegate = AwemeServiceManager.getInstance().getDouYinAuthInfoDelegate()
            if (douYinAuthInfoDelegate == null) {
                runOnUiThread {
                    block.invoke(null, AwemeAuthException(-10001, "先设置IAwemeService.setDouYinAuthInfoDelegate(...)"))
                }
                return
            }
            //主动触发去获取
            handleAuth({ callback -> douYinAuthInfoDelegate.getDouYinAuthInfo(callback) }) { info, error ->
                block.invoke(info, if (error != null) AwemeAuthException(-9999, error.toString()) else null)
            }
        }
    }

    /**
     * Adapts runWithDouYinAuthInfo to a String callback; on any failure the error is logged and
     * block receives an empty string, so callers see failure only as "".
     */
    override fun runWithCpDouYinAccessToken(block: (cpDouYinAccessToken: String) -> Unit) {
        runWithDouYinAuthInfo { douYinAuthInfo, error ->
            if (douYinAuthInfo != null) {
                block(douYinAuthInfo.douYinAccessToken)
            } else {
                ALogger.e(TAG, "runWithCpDouYinAccessToken error: $error")
                block("")
            }
        }
    }

    override fun runWithCpDouYinOpenId(block: (cpDouYinOpenId: String) -> Unit) {
        runWithDouYinAuthInfo { douYinAuthInfo, error ->
            if (douYinAuthInfo != null) {
                block(douYinAuthInfo.douYinOpenId)
            } else {
                ALogger.e(TAG, "runWithCpDouYinOpenId error: $error")
                block("")
            }
        }
    }

    override fun runWithUpdateDouYinAuthInfo(block: (DouYinAuthInfo) -> Unit) {
        // The explicitly typed nullable parameters select the two-argument overload below rather
        // than recursing into this one, and a missing result becomes DouYinAuthInfo with two empty
        // strings.
        runWithUpdateDouYinAuthInfo { douYinAuthInfo: DouYinAuthInfo?, error: AwemeAuthException? ->
            ALogger.e(TAG, "runWithUpdateDouYinAuthInfo douYinAuthInfo:$douYinAuthInfo error: $error")
            if (douYinAuthInfo == null) {
                block(DouYinAuthInfo("", ""))
            } else {
                block(douYinAuthInfo)
            }
        }
    }

    /**
     * Unlike runWithDouYinAuthInfo, this skips the cache and always asks the delegate, reporting
     * -10001 on the main thread when no delegate is set.
     */
    override fun runWithUpdateDouYinAuthInfo(block: (DouYinAuthInfo?, AwemeAuthException?) -> Unit) {
        val douYinAuthInfoDelegate = AwemeServiceManager.getInstance().getDouYinAuthInfoDelegate()
        if (douYinAuthInfoDelegate == null) {
            runOnUiThread {
                block.invoke(null, AwemeAuthException(-10001, "先设置IAwemeService.setDouYinAuthInfoDelegate(...)"))
            }
            return
        }
        //主动触发去获取
        handleAuth({ callback -> douYinAuthInfoDelegate.getDouYinAuthInfo(callback) }) { info, error ->
            block.invoke(info, if (error != null) AwemeAuthException(-9999, error.toString()) else null)
        }
    }

    override fun verifiedExchange(
        activity: Activity,
        clientKey: String,
        clientAccessToken: String,
        awemeAuthCallback: AwemeAuthCallback
    ) {
        // Hands everything to the manager, with no thread switching or state reset here.
        AwemeServiceManager.getInstance().verifiedExchange(activity, clientKey, clientAccessToken, awemeAuthCallback)
    }

    /**
     * lazyOf wraps an already-built value, so this main-looper Handler is created when the service
     * is constructed, not on first use.
     */
    private val uiHandler: Handler by lazyOf(Handler(Looper.getMainLooper()))

    private val isUiThread: Boolean
        get() = Looper.getMainLooper() == Looper.myLooper()

    /**
     * A positive delay always posts; with zero or negative delay the block runs inline on the main
     * thread or is posted from any other thread, so delayMillis = -5 behaves like 0.
     */
    private fun runOnUiThread(delayMillis: Long = 0, block: () -> Unit) {
        if (delayMillis > 0L) uiHandler.postDelayed({ block() }, delayMillis) else {
            if (isUiThread) {
                block()
            } else uiHandler.post(block)
        }
    }

    companion object {
        private const val TAG = "AwemeAuthInnerService"
    }
}
