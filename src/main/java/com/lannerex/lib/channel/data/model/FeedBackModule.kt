/*
 * Groups a module id with a nullable list of WideTag entries.
 */
package com.lannerex.lib.channel.data.model

import androidx.annotation.Keep

@Keep
data class FeedBackModule(
    val module_id: Int,
    //该模块下的所有Tag
    val tags: List<WideTag>?
)
