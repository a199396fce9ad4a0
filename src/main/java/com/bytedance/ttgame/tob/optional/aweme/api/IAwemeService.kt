/*
 * Takes the game's Douyin auth delegate; the parameter is nullable.
 */
package com.bytedance.ttgame.tob.optional.aweme.api

import com.bytedance.ttgame.tob.optional.aweme.api.callback.IDouYinAuthInfoDelegate

/**
 * What the game calls first: the delegate that supplies its Douyin auth info.
 */
interface IAwemeService {
    fun setDouYinAuthInfoDelegate(delegate: IDouYinAuthInfoDelegate?)
}
