/*
 * Routes every source result through a new ParentSyncCollector on each collect call, so parent
 * groups are pruned before downstream sees the result.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ParentSyncFlow(
    private val source: Flow<DelFileResult>,
    private val fragment: MediaExplorerFragment,
  ) : Flow<DelFileResult> {

  override suspend fun collect(collector: FlowCollector<DelFileResult>) {
    source.collect(ParentSyncCollector(collector, fragment))
  }
}
