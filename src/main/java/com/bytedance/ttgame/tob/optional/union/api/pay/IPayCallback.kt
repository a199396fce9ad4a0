/*
 * Generic listener for a payment, told of success or failure through a result of the same type.
 */
package com.bytedance.ttgame.tob.optional.union.api.pay

interface IPayCallback<T> {
    fun onSuccess(result: T)

    fun onFailed(result: T)
}
