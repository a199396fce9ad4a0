/*
 * Declares the SDK's analytics front over AppLog: start-up with an InitConfig, device and user
 * ids, common request params and headers, generic and preset events, and the play and coin events
 * it inherits. GBCommonSDK.init registers one implementation and starts it.
 * CoreDataService.sendLog, and through it OpenEvent.flush, send events through the two-argument
 * onEventV3.
 */
package com.bytedance.ttgame.tob.common.host.delegate.api.delegate

import android.app.Activity
import android.content.Context
import com.bytedance.applog.IActiveCustomParamsCallback
import com.bytedance.applog.IDataObserver
import com.bytedance.applog.ISessionObserver
import com.bytedance.applog.InitConfig
import com.bytedance.applog.Level
import com.bytedance.applog.event.IEventHandler
import org.json.JSONObject

/**
 * The SDK's analytics: ids, common params and events, through AppLog.
 */
interface AppLogDelegate : IAppLogWhalerGameHelper {
    /**
     * GBCommonSDK passes its app context, an InitConfig built from the config's app_id and
     * channel, and the game activity if one was set, otherwise the init activity.
     */
    fun init(context: Context, config: InitConfig, resumeActivity: Activity)
    /**
     * Nullable, so callers must handle a missing config.
     */
    fun getInitConfig(): InitConfig?
    fun setActiveCustomParams(callback: IActiveCustomParamsCallback)
    fun getDid(): String
    fun getIid(): String
    fun getSsid(): String
    fun getAppId(): String
    fun getUdid(): String
    fun getClientUdid(): String
    fun setUserUniqueID(id: String)
    fun getUserUniqueID(): String
    fun getOpenUdid(): String
    /**
     * setUserID takes a Long, while getUserID returns a String.
     */
    fun setUserID(id: Long)
    fun getUserID(): String
    fun setExternalAbVersion(version: String)
    fun setEncryptAndCompress(encryptAndCompress: Boolean)
    fun setHeaderInfo(custom: Map<String, Any>)
    fun addNetCommonParams(context: Context, url: String, isApi: Boolean, level: Level): String
    fun putCommonParams(context: Context, params: Map<String, String>, isApi: Boolean, level: Level)
    fun onEventV3(event: String)
    /**
     * The overload that CoreDataService.sendLog uses for every SDK event.
     */
    fun onEventV3(event: String, params: JSONObject)
    fun onEventV3(event: String, jsonObject: JSONObject, eventType: Int)
    fun flush()
    fun setUserAgent(ua: String)
    fun addDataObserver(dataObserver: IDataObserver)
    fun addSessionHook(hook: ISessionObserver)
    fun getEncryptAndCompress(): Boolean
    fun setEventHandler(handler: IEventHandler)
    fun onEventRegister(method: String, isSuccess: Boolean)
    fun onEventLogin(method: String, isSuccess: Boolean)
    fun onEventAccessAccount(accountType: String, isSuccess: Boolean)
    fun onEventCreateGameRole(gameRoleId: String)
    fun onEventViewContent(contentType: String, contentName: String, contentId: String)
    /**
     * These preset content events share contentType, contentName and contentId, and most of them
     * report isSuccess.
     */
    fun onEventAddToFavorite(contentType: String, contentName: String, contentId: String, contentNumber: Int, isSuccess: Boolean)
    fun onEventAddCart(contentType: String, contentName: String, contentId: String, contentNumber: Int, isSuccess: Boolean)
    fun onEventQuest(questId: String, questType: String, questName: String, questNo: Int, isSuccess: Boolean, description: String)
    fun onEventUpdateLevel(level: Int)
    fun onEventAccessPaymentChannel(paymentChannel: String, isSuccess: Boolean)
    /**
     * Amounts are Int in both the purchase and the check-out events, with the currency named
     * separately.
     */
    fun onEventPurchase(contentType: String, contentName: String, contentId: String, contentNumber: Int, paymentChannel: String, currency: String, isSuccess: Boolean, currencyAmount: Int)
    fun onEventCheckOut(contentType: String, contentName: String, contentId: String, contentNumber: Int, isVirtualCurrency: Boolean, virtualCurrency: String, currency: String, isSuccess: Boolean, currencyAmount: Int)
}
