/*
 * Adapts the AppLogDelegate interface onto the AppLog static API and its two game helpers,
 * GameReportHelper and WhalerGameHelper. Every method first packs its arguments into an array and
 * hands them, with the shared changeQuickRedirect field and a per-method key string, to
 * PatchProxy.proxy. If that call returns non-null, the method stops there: void methods return at
 * once, and value methods return its result cast to their return type. Otherwise the call goes
 * straight to the matching library method. Nullable library getters are turned into empty strings,
 * and a few inputs are reshaped on the way: an empty header map is dropped, and an endPlay result
 * string becomes an enum.
 */
package jaldalix.common.host

import android.app.Activity
import android.content.Context

import com.bytedance.applog.AppLog
import com.bytedance.applog.IActiveCustomParamsCallback
import com.bytedance.applog.IDataObserver
import com.bytedance.applog.ISessionObserver
import com.bytedance.applog.InitConfig
import com.bytedance.applog.Level
import com.bytedance.applog.event.IEventHandler
import com.bytedance.applog.game.GameReportHelper
import com.bytedance.applog.game.WhalerGameHelper
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.AppLogDelegate
import com.bytedance.ttgame.tob.common.host.delegate.api.delegate.IAppLogWhalerGameHelper
import com.bytedance.ttgame.tob.common.host.framework.alog.ALogger
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.util.HashMap

import org.json.JSONObject

/**
 * Holds no instance state, so any number of instances behave the same. The only shared value is
 * the companion field that every proxy call reads.
 */
class AppLogDelegateImpl : AppLogDelegate {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Log tag; only init logs with it.
         */
        private const val TAG = "AppLogDelegateImpl-toB"
    }

    override fun init(context: Context, config: InitConfig, resumeActivity: Activity) {
        // The array mirrors the parameter list in order, and the string names this method to the
        // proxy. A non-null return means the method was handled there, so the AppLog call below is
        // skipped. Every later method repeats this guard with its own key.
        var patch = PatchProxy.proxy(arrayOf(context, config, resumeActivity), this, changeQuickRedirect, false, "808cff95ee3e7ca4230206695134cc5d")
        if (patch != null) return
        ALogger.i(TAG, "init")
        // The "init" log line above is written before the proxy check is left behind but only on
        // the forwarding path, so a redirected init leaves no log entry.
        AppLog.init(context, config, resumeActivity)
    }

    override fun getInitConfig(): InitConfig? {
        var patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "0bc083d3dcb1ce7ece1d283e6add11da")
        // The redirected result is cast to a nullable InitConfig, so a null result is passed
        // through rather than throwing. Any other type makes the cast throw.
        return if (patch != null) {
            patch.result as InitConfig?
        } else AppLog.getInitConfig()
    }

    override fun setActiveCustomParams(callback: IActiveCustomParamsCallback) {
        var patch = PatchProxy.proxy(arrayOf(callback), this, changeQuickRedirect, false, "235acf0125c3a58a9ecfd48f14e33446")
        if (patch != null) return
        // Registers the callback with AppLog only; this class keeps no reference to it.
        AppLog.setActiveCustomParams(callback)
    }

    override fun getDid(): String {
        var patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "fa7ac7644d1f35b35fada498caa271d8")
        if (patch != null) {
            // The redirected value must be a String, or the cast throws ClassCastException. The
            // same rule holds for every String getter below.
            return patch.result as String
        }
        // The elvis fallback turns a null from AppLog into "". The declared return type stays
        // non-null, so callers never need a null check.
        return AppLog.getDid() ?: ""
    }

    /**
     * Same pattern as getDid: redirected String result, or the AppLog value with null mapped to
     * "".
     */
    override fun getIid(): String {
        var patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "290e885d29a94d3d617f8551962cc2e0")
        if (patch != null) {
            return patch.result as String
        }
        return AppLog.getIid() ?: ""
    }

    override fun getSsid(): String {
        var patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "c30b20d120812e9eb4960159a74312ae")
        if (patch != null) {
            return patch.result as String
        }
        return AppLog.getSsid() ?: ""
    }

    override fun getAppId(): String {
        var patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "b9b7c498d965fd6a380f7bbf6306ad4d")
        if (patch != null) {
            return patch.result as String
        }
        return AppLog.getAppId() ?: ""
    }

    /**
     * Follows the getDid pattern; a missing value from AppLog becomes "".
     */
    override fun getUdid(): String {
        var patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "02c213ae5fc174d58545a0d8bef0f1a7")
        if (patch != null) {
            return patch.result as String
        }
        return AppLog.getUdid() ?: ""
    }

    override fun getClientUdid(): String {
        var patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "1bfdffaa943ef588f670111da79e6c7f")
        if (patch != null) {
            return patch.result as String
        }
        return AppLog.getClientUdid() ?: ""
    }

    /**
     * Passes the id to AppLog unchanged; an empty string is not filtered here.
     */
    override fun setUserUniqueID(id: String) {
        var patch = PatchProxy.proxy(arrayOf(id), this, changeQuickRedirect, false, "492a3e6cfe1f4e2bd81b92697e580a0d")
        if (patch != null) return
        AppLog.setUserUniqueID(id)
    }

    /**
     * Returns whatever AppLog currently holds, or "" if it holds nothing.
     */
    override fun getUserUniqueID(): String {
        var patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "22840e0800a665844be3d6c705f5feaf")
        if (patch != null) {
            return patch.result as String
        }
        return AppLog.getUserUniqueID() ?: ""
    }

    override fun getOpenUdid(): String {
        var patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "6489112de7316e13b52e169ed4f5c88b")
        if (patch != null) {
            return patch.result as String
        }
        return AppLog.getOpenUdid() ?: ""
    }

    /**
     * The Long is boxed into the proxy's argument array like any other value.
     */
    override fun setUserID(id: Long) {
        var patch = PatchProxy.proxy(arrayOf(id), this, changeQuickRedirect, false, "c1e893fbd7f99cd61953cd138d9246bd")
        if (patch != null) return
        AppLog.setUserID(id)
    }

    /**
     * Although setUserID takes a Long, this getter returns AppLog's String form, with null mapped
     * to "".
     */
    override fun getUserID(): String {
        var patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "dbe64b53922b16fa90e2c1f7d0e46257")
        if (patch != null) {
            return patch.result as String
        }
        return AppLog.getUserID() ?: ""
    }

    override fun setExternalAbVersion(version: String) {
        var patch = PatchProxy.proxy(arrayOf(version), this, changeQuickRedirect, false, "120e306ac8c4983845ac3a3bb9e03906")
        if (patch != null) return
        AppLog.setExternalAbVersion(version)
    }

    override fun setEncryptAndCompress(encryptAndCompress: Boolean) {
        // Booleans go into the proxy array as a Byte, 1 for true and 0 for false, so redirected
        // code gets e.g. (byte) 1 for true. Every Boolean parameter in this class is encoded the
        // same way.
        var patch = PatchProxy.proxy(arrayOf((if (encryptAndCompress) 1 else 0).toByte()), this, changeQuickRedirect, false, "22c34b368e7333206884cdb4e38c5be4")
        if (patch != null) return
        AppLog.setEncryptAndCompress(encryptAndCompress)
    }

    override fun setHeaderInfo(custom: Map<String, Any>) {
        var patch = PatchProxy.proxy(arrayOf(custom), this, changeQuickRedirect, false, "e8bf3774623141f6e45df85eef1f536d")
        if (patch != null) return
        // This guard runs after the proxy check, so a redirected call still sees an empty map.
        if (custom.isEmpty()){ // 为空不往下走
            return
        }
        // The map is copied into a new HashMap, so later changes to the caller's map do not touch
        // the object AppLog receives.
        AppLog.setHeaderInfo(HashMap<String, Any>(custom))
    }

    override fun addNetCommonParams(context: Context, url: String, isApi: Boolean, level: Level): String {
        // Returns the URL with common parameters added, either from AppLog or from the redirected
        // result cast to String. isApi reaches the proxy as a byte but reaches AppLog as a
        // Boolean.
        var patch = PatchProxy.proxy(arrayOf(context, url, (if (isApi) 1 else 0).toByte(), level), this, changeQuickRedirect, false, "f75238aaf80bf4e2562b52b426b0f265")
        return if (patch != null) {
            patch.result as String
        } else AppLog.addNetCommonParams(context, url, isApi, level)
    }

    /**
     * Forwards the caller's map itself, not a copy, so AppLog writes into or reads that same
     * instance.
     */
    override fun putCommonParams(context: Context, params: Map<String, String>, isApi: Boolean, level: Level) {
        var patch = PatchProxy.proxy(arrayOf(context, params, (if (isApi) 1 else 0).toByte(), level), this, changeQuickRedirect, false, "a83d1e40eb38db3672ea366c47075fbb")
        if (patch != null) return
        AppLog.putCommonParams(context, params, isApi, level)
    }

    /**
     * Three onEventV3 overloads follow; each forwards its arguments unchanged and differs only in
     * which AppLog overload it reaches.
     */
    override fun onEventV3(event: String) {
        var patch = PatchProxy.proxy(arrayOf(event), this, changeQuickRedirect, false, "1cd26e09f6a95b1adfb23c83b55d2811")
        if (patch != null) return
        AppLog.onEventV3(event)
    }

    override fun onEventV3(event: String, params: JSONObject) {
        var patch = PatchProxy.proxy(arrayOf(event, params), this, changeQuickRedirect, false, "3a6c2297d70582581b7981d244acd139")
        if (patch != null) return
        AppLog.onEventV3(event, params)
    }

    /**
     * eventType is passed through as given; no range check is done here.
     */
    override fun onEventV3(event: String, jsonObject: JSONObject, eventType: Int) {
        var patch = PatchProxy.proxy(arrayOf(event, jsonObject, eventType), this, changeQuickRedirect, false, "c265c20897ce10378eb8b5db8a64f120")
        if (patch != null) return
        AppLog.onEventV3(event, jsonObject, eventType)
    }

    override fun flush() {
        var patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "2950eea8dbfb3f8749f1ea0570147a4c")
        if (patch != null) return
        // Forwards with no arguments; any batching is AppLog's concern.
        AppLog.flush()
    }

    override fun setUserAgent(ua: String) {
        var patch = PatchProxy.proxy(arrayOf(ua), this, changeQuickRedirect, false, "855a63f7ce6426e5750752261cb59d64")
        if (patch != null) return
        AppLog.setUserAgent(ua)
    }

    override fun addDataObserver(dataObserver: IDataObserver) {
        var patch = PatchProxy.proxy(arrayOf(dataObserver), this, changeQuickRedirect, false, "08e8d2a596b9cd3dc409f0da769682e0")
        if (patch != null) return
        // Observers and session hooks are registered on AppLog only. This class has no matching
        // remove call.
        AppLog.addDataObserver(dataObserver)
    }

    override fun addSessionHook(hook: ISessionObserver) {
        var patch = PatchProxy.proxy(arrayOf(hook), this, changeQuickRedirect, false, "bdb639e2bdf6c1ce09e578b212ecbe8c")
        if (patch != null) return
        AppLog.addSessionHook(hook)
    }

    override fun getEncryptAndCompress(): Boolean {
        var patch = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, "b7ea8889e75761694ad1fa3f96fc093f")
        // A redirected result must be a Boolean, or the cast throws. Without a redirect, AppLog's
        // current setting is returned.
        return if (patch != null) {
            patch.result as Boolean
        } else AppLog.getEncryptAndCompress()
    }

    override fun setEventHandler(handler: IEventHandler) {
        var patch = PatchProxy.proxy(arrayOf(handler), this, changeQuickRedirect, false, "f458fa7d3622f17e9353e0de5b2c5dee")
        if (patch != null) return
        // Installs the handler on AppLog as given.
        AppLog.setEventHandler(handler)
    }

    /**
     * The methods from here to onEventCheckOut report through GameReportHelper instead of AppLog.
     * Each encodes its Booleans as bytes for the proxy but passes them to the helper as Booleans.
     */
    override fun onEventRegister(method: String, isSuccess: Boolean) {
        var patch = PatchProxy.proxy(arrayOf(method, (if (isSuccess) 1 else 0).toByte()), this, changeQuickRedirect, false, "82e71b55c6794065b2d28449d460a373")
        if (patch != null) return
        GameReportHelper.onEventRegister(method, isSuccess)
    }

    override fun onEventLogin(method: String, isSuccess: Boolean) {
        var patch = PatchProxy.proxy(arrayOf(method, (if (isSuccess) 1 else 0).toByte()), this, changeQuickRedirect, false, "3246b0a3019038754401d0615cec0b26")
        if (patch != null) return
        GameReportHelper.onEventLogin(method, isSuccess)
    }

    override fun onEventAccessAccount(accountType: String, isSuccess: Boolean) {
        var patch = PatchProxy.proxy(arrayOf(accountType, (if (isSuccess) 1 else 0).toByte()), this, changeQuickRedirect, false, "a7eb9bb81e4bbfbd22370f3a538ddbbc")
        if (patch != null) return
        GameReportHelper.onEventAccessAccount(accountType, isSuccess)
    }

    override fun onEventCreateGameRole(gameRoleId: String) {
        var patch = PatchProxy.proxy(arrayOf(gameRoleId), this, changeQuickRedirect, false, "f10961c9aa313b0451e283c9dcc8f1a2")
        if (patch != null) return
        GameReportHelper.onEventCreateGameRole(gameRoleId)
    }

    override fun onEventViewContent(contentType: String, contentName: String, contentId: String) {
        var patch = PatchProxy.proxy(arrayOf(contentType, contentName, contentId), this, changeQuickRedirect, false, "b6b857df71bb179aa5e5f0bd2f560b88")
        if (patch != null) return
        GameReportHelper.onEventViewContent(contentType, contentName, contentId)
    }

    /**
     * contentNumber is boxed as an Int in the proxy array, between contentId and the success byte.
     */
    override fun onEventAddToFavorite(contentType: String, contentName: String, contentId: String, contentNumber: Int, isSuccess: Boolean) {
        var patch = PatchProxy.proxy(arrayOf(contentType, contentName, contentId, contentNumber, (if (isSuccess) 1 else 0).toByte()), this, changeQuickRedirect, false, "0d29ff6fbf6a476b120a7f01bfb5c09e")
        if (patch != null) return
        GameReportHelper.onEventAddToFavorite(contentType, contentName, contentId, contentNumber, isSuccess)
    }

    /**
     * Same argument layout as onEventAddToFavorite, reaching the add-to-cart report.
     */
    override fun onEventAddCart(contentType: String, contentName: String, contentId: String, contentNumber: Int, isSuccess: Boolean) {
        var patch = PatchProxy.proxy(arrayOf(contentType, contentName, contentId, contentNumber, (if (isSuccess) 1 else 0).toByte()), this, changeQuickRedirect, false, "b74d2f3497dea13dc5e3dabdfb99c369")
        if (patch != null) return
        GameReportHelper.onEventAddCart(contentType, contentName, contentId, contentNumber, isSuccess)
    }

    /**
     * The success byte sits fifth in the proxy array, between questNo and description.
     */
    override fun onEventQuest(questId: String, questType: String, questName: String, questNo: Int, isSuccess: Boolean, description: String) {
        var patch = PatchProxy.proxy(arrayOf(questId, questType, questName, questNo, (if (isSuccess) 1 else 0).toByte(), description), this, changeQuickRedirect, false, "fd93a5a109c4e2582259ab160779f58e")
        if (patch != null) return
        GameReportHelper.onEventQuest(questId, questType, questName, questNo, isSuccess, description)
    }

    /**
     * The level is forwarded unchecked, so zero or negative values reach the helper as they are.
     */
    override fun onEventUpdateLevel(level: Int) {
        var patch = PatchProxy.proxy(arrayOf(level), this, changeQuickRedirect, false, "9e05dc22e90a5e15cd0007d15c90b714")
        if (patch != null) return
        GameReportHelper.onEventUpdateLevel(level)
    }

    override fun onEventAccessPaymentChannel(paymentChannel: String, isSuccess: Boolean) {
        var patch = PatchProxy.proxy(arrayOf(paymentChannel, (if (isSuccess) 1 else 0).toByte()), this, changeQuickRedirect, false, "f96fdc0879ad1680339d6464ce233811")
        if (patch != null) return
        GameReportHelper.onEventAccessPaymentChannel(paymentChannel, isSuccess)
    }

    /**
     * Eight values go into the proxy array in parameter order; isSuccess is the seventh, as a
     * byte, and currencyAmount stays an Int.
     */
    override fun onEventPurchase(contentType: String, contentName: String, contentId: String, contentNumber: Int, paymentChannel: String, currency: String, isSuccess: Boolean, currencyAmount: Int) {
        var patch = PatchProxy.proxy(arrayOf(contentType, contentName, contentId, contentNumber, paymentChannel, currency, (if (isSuccess) 1 else 0).toByte(), currencyAmount), this, changeQuickRedirect, false, "562ccf0f3dacbb10ce3f86c63c85774a")
        if (patch != null) return
        GameReportHelper.onEventPurchase(contentType, contentName, contentId, contentNumber, paymentChannel, currency, isSuccess, currencyAmount)
    }

    /**
     * Two Booleans are encoded here: isVirtualCurrency fifth and isSuccess eighth, both as 1 or 0
     * bytes.
     */
    override fun onEventCheckOut(contentType: String, contentName: String, contentId: String, contentNumber: Int, isVirtualCurrency: Boolean, virtualCurrency: String, currency: String, isSuccess: Boolean, currencyAmount: Int) {
        var patch = PatchProxy.proxy(arrayOf(contentType, contentName, contentId, contentNumber, (if (isVirtualCurrency) 1 else 0).toByte(), virtualCurrency, currency, (if (isSuccess) 1 else 0).toByte(), currencyAmount), this, changeQuickRedirect, false, "0b11733a65848e5b0056e93f354a37ff")
        if (patch != null) return
        GameReportHelper.onEventCheckOut(contentType, contentName, contentId, contentNumber, isVirtualCurrency, virtualCurrency, currency, isSuccess, currencyAmount)
    }

    /**
     * From here on, calls go to WhalerGameHelper. The nullable otherParams map is passed through
     * as given, null included.
     */
    override fun levelUp(lev: Int, getExp: Int, method: String, aflev: Int, otherParams: HashMap<String, Any?>?) {
        var patch = PatchProxy.proxy(arrayOf(lev, getExp, method, aflev, otherParams), this, changeQuickRedirect, false, "44a0f87dd2527c4229c9f526647453cc")
        if (patch != null) return
        WhalerGameHelper.levelUp(lev, getExp, method, aflev, otherParams)
    }

    /**
     * Reports the start of play for the named ectype; otherParams may be null.
     */
    override fun startPlay(ectypeName: String, otherParams: HashMap<String, Any?>?) {
        var patch = PatchProxy.proxy(arrayOf(ectypeName, otherParams), this, changeQuickRedirect, false, "0b41ebda5f68c65201cebbbe0faee46d")
        if (patch != null) return
        WhalerGameHelper.startPlay(ectypeName, otherParams)
    }

    override fun endPlay(ectypeName: String, result: String, duration: Int, otherParams: HashMap<String, Any?>?) {
        var patch = PatchProxy.proxy(arrayOf(ectypeName, result, duration, otherParams), this, changeQuickRedirect, false, "5531324edc149bbe1cfc9f1b984e9c72")
        if (patch != null) return
        // The result string is matched against the interface's three constants and turned into the
        // helper's Result enum before forwarding.
        WhalerGameHelper.endPlay(ectypeName, when (result) {
            IAppLogWhalerGameHelper.UNCOMPLETED -> WhalerGameHelper.Result.UNCOMPLETED
            IAppLogWhalerGameHelper.SUCCESS -> WhalerGameHelper.Result.SUCCESS
            IAppLogWhalerGameHelper.FAIL -> WhalerGameHelper.Result.FAIL
            else -> WhalerGameHelper.Result.SUCCESS
        }, duration, otherParams)
    }

    /**
     * Forwards the coin type, method and count unchanged; coinNum is not range-checked here.
     */
    override fun getCoins(coinType: String, method: String, coinNum: Int, otherParams: HashMap<String, Any?>?) {
        var patch = PatchProxy.proxy(arrayOf(coinType, method, coinNum, otherParams), this, changeQuickRedirect, false, "5a4425ff2ab586f47e81c54608c0b0fd")
        if (patch != null) return
        WhalerGameHelper.getCoins(coinType, method, coinNum, otherParams)
    }

    /**
     * Mirrors getCoins but reaches the spending report, with the same unchecked count and nullable
     * map.
     */
    override fun costCoins(coinType: String, method: String, coinNum: Int, otherParams: HashMap<String, Any?>?) {
        var patch = PatchProxy.proxy(arrayOf(coinType, method, coinNum, otherParams), this, changeQuickRedirect, false, "1e0662dfb0439c13c906bcd3b164e5ed")
        if (patch != null) return
        WhalerGameHelper.costCoins(coinType, method, coinNum, otherParams)
    }
}
