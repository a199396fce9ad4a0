/*
 * An auth failure that carries a code; toString shows both code and message.
 */
package com.bytedance.ttgame.tob.optional.aweme.api.callback

class AwemeAuthException(val code: Int, message: String) : Exception(message) {
    override fun toString() = "AwemeAuthException(code=$code, message=$message)"
}
