/*
 * Top-level holder of a nullable list of feedback modules.
 */
package com.lannerex.lib.channel.data.model

import androidx.annotation.Keep

@Keep
data class FeedBackTagsResult(
    val feedback_tags_list: List<FeedBackModule>?
)
