package com.xiaomi.aimiwear_ui.streamDialog.fragment

import com.xiaomi.ai.internal.database.ChatRecord

/** 列表条目的 key：按下标取出条目后交给 key 生成 */
class ListItemKey(
    private val key: (index: Int, item: ChatRecord) -> Any,
    private val items: List<ChatRecord>
) : (Int) -> Any {
    /**
     * An index outside items throws, because items[index] is read directly.
     */
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
