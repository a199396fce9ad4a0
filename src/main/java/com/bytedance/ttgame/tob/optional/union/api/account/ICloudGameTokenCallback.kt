package com.bytedance.ttgame.tob.optional.union.api.account

/**
 * onFailed may receive NOT_CLOUD_GAME as errorCode when the app is not a cloud game.
 */
interface ICloudGameTokenCallback {

    companion object {
        /**
         * The app is not a cloud game.
         */
        const val NOT_CLOUD_GAME = 1
    }

    /**
     * When getting cloud game token is failed.
     */
    fun onFailed(errorCode: Int, errorMsg: String)


    /**
     * When getting cloud game token is succeed.
     */
    fun onSuccess(cloudGameToken: String)
}
