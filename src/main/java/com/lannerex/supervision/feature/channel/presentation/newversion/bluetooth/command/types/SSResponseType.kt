/*
 * Classifies a response by its integer code as a reply (0x04) or a push (0xC4); fromCode returns
 * null for any other value.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.command.types

enum class SSResponseType(
    val code: Int
) {
    Response(0x04), PUSH(0xC4);


    companion object {
        private val map = values().associateBy {
            it.code
        }

        fun fromCode(type: Int) = map[type]
    }
}
