/*
 * Builds a fixed list of three streaming-platform entries when the view model is created and
 * exposes it as LiveData. It also hands out the shared LiveStreamManager and the sid of the bound
 * device. Selection changes come in as SyncCurrentIndex events. reduce writes the new index into a
 * private StateFlow, which getState exposes. That flow starts from its own default state, not from
 * createInitialState.
 */
package com.lannerex.supervision.feature.livestream.presentation.home

import androidx.lifecycle.MutableLiveData
import com.lannerex.supervision.feature.livestream.R
import com.lannerex.supervision.feature.livestream.presentation.controller.LiveStreamManager
import com.lannerex.supervision.library.base.presentation.mvi.BaseMVIViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

class BaseLiveHomeListViewModel :
    BaseMVIViewModel<BaseLiveHomeListState, BaseLiveHomeListEffect, BaseLiveHomeListEvent>() {

    private val items = MutableLiveData<List<LiveHomeItem>>()

    private val liveStreamManager = LiveStreamManager.getInstance()

    init {
        // Runs at construction, so getItems already holds the list before any observer subscribes.
        initItems()
    }

    /**
     * Each entry is built with the positional third argument false; the order added here is the
     * order observers see.
     */
    private fun initItems() {
        val liveHomeItems = mutableListOf<LiveHomeItem>()
        liveHomeItems.add(
            LiveHomeItem(
                drawable = R.drawable.ic_item_douyin_icon,
                titleRes = R.string.item_douyin_title,
                false
            )
        )
        liveHomeItems.add(
            LiveHomeItem(
                drawable = R.drawable.ic_item_bilibili_icon,
                titleRes = R.string.item_bilibili_title,
                false
            )
        )
        liveHomeItems.add(
            LiveHomeItem(
                drawable = R.drawable.ic_item_custom_rtmp_icon,
                titleRes = R.string.item_custom_rtmp_title,
                false
            )
        )
        // toList takes a copy, so the builder list is never the one observers hold.
        items.value = liveHomeItems.toList()
    }


    fun getDeviceSid(): String {
        // Returns an empty string when no device is bound or its sid is null, never null.
        return liveStreamManager.bondDeviceFlow.value?.sid.orEmpty()
    }

    fun getLiveStreamManager(): LiveStreamManager {
        return liveStreamManager
    }

    /**
     * Returns the mutable LiveData itself, so callers can also replace the list.
     */
    fun getItems(): MutableLiveData<List<LiveHomeItem>> {
        return items
    }

    // ================================ MVI ================================
    private val _state = MutableStateFlow(BaseLiveHomeListState())
    private val state: StateFlow<BaseLiveHomeListState> = _state
    /**
     * Callers get the read-only view of the same flow that reduce updates.
     */
    fun getState(): StateFlow<BaseLiveHomeListState> = state


    /**
     * Returns a fresh default instance, separate from _state.
     */
    override fun createInitialState(): BaseLiveHomeListState {
        return BaseLiveHomeListState()
    }

    /**
     * Always derives the new state from oldState rather than from _state.value. For example,
     * SyncCurrentIndex(2) on a default state gives selectIndex 2 with isLoading left false.
     */
    override fun reduce(
        oldState: BaseLiveHomeListState,
        event: BaseLiveHomeListEvent
    ) {
        Timber.d("BaseLiveHomeListViewModel reduce event -> $event")
        when (event) {
            is BaseLiveHomeListEvent.SyncCurrentIndex -> _state.value =
                oldState.copy(selectIndex = event.selectIndex)
        }
    }
}
