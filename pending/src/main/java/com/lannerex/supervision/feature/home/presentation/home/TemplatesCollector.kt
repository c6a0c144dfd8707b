/*
 * Sits between the repository's template fetch and a downstream collector. A successful page with
 * results is first passed to the view model's update and load-more hooks, then sent on with its
 * results mapped to template items. Every other result goes on unchanged.
 */
package com.lannerex.supervision.feature.home.presentation.home

import com.lannerex.supervision.feature.home.data.model.VideoTemplate
import com.lannerex.supervision.library.base.basecommon.extension.isNullOrEmpty
import com.lannerex.supervision.library.base.paging.PagingApiResult
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.flow.FlowCollector

/** Inner collector that maps template items and notifies side-effects. */
internal class TemplatesCollector(
    private val model: HomeViewModel,
    private val isRefresh: Boolean,
    private val downstream: FlowCollector<DataResult<PagingApiResult<VideoTemplate>>>,
) : FlowCollector<DataResult<PagingApiResult<VideoTemplate>>> {

    override suspend fun emit(value: DataResult<PagingApiResult<VideoTemplate>>) {
        // A success with an empty or missing result list takes the pass-through path.
        if (value.isSuccess() && !isNullOrEmpty(value.data?.results)) {
            model.updateTemplatesResult(value)
            model.loadMoreTemplates(isRefresh, value)
            emitTransformed(value)
        } else {
            // Other results are passed on unchanged.
            downstream.emit(value)
        }
    }

    private suspend fun emitTransformed(result: DataResult<PagingApiResult<VideoTemplate>>) {
        val data = result.data
        // Only the results list is replaced, so other page fields such as the end flag are kept,
        // and a null payload stays null.
        val transformed = data?.copy(results = model.toTemplateItems(data.results))
        downstream.emit(result.copy(data = transformed))
    }
}
