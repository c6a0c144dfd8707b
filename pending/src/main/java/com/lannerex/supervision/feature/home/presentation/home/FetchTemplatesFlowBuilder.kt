package com.lannerex.supervision.feature.home.presentation.home

import com.lannerex.supervision.feature.home.data.model.VideoTemplate
import com.lannerex.supervision.library.base.paging.PagingApiResult
import com.lannerex.supervision.library.net.retrofit.DataResult
import kotlinx.coroutines.flow.FlowCollector
import repository.TutorialRepository

/**
 * Builds the per-page template flow: optional cached emit on refresh,
 * then collection of the fetched page through [TemplatesCollector].
 */
internal class FetchTemplatesFlowBuilder(
    private val isRefresh: Boolean,
    private val model: HomeViewModel,
    private val page: Int,
) {

    suspend fun collectInto(
        collector: FlowCollector<DataResult<PagingApiResult<VideoTemplate>>>,
    ) {
        // Cache is used only on refresh while the paging list is null or empty, so it never
        // overwrites items already shown.
        if (isRefresh && model.pagingState.value?.list.isNullOrEmpty()) {
            // Emit cached templates first while nothing is listed yet.
            val cached = model.fetchCachedTemplates()
            if (cached != null) {
                // isEnd stays false so paging does not treat the cached page as the last one.
                val cachedResult = PagingApiResult(
                    isEnd = false,
                    results = model.toTemplateItems(cached),
                )
                collector.emit(DataResult.success(cachedResult))
            }
        }
        // This suspends until the repository flow completes, so the cached emit always comes
        // first.
        model.tutorialRepository
            .fetchTemplates(page = page, requestTemplates = true)
            .collect(TemplatesCollector(model, isRefresh, collector))
    }
}
