/*
 * A cold flow that maps GPS states to a pair of location-permission state and rationale flag,
 * collecting the upstream once per collection through a new PermissionPairMapCollector.
 */
package com.lannerex.lib.channel.tools

import androidx.fragment.app.Fragment
import com.lannerex.supervision.library.base.basecommon.permission.PermissionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PermissionPairFlowMapper(
    private val upstream: Flow<GpsState>,
    private val fragment: Fragment
) : Flow<Pair<PermissionState, Boolean>> {
    override suspend fun collect(collector: FlowCollector<Pair<PermissionState, Boolean>>) {
        upstream.collect(PermissionPairMapCollector(collector, fragment))
    }
}
