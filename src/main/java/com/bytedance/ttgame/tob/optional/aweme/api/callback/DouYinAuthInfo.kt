/*
 * Pairs a Douyin access token with its open id; instances are equal by value.
 */
package com.bytedance.ttgame.tob.optional.aweme.api.callback

data class DouYinAuthInfo(val douYinAccessToken: String, val douYinOpenId: String)
