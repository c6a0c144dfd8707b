/*
 * Adapts a Flow<String?> into a Flow<String> by collecting the upstream through
 * PollResultFilterCollector, so null and blank results never reach the collector.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PollResultFilterFlow(
    private val upstream: Flow<String?>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call starts its own upstream collection with a new filter.
        upstream.collect(PollResultFilterCollector(collector))
    }
}
