/*
 * Reads template details out of a resource item's extra JSON, namely the fragment count,
 * per-fragment durations and highlight tags, and builds a TemplateItem from the count and absPath.
 */
@file:JvmName("EOResourceItemExtKt")

package com.talnenor.ui.utils

import com.talnenor.solution.template.model.TemplateItem
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.volcengine.effectone.data.IEOResourceItem

internal val IEOResourceItem.fragmentCount: Int
    get() {
        // A missing extra or a non-array fragments value counts as 0.
        val fragments = extra?.get("fragments") as? JsonArray
        return fragments?.size() ?: 0
    }

internal val IEOResourceItem.fragmentDurations: List<Int>
    get() {
        val fragments = extra?.get("fragments") as? JsonArray
        return fragments?.map {
            // A fragment that is not an object or lacks duration counts as 0, e.g.
            // [{"duration":3000},{}] gives [3000, 0].
            val duration = (it as? JsonObject)?.get("duration")?.asInt ?: 0
            duration
        } ?: emptyList()
    }

internal val IEOResourceItem.highlightTags: List<String>
    get() {
        val tags = extra?.get("highlight_tag") as? JsonPrimitive
        // Tags are split on commas without trimming, so "a, b" gives "a" and " b"; a missing or
        // non-primitive value gives an empty list.
        return tags?.asString?.split(",") ?: emptyList()
    }

internal val IEOResourceItem.video: String
    get() {
        return video
    }

internal fun IEOResourceItem.toTemplateItem() = TemplateItem(
    fragmentCount = fragmentCount,
    unZipPath = absPath
)
