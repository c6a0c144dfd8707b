/*
 * contentType lambda that gives every list row the same null type.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

import com.xiaomi.ai.internal.database.ChatRecord

/** 列表条目的 contentType，始终为 null */
class ListItemContentType(private val items: List<ChatRecord>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an index outside items.
        items[index]
        return null
    }
}
