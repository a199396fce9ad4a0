/*
 * Adds onLogout to the account listener, so one object hears every outcome of a switch.
 */
package com.bytedance.ttgame.tob.optional.union.api.account

/**
 * A switch first signs the old account out (onLogout), then reports the new one.
 */
interface ISwitchCallback<T> : IAccountCallback<T> {
    fun onLogout(result: T)
}
