/*
 * Plain holders for a sign-in outcome: a result with a code, a message and an optional payload;
 * the payload's token with extra profile data; and profile fields that each default to empty, zero
 * or false.
 */
package com.bytedance.ttgame.tob.optional.union.api.account

/**
 * The outcome of a sign-in call: code 0 with the account's data, or an error code and message.
 */
class UserInfoResult(
    @JvmField var code: Int = 0,
    @JvmField var message: String? = null,
    @JvmField var data: UserInfo? = null
) {
    /**
     * Prints only code and message, so logging a result leaves out the token and profile data.
     */
    override fun toString() = "UserInfoResult(code=$code, message=$message)"
}

class UserInfo(var token: String = "", var extraData: ExtraData = ExtraData())

/**
 * As a data class, its equality and toString cover every field, including both tokens and the
 * mobile number.
 */
data class ExtraData(
    var nickname: String = "",
    var avatarUrl: String = "",
    var userId: Long = 0,
    var channel: String = "",
    var channelId: String = "",
    var isDeviceEntrance: Boolean = false,
    var identityType: Int = 0,
    var isNewUser: Boolean = false,
    var age: Int = 0,
    var ageType: Int = 0,
    var anti_addiction_tips: String = "",
    var token: String = "",
    var isVerified: Boolean = false,
    var isBound: Boolean = false,
    var loginTime: Long = 0,
    var isHasPwd: Boolean = false,
    var mobile: String = "",
    var ttUserId: Long = 0,
    var isDevice: Boolean = false,
    var userType: Int = 0
)
