/*
 * Game-side supplier of Douyin auth info, answering through the callback rather than a return
 * value.
 */
package com.bytedance.ttgame.tob.optional.aweme.api.callback

/**
 * Set by the game: gets its Douyin auth info and answers through the callback.
 */
interface IDouYinAuthInfoDelegate {
    fun getDouYinAuthInfo(callback: IGetDouYinAuthCallback)
}
