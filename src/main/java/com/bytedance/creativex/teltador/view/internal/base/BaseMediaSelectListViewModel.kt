/*
 * Loads a list once through the subclass's requestData and exposes the items and a CommonUiState
 * as LiveData. refresh sets LOADING and receives the result on the main thread, then sets EMPTY,
 * NONE or ERROR. The subscription is held in a CompositeDisposable that onCleared clears.
 */
package com.bytedance.creativex.teltador.view.internal.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.pager.ListStateHolder
import com.ss.android.ugc.tools.view.base.HumbleViewModel
import com.ss.android.ugc.tools.view.widget.state.CommonUiState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

abstract class BaseMediaSelectListViewModel<DATA>(
    lifecycleOwner: LifecycleOwner
) : HumbleViewModel(lifecycleOwner), ListStateHolder<DATA> {

    private val items = MutableLiveData<List<DATA>>()
    private val uiState = MutableLiveData<CommonUiState>()
    private val disposables = CompositeDisposable()

    override fun observeItems(): androidx.lifecycle.LiveData<List<DATA>> {
        return items
    }

    protected abstract fun requestData(): Observable<List<DATA>>

    override fun refresh() {
        if (isDestroyed()) {
            return
        }
        // Skip while a request is running or the result was already empty
        if (uiState.value == CommonUiState.EMPTY || uiState.value == CommonUiState.LOADING) {
            return
        }
        // If an earlier load returned 3 items, dataSize is 3 and refresh returns. After an ERROR
        // with no items, dataSize is 0, so refresh loads again.
        val dataSize = items.value?.size ?: 0
        if (dataSize > 0) {
            return
        }
        uiState.value = CommonUiState.LOADING
        requestData()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                items.value = it
                // A null or empty list ends in EMPTY, and the guard above then blocks every later
                // refresh.
                uiState.value = if (it.isNullOrEmpty()) CommonUiState.EMPTY else CommonUiState.NONE
            }, {
                // ERROR is not in the skip guard, so the next refresh retries.
                uiState.value = CommonUiState.ERROR
            })
            .addTo(disposables)
    }

    override fun observeUiState(): androidx.lifecycle.LiveData<CommonUiState> {
        return uiState
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing disposes a pending request, so its callbacks stop writing to the LiveData.
        disposables.clear()
    }
}
