/*
 * Wraps template fetching for one page in a cold flow, fixed to one refresh mode and one view
 * model.
 */
package com.lannerex.supervision.feature.home.presentation.home

import com.lannerex.supervision.feature.home.data.model.VideoTemplate
import com.lannerex.supervision.library.base.paging.PagingApiResult
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** Builds the template flow for one page. */
internal class FetchTemplatesPageFlow(
    private val isRefresh: Boolean,
    private val model: HomeViewModel,
) {

    fun pageFlow(
        page: Int,
    ): Flow<DataResult<PagingApiResult<VideoTemplate>>> = flow {
        // Nothing is fetched until the flow is collected, and each collection starts a fresh fetch
        // for the page and emits into this flow.
        FetchTemplatesFlowBuilder(isRefresh, model, page).collectInto(this)
    }
}
