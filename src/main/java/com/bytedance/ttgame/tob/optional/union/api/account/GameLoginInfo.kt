package com.bytedance.ttgame.tob.optional.union.api.account

/**
 * Game login info.
 */
data class GameLoginInfo(var gameUserId: String = "")
