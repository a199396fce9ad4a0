package com.bytedance.ttgame.tob.optional.aweme.api

/**
 * A game role as it is reported; extra is sent in its toString form.
 */
data class GameAccountRole(
    var roleID: String? = null,
    var extra: Map<String, Any>? = null
)
