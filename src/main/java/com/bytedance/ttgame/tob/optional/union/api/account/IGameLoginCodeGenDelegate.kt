package com.bytedance.ttgame.tob.optional.union.api.account

/**
 * Supplies a login code on demand and returns it. The reason codes are 1, 5 and 10, so compare
 * against the constants rather than assuming consecutive values.
 */
interface IGameLoginCodeGenDelegate {

    companion object {

        /**
         * login_code has not been getting.
         */
        const val GET_LOGIN_CODE_REASON_EMPTY = 1

        /**
         * login_code has expired.
         */
        const val GET_LOGIN_CODE_REASON_EXPIRED = 5

        /**
         * login_code has encountered other errors.
         */
        const val GET_LOGIN_CODE_REASON_ERROR = 10
    }

    /**
     * When getting login code, this callback function will be performed.
     * @param getLoginCodeReason indicates the reason for the failure of getting loginCode.
     * The possible values are the GET_LOGIN_CODE_REASON_* constants.
     * @param loginRiskInfo indicates the risk report information.
     */
    fun onGetLoginCode(getLoginCodeReason: Int, loginRiskInfo: String): String
}
