/*
 * Adapts a plain callback to a flow collector, skipping null emissions.
 */
package com.lannerex.supervision.library.base.basecommon.extension

import kotlinx.coroutines.flow.FlowCollector

internal class SubscribeCollector<T>(private val action: (T) -> Unit) :
    FlowCollector<T?> {
    override suspend fun emit(value: T?) {
        value?.let(action)
    }
}
