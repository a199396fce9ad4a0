/*
 * Generic listener for an account call, told of success or failure through a result of the same
 * type.
 */
package com.bytedance.ttgame.tob.optional.union.api.account

interface IAccountCallback<T> {
    fun onSuccess(result: T)

    fun onFailed(result: T)
}
