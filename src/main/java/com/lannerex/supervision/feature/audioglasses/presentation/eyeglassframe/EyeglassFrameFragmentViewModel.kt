/*
 * Drives an eyeglass-frame picker for a bound device, with all input arriving through
 * handleAction. Loading the list streams results from GlassDeviceApi into the view state, caches
 * the frames per model and preselects the frame bound to the device. Selecting a frame only moves
 * currentPage. Confirming reads the selected frame's key from that same state, sends it to the
 * device API, caches it and reports the outcome through eventCallback. Confirm therefore needs the
 * list to have loaded first.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.eyeglassframe

import androidx.lifecycle.MutableLiveData
import repository.BindRepository
import com.lannerex.lib.channel.tools.BlueDeviceDbHelper
import com.lannerex.supervision.feature.audioglasses.presentation.appwidget.AppWidgetHelper
import com.lannerex.supervision.feature.audioglasses.presentation.tools.GlassFrameCacheUtil
import com.lannerex.supervision.library.base.basecommon.extension.LifecycleCallback
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateState
import com.lannerex.supervision.library.base.basecommon.extension.updateStateOnMain
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import app.glass.api.GlassDeviceApi
import kotlinx.coroutines.launch
import timber.log.Timber

class EyeglassFrameFragmentViewModel(
    private val bindRepository: BindRepository,
    private val repository: GlassDeviceApi
) : BaseViewModel() {

    /**
     * The frame list and currentPage are shared by the load, select and confirm paths, so they
     * must stay consistent.
     */
    private val _viewState = MutableLiveData(EyeglassFrameViewState())
    val viewState = _viewState.asLiveData()

    /**
     * Observers registered here receive one-off events, such as ConfigFrameEvent success or
     * failure, through dispatchOnMainThread.
     */
    val eventCallback = LifecycleCallback<(EyeglassFrameEvent) -> Unit>()

    private fun dispatchEvent(event: EyeglassFrameEvent) {
        eventCallback.dispatchOnMainThread { invoke(event) }
    }

    /**
     * Each emission of the flow is a loading, success or error result, and each kind maps to its
     * own state change.
     */
    private fun loadGlassesFrame(model: String, deviceId: Long) = launch {
        repository.glassesFrame(mapOf("model" to model, "platform" to "1"))
            .collect { result ->
                if (result.isLoading()) {
                    updateStateOnMain(_viewState) { it.copy(isLoading = true, isError = false) }
                } else if (result.isSuccess()) {
                    // The index stays 0 when data is null, no bound device exists, or the bound
                    // device has no glassesFrameKey.
                    var index = 0
                    result.data?.let { frames ->
                        GlassFrameCacheUtil.saveGlassFrameList(model, frames)
                        Timber.d("sync saveGlassFrameList %s", GlassFrameCacheUtil.getGlassFrameList(model))
                        // Preselect the frame currently bound to the device, or the first one
                        BlueDeviceDbHelper.getBondDevice(deviceId)
                            ?.glassesFrameKey?.let { key ->
                                index = frames.indexOfFirst {
                                    it.glassesFrameKey == key
                                }.takeIf {
                                    it != -1
                                } ?: 0
                                Timber.d("glassesFrameKey index %s, %s", key, index)
                            }
                    }
                    // list is replaced with result.data even if it is null.
                    updateState(_viewState) {
                        it.copy(
                            list = result.data,
                            isLoading = false,
                            isError = false,
                            currentPage = index
                        )
                    }
                } else if (result.isError()) {
                    // On error the previous list and currentPage are kept.
                    updateStateOnMain(_viewState) {
                        it.copy(
                            isLoading = false,
                            isError = true
                        )
                    }
                }
            }
    }

    /**
     * The index is not range-checked here. In updateDevice, getOrNull then yields a null key and a
     * failure event.
     */
    private fun selectGlassFrame(index: Int) {
        updateState(_viewState) {
            it.copy(currentPage = index)
        }
    }

    private fun updateDevice(deviceId: Long) = launch {
        val key =
            _viewState.value?.list?.getOrNull(_viewState.value?.currentPage ?: 0)?.glassesFrameKey
        // A blank key or a deviceId of 0 reports failure without calling the API.
        if (key.isNullOrBlank() || deviceId == 0L) {
            Timber.d("key %s deviceId %s", key, deviceId)
            dispatchEvent(EyeglassFrameEvent.ConfigFrameEvent(false))
            return@launch

        }

        repository.updateDevice(deviceId, mapOf("glassesFrameKey" to key)).collect { result ->
            updateStateOnMain(_viewState) {
                if (result.isLoading()) {
                    // A loading emission only sets isLoading and leaves the list and selection
                    // untouched.
                    return@updateStateOnMain it.copy(isLoading = true)
                }
                if (result.isError()) {
                    dispatchEvent(EyeglassFrameEvent.ConfigFrameEvent(false))

                    return@updateStateOnMain it.copy(isLoading = false)
                }
                if (result.isSuccess()) {
                    // The key is saved for this deviceId before findGlassFrame is queried with the
                    // same deviceId.
                    GlassFrameCacheUtil.saveGlassFrame(deviceId, key)
                    dispatchEvent(EyeglassFrameEvent.ConfigFrameEvent(true))
                    val frame = GlassFrameCacheUtil.findGlassFrame(deviceId)
                    // The widget is updated only when a cached frame with a non-null widgetUrl is
                    // found.
                    frame?.widgetUrl?.let {
                        AppWidgetHelper.partiallyUpdateUrl(it)
                    }
                    return@updateStateOnMain it.copy(isLoading = false)
                }
                // Any other result leaves the state unchanged.
                it
            }
        }
    }


    fun handleAction(action: EyeglassFrameAction) {
        when (action) {
            is EyeglassFrameAction.GetGlassFrameList -> {
                loadGlassesFrame(action.model, action.deviceId)
            }

            is EyeglassFrameAction.SelectGlassAction -> selectGlassFrame(action.index)
            is EyeglassFrameAction.ConfirmAction -> updateDevice(action.deviceId)
        }
    }
}
