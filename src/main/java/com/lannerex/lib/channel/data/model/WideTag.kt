/*
 * Serializable group of optional category fields holding a nested TagItem list.
 */
package com.lannerex.lib.channel.data.model

import androidx.annotation.Keep

/**
 * Only module_id and tagList are var; module_id defaults to 0.
 */
@Keep
data class WideTag(
    var module_id: Int = 0,
    val wideTagId: Int?,
    val wideTagContent: String?,
    val hlth_category: String?,
    val hlth_subcategory: String?,
    var tagList: List<TagItem>?,
) : java.io.Serializable
