/*
 * Mutable order description that the caller fills in; the strings start null and the amount starts
 * at zero.
 */
package com.bytedance.ttgame.tob.optional.union.api.pay

/**
 * One order: the CP's order id, the amount in cents and the product.
 */
class PayInfo {
    var cpOrderId: String? = null
    var amountInCent: Int = 0
    var productId: String? = null
    var productName: String? = null
    var sdkParam: String? = null
}
