/*
 * Wraps a collector of non-null strings so that an upstream of nullable URLs passes on only its
 * non-blank values; UrlFilterFlow uses it.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import kotlinx.coroutines.flow.FlowCollector

class UrlFilterCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<String?> {

    // 只向下游发送非空且非空白的值
    override suspend fun emit(value: String?) {
        // null, "" and "   " are all dropped here.
        if (!value.isNullOrBlank()) {
            downstream.emit(value)
        }
    }
}
