/*
 * Declares game-progress analytics: level-ups, play sessions from startPlay to endPlay, and coins
 * gained or spent.
 */
package com.bytedance.ttgame.tob.common.host.delegate.api.delegate

/**
 * Play and coin events; endPlay's result is one of the constants below.
 */
interface IAppLogWhalerGameHelper {
    companion object {
        /**
         * The allowed values for endPlay's result, given as plain strings.
         */
        const val UNCOMPLETED = "uncompleted"
        const val SUCCESS = "success"
        const val FAIL = "fail"
    }

    /**
     * otherParams is nullable in every method here.
     */
    fun levelUp(lev: Int, getExp: Int, method: String, aflev: Int, otherParams: HashMap<String, Any?>?)
    fun startPlay(ectypeName: String, otherParams: HashMap<String, Any?>?)
    fun endPlay(ectypeName: String, result: String, duration: Int, otherParams: HashMap<String, Any?>?)
    fun getCoins(coinType: String, method: String, coinNum: Int, otherParams: HashMap<String, Any?>?)
    fun costCoins(coinType: String, method: String, coinNum: Int, otherParams: HashMap<String, Any?>?)
}
