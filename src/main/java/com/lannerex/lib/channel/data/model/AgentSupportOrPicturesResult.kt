/*
 * Data class for a versioned content record with its state, update time and flag.
 */
package com.lannerex.lib.channel.data.model

data class AgentSupportOrPicturesResult(
    val version: Int,
    val content: String,
    val state: Int,
    val update_time: Int,
    val is_gray: Boolean
)
