/*
 * Serializable holder for one tag, with its display text, sort order and FAQ flag.
 */
package com.lannerex.lib.channel.data.model

import androidx.annotation.Keep

@Keep
data class TagItem(
    val tagId: Int,
    val tagContent: String,
    val showContent: String,
    val sort: Int,
    val has_faq: Boolean
) : java.io.Serializable
