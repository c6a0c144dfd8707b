/*
 * Tracks where the selected item sits in the list and publishes that as LiveData. Once
 * startObserving runs, each change to the item list or to the selection recomputes the item's
 * index. The previous and new index go to observeCounts, and the index, state and item go to
 * observeSelection. Nothing is published before startObserving.
 */
package com.bytedance.creativex.teltador.view.internal.selector

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.creativex.teltador.view.internal.MaterialSelectedState
import app.pager.SelectedItemHolder
import app.pager.MediaSelectionManager
import app.pager.SelectionTracker

class MaterialSelectorUpdater<DATA>(
    private val lifecycleOwner: LifecycleOwner,
    private val dataSource: MediaSelectionManager<DATA>?,
    private val selectionSource: SelectedItemHolder<DATA>?,
    private val isCurrentPageSelected: (DATA?, DATA) -> Boolean = { selectedData, data ->
        selectedData === data
    }
) : SelectionTracker<DATA> {

    private val positions: MutableLiveData<Pair<Int, Int>> = MutableLiveData()

    private val states: MutableLiveData<Triple<Int, MaterialSelectedState, DATA>> = MutableLiveData()

    private fun getCurrentData(): DATA? {
        // Reads the selection synchronously; the result is null when there is no source or no
        // value yet.
        return selectionSource?.observeSelected()?.value?.first
    }

    private fun observeSources(observer: LifecycleOwner) {
        dataSource?.observeItems()?.observe(observer) { onListChanged(it) }
        selectionSource?.observeSelected()?.observe(observer) {
            onSelectionChanged(it)
        }
    }

    private fun onListChanged(list: List<DATA>) {
        val data = getCurrentData()
        if (data != null) {
            updatePosition(data)
        }
    }

    private fun onSelectionChanged(pair: Pair<DATA, *>?) {
        if (pair != null) updatePosition(pair.first)
    }

    private fun updatePosition(data: DATA) {
        // The index is -1 when there is no data source. The first value of the pair carries over
        // the previous index, e.g. selecting items at 3 then 5 gives (-1, 3) then (3, 5).
        val position = dataSource?.indexOf(data) ?: -1
        val pair = positions.value
        positions.value = Pair(pair?.second ?: -1, position)
        val state =
            dataSource?.getSelectState(data) ?: MaterialSelectedState.NON_SELECTED
        states.value = Triple(position, state, data)
    }

    override fun observeCounts(): LiveData<Pair<Int, Int>> {
        return positions
    }

    override fun reset() {
        val data = getCurrentData() ?: return
        dataSource?.deselect(data)
    }

    override fun observeSelection(): LiveData<Triple<Int, MaterialSelectedState, DATA>> {
        return states
    }

    override fun getStateOf(data: DATA): MaterialSelectedState {
        val current = getCurrentData()
        return if (isCurrentPageSelected.invoke(current, data)) MaterialSelectedState.SELECTED
        else MaterialSelectedState.NON_SELECTED
    }

    fun startObserving() {
        observeSources(lifecycleOwner)
    }
}
