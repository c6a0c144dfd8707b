/*
 * Loads template categories from the repository, shows them as LiveData page state and sends
 * one-off messages through a lifecycle callback. A LoadTemplates action starts collecting the
 * repository flow, and each result updates the shared state. Loading sets the Loading status. A
 * successful result caches non-empty data and then shows it. An error result shows whatever cached
 * copy can be read. The cache written on success is the one read on error, and both use
 * CacheKeys.templateKey().
 */
package com.lannerex.supervision.feature.home.presentation.template

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.lannerex.supervision.feature.home.data.model.TemplateCategory
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.basecommon.tools.JsonUtils
import com.lannerex.supervision.library.base.glide.CacheKeys
import com.lannerex.supervision.library.base.glide.CacheStore
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import repository.HomeRepository
import state.ErrorType
import state.PageState

class TemplateClassifyViewModel(
    private val homeRepository: HomeRepository,
    private val cache: CacheStore,
): BaseViewModel() {

    /**
     * Starts from a default TemplateClassifyState, so observers get a value before any action
     * arrives.
     */
    private val stateLiveData: MutableLiveData<TemplateClassifyState> = MutableLiveData(TemplateClassifyState())
    val state: LiveData<TemplateClassifyState> = stateLiveData.asLiveData()
    val eventCallback = LifecycleCallback<(TemplateClassifyEvent) -> Unit>()

    fun onAction(action: TemplateClassifyAction) {
        when (action) {
            TemplateClassifyAction.LoadTemplates -> {
                // Each LoadTemplates action launches a new collecting coroutine in viewModelScope,
                // which is cancelled when the ViewModel is cleared.
                observeTemplates()
            }
        }
    }


    private fun dispatchEvent(event: TemplateClassifyEvent) {
        eventCallback.dispatchOnMainThread { invoke(event) }
    }

    private fun observeTemplates() = viewModelScope.launch {
        homeRepository.getTemplateCategories().collect { result ->
            when {
                result.isLoading() -> {
                    stateLiveData.updateState { copy(status = PageState.Loading) }
                }

                result.isSuccess() -> {
                    // Only a non-null, non-empty list is saved, so an empty success leaves the
                    // earlier cached copy in place for later error fallbacks.
                    saveCategories(result.data)
                    stateLiveData.updateState {
                        // A list of three categories gives Success with those three. A null or
                        // empty list gives Error(Empty) with an empty list.
                        copy(
                            status = if (result.data.isNotNullOrEmpty()) PageState.Success else PageState.Error(ErrorType.Empty),
                            templateList = result.data.orEmpty()
                        )
                    }
                }

                result.isError() -> {
                    // On failure, fall back to the locally cached categories
                    val cachedData = loadCachedCategories()
                    stateLiveData.updateState {
                        // With no readable cache, the status becomes Error(LoadFailed) and the
                        // list is empty, which tells the screen apart from an empty success.
                        copy(
                            status = if (cachedData.isNotNullOrEmpty()) PageState.Success else PageState.Error(ErrorType.LoadFailed),
                            templateList = cachedData.orEmpty(),
                        )
                    }
                    // The error message is sent even when cached data is being shown.
                    dispatchEvent(TemplateClassifyEvent.ShowMessage(result.message))
                }
            }
        }
    }

    private suspend fun saveCategories(data: List<TemplateCategory>?) {
        if (data.isNotNullOrEmpty()) {
            cache.save(CacheKeys.templateKey(), data)
        }
    }

    /**
     * Runs on the IO dispatcher. A failure to read or parse, or a null Gson instance, yields null,
     * which the caller treats as no cache.
     */
    private suspend fun loadCachedCategories(): List<TemplateCategory>? = withContext(Dispatchers.IO) {
        return@withContext try {
            val cacheStr = cache.getString(CacheKeys.templateKey())
            // The anonymous TypeToken keeps the List element type at runtime, so Gson builds
            // TemplateCategory objects rather than untyped maps.
            JsonUtils.getGson()
                ?.fromJson<List<TemplateCategory>>(cacheStr, object : TypeToken<List<TemplateCategory>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }
}
