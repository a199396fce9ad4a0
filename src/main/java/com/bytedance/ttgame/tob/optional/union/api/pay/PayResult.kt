/*
 * Read-only payment outcome; its toString lists the order id, code and message but not
 * gameProductId.
 */
package com.bytedance.ttgame.tob.optional.union.api.pay

class PayResult(
    val gameOrderId: String?,
    val sdkCode: Int,
    val sdkMessage: String?,
    val gameProductId: String?
) {
    override fun toString() = "PayResult(gameOrderId=$gameOrderId, sdkCode=$sdkCode, sdkMessage=$sdkMessage)"
}
