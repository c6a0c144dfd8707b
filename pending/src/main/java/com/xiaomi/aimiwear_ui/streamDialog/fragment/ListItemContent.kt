/*
 * Composes one row of the agent chat list: the record at index i goes to ItemContentChat, with
 * showTime decided by comparing it with the record before it.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.xiaomi.ai.internal.database.ChatRecord
import com.xiaomi.aimiwear_ui.chat.ItemContentChat

/** 对话列表条目：按与上一条记录的时间间隔决定是否显示时间 */
class ListItemContent(
    private val items: List<ChatRecord>, private val fragment: AgentFragment
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        val item = items[i]
        val showTimes =
            fragment.isSatisfiedMaxTimeInterval(fragment.viewModel.records.getOrNull(i - 1), item)
        ItemContentChat(fragment.requireContext(), record = item, showTime = showTimes, isAgent = true)
    }
}
