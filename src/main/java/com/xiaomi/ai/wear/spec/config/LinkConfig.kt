/*
 * Holds account credentials; its string form shows four user id characters and hides the token.
 */
package com.xiaomi.ai.wear.spec.config

data class LinkConfig(
    val userId: String,
    val accountPassportToken: String
) {
    override fun toString(): String {
        return "LinkConfig(userId=${userId.take(4)}***, accountPassportToken=***)"
    }
}
