/*
 * Backs a paged list of video templates and tracks each template's download state. `handleAction`
 * is the single entry point. Loads run through `PagingDataHelper`, which writes every page into
 * `_pagingState`. A refresh of an empty list first shows cached templates, then the network page,
 * which also refreshes the cache. Download events from the interactor arrive through a callback
 * registered in `init` and removed in `onCleared`. Each event rewrites one item's state and
 * publishes a diffed copy of the list, while one-off messages reach the UI through
 * `eventCallback`.
 */
package com.lannerex.supervision.feature.home.presentation.template

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import com.google.gson.reflect.TypeToken
import com.lannerex.supervision.feature.home.data.model.VideoTemplate
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2
import com.lannerex.supervision.library.base.basecommon.tools.JsonUtils
import com.lannerex.supervision.library.base.glide.CacheKeys
import com.lannerex.supervision.library.base.glide.TemplateCache
import com.lannerex.supervision.library.base.paging.PagingApiResult
import com.lannerex.supervision.library.base.paging.PagingDataHelper
import com.lannerex.supervision.library.base.paging.PagingDataState
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import com.lannerex.supervision.library.net.retrofit.DataResult
import com.lannerex.supervision.library.alvaza.TemplateDownloadInteractor
import com.lannerex.supervision.library.alvaza.TemplateEvent
import com.lannerex.supervision.library.alvaza.AlvaZaManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import repository.HomeRepository
import resource.R

class TemplateListViewModel(
    private val templeteDownloadInteractor: TemplateDownloadInteractor,
    private val homeRepository: HomeRepository,
    private val appEnvironment: DeviceInfo2,
    private val cache: TemplateCache
) : BaseViewModel() {

    val eventCallback = LifecycleCallback<(TemplateListEvent) -> Unit>()
    /**
     * Starts from an empty `PagingDataState`, so the first refresh always finds an empty list and
     * tries the cache.
     */
    private val _pagingState = MutableLiveData(PagingDataState<VideoTemplate>())

    val pagingState: LiveData<PagingDataState<VideoTemplate>> = _pagingState.asLiveData()
    /**
     * Kept in a field so that `onCleared` removes the same lambda reference that `init`
     * registered.
     */
    private var templateStateObserver: (TemplateEvent) -> Unit = { state -> updateDownloadState(state) }
    private val pagingHelper = PagingDataHelper(_pagingState, TemplateDiffCallback())

    init {
        templeteDownloadInteractor.downloadStateCallback().addCallback(templateStateObserver)
    }

    /**
     * Items match by `id` and `name`, but contents compare only `downloadState`, so changes to
     * other fields are not reported as changes. A state change returns the new item as the payload
     * instead of the default.
     */
    private class TemplateDiffCallback : DiffUtil.ItemCallback<VideoTemplate>() {
        override fun areItemsTheSame(oldItem: VideoTemplate, newItem: VideoTemplate): Boolean {
            return oldItem.id == newItem.id && oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: VideoTemplate, newItem: VideoTemplate): Boolean {
            return oldItem.downloadState == newItem.downloadState
        }

        override fun getChangePayload(oldItem: VideoTemplate, newItem: VideoTemplate): Any? {
            if (oldItem.downloadState != newItem.downloadState) {
                return newItem
            }
            return super.getChangePayload(oldItem, newItem)
        }
    }

    private fun dispatchEvent(event: TemplateListEvent) {
        // Runs each registered listener with the event on the main thread.
        eventCallback.dispatchOnMainThread { this(event) }
    }

    private fun loadTemplates(isRefresh: Boolean, categoryId: Long): Job {
        return viewModelScope.launch {
            pagingHelper.load(isRefresh) { page ->
                createPageFlow(page, isRefresh, categoryId)
            }
        }
    }

    /**
     * On a refresh with an empty list, the flow can emit twice: first the cached list marked as
     * having no next page, then the network result. Page loads that are not refreshes emit only
     * the network result.
     */
    private fun createPageFlow(
        page: Int,
        isRefresh: Boolean,
        categoryId: Long
    ): Flow<DataResult<PagingApiResult<VideoTemplate>>> = flow {
        // On a refresh of an empty list, show the cached templates before the network result
        if (isRefresh && _pagingState.value?.list.isNullOrEmpty()) {
            val cachedTemplates = loadCachedTemplates(categoryId)
            if (cachedTemplates != null) {
                emit(DataResult.success(
                    PagingApiResult(false, results = cachedTemplates.markDownloadStates())
                ))
            }
        }

        // Only a successful, non-empty result is cached and re-stamped with download states.
        // Failures and empty pages pass through unchanged.
        homeRepository.fetchTemplates(page, categoryId).collect { result ->
            if (result.isSuccess && result.data?.results.isNotNullOrEmpty()) {
                result.cacheResults(isRefresh, categoryId)
                emit(result.copy(data = result.data?.copy(results = result.data?.results.markDownloadStates())))
            } else {
                emit(result)
            }
        }
    }

    /**
     * Reads and parses on the IO dispatcher. Any exception, such as a missing entry or bad JSON,
     * yields `null`, so no cached emission happens.
     */
    private suspend fun loadCachedTemplates(categoryId: Long): List<VideoTemplate>? {
        val cacheKey = categoriesCacheKey(categoryId)
        return withContext(Dispatchers.IO) {
            try {
                val json = cache.read(cacheKey)
                JsonUtils.gson()?.fromJson<List<VideoTemplate>>(
                    json,
                    object : TypeToken<List<VideoTemplate>>() {}.type
                )
            } catch (e: Exception) {
                null
            }
        }
    }

    private suspend fun DataResult<PagingApiResult<VideoTemplate>>.cacheResults(
        isRefresh: Boolean,
        categoryId: Long
    ) {
        // Only refresh loads are saved, so each category's entry holds its latest first page and
        // is overwritten on every refresh.
        if (isRefresh) {
            data?.results?.takeIf { it.isNotNullOrEmpty() }?.let {
                cache.save(categoriesCacheKey(categoryId), data?.results)
            }
        }
    }

    /**
     * One entry per category; for category 42 the key is the prefix followed by "_42".
     */
    private fun categoriesCacheKey(categoryId: Long): String = "${CacheKeys.keyPrefix()}_$categoryId"

    private fun downloadTemplate(context: Context, template: VideoTemplate): Job {
        return viewModelScope.launch {
            // When offline, only a message is shown, and the item's state is left unchanged.
            if (!appEnvironment.isNetworkConnected()) {
                dispatchEvent(TemplateListEvent.ShowMessage(context.getString(R.string.No_Network)))
                return@launch
            }

            // Marks the item as state 1 before the download starts, so the list updates without
            // waiting for the interactor's first event.
            val loadingEvent = TemplateEvent.Loading
            loadingEvent.setTemplateId(template.id)
            updateDownloadState(loadingEvent)
            templeteDownloadInteractor.download(context, template.id, template.materialUrl)
        }
    }

    private fun importFromFileSpace(
        fragment: Fragment?,
        identifyId: Long
    ): Job {
        return viewModelScope.launch {
            // The callback's flag chooses the branch. True opens the editor with the media list
            // stored under "file_space_medias" in the parent fragment's arguments, then dispatches
            // `TemplateReady`. False dispatches a parse-failure message.
            AlvaZaManager.parseTemplate(identifyId) { flag ->
                if (flag) {
                    // A null fragment skips opening the editor, but `TemplateReady` is still
                    // dispatched.
                    fragment?.let {
                        AlvaZaManager.startTemplateEdit(
                            it.requireContext(),
                            it.parentFragment?.arguments?.getParcelableArrayList("file_space_medias")
                        )
                    }
                    dispatchEvent(TemplateListEvent.TemplateReady)
                } else {
                    dispatchEvent(TemplateListEvent.ShowMessage(fragment?.getString(R.string.templateParseFailed)))
                }
            }
        }
    }

    @Synchronized
    private fun updateDownloadState(state: TemplateEvent): Job {
        return viewModelScope.launch {
            val currentList = _pagingState.value?.list
            // With no loaded items, an event has nothing to update.
            if (currentList.isNullOrEmpty()) return@launch

            withContext(Dispatchers.Main.immediate) {
                // Works on a copy so `currentList` stays unchanged for the diff. For example, with
                // `[A(id 5, state 2), B]`, a `Finish` event for id 5 yields `[A(state 3), B]`, and
                // the diff reports a change at index 0 carrying the new item as payload.
                val updatedList = ArrayList(currentList)
                // An event for an id that is not in the loaded list publishes nothing.
                currentList.indexOfFirst { it.id == state.getTemplateId() }.takeIf { it != -1 }?.let { index ->
                    val item = updatedList[index]
                    updatedList[index] = item.copy(
                        downloadState = when (state) {
                            // The mapping matches `markDownloadStates`: a `Finish` event gives 3,
                            // a `Loading` event gives 1, and any other event gives 2.
                            TemplateEvent.Finish -> 3
                            TemplateEvent.Loading -> 1
                            else -> 2
                        }
                    )

                    _pagingState.updateValue { oldState ->
                        oldState.copy(
                            PagingDataHelper.calculateDiff(
                                TemplateDiffCallback(),
                                currentList,
                                updatedList
                            ),
                            list = updatedList
                        )
                    }
                }
            }
        }
    }

    /**
     * Sets the state on the existing items in place and returns the same list. Being downloaded
     * takes precedence over downloading: 3, then 1, otherwise 2.
     */
    private fun List<VideoTemplate>?.markDownloadStates(): List<VideoTemplate>? =
        this?.apply {
            forEach { item ->
                item.downloadState = when {
                    templeteDownloadInteractor.isDownloaded(item.id) -> 3
                    templeteDownloadInteractor.isDownloading(item.id) -> 1
                    else -> 2
                }
            }
        }

    /**
     * The `Job` that each branch returns is dropped, so callers cannot cancel or await it.
     */
    fun handleAction(action: TemplateListAction) {
        when (action) {
            is TemplateListAction.LoadTemplates -> loadTemplates(action.isRefresh, action.categoryId)
            is TemplateListAction.DownloadTemplate -> downloadTemplate(action.context, action.template)
            is TemplateListAction.ApplyTemplate -> importFromFileSpace(action.fragment, action.identifyId)
        }
    }

    override fun onCleared() {
        // Unregisters the observer so the interactor stops calling into this cleared view model.
        templeteDownloadInteractor.downloadStateCallback().removeCallback(templateStateObserver)
        super.onCleared()
    }
}
