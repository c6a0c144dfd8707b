/*
 * @Keep stops code shrinking from removing or renaming this one-field avatar holder.
 */
package com.lannerex.lib.channel.data.model

import androidx.annotation.Keep

@Keep
data class AvatorResponse(
    val avatar: String,
)
