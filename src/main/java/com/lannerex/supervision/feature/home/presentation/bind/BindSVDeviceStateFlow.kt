/*
 * Adapts a flow of SVstateLiveData into a flow of SVstate by emitting each item's state field.
 * Every collect call collects the source again.
 */
package com.lannerex.supervision.feature.home.presentation.bind

import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVstate
import com.lannerex.supervision.feature.channel.presentation.newversion.bean.sv.SVstateLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BindSVDeviceStateFlow(private val source: Flow<SVstateLiveData>) : Flow<SVstate> {
    override suspend fun collect(collector: FlowCollector<SVstate>) {
        source.collect { value -> collector.emit(value.state) }
    }

}
