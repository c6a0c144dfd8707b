/*
 * Holds two observable values, the chosen resource item and an idle flag, each exposed read-only
 * and written only through its setter.
 */
package com.talnenor.ui.template.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.volcengine.effectone.data.IEOResourceItem

class TemplatePreviewModel(application: Application) : AndroidViewModel(application) {

    private val _selectedItem = MutableLiveData<IEOResourceItem>()
    val selectedItem: LiveData<IEOResourceItem>
        get() = _selectedItem
    private val _idleState = MutableLiveData<Boolean>()
    val idleState: LiveData<Boolean>
        get() = _idleState

    fun setSelectedItem(item: IEOResourceItem) {
        _selectedItem.value = item
    }

    fun setIdleState(idle: Boolean) {
        // Equal values are skipped so observers are notified only on a real change; both setters
        // use setValue and so must run on the main thread.
        if (_idleState.value != idle) {
            _idleState.value = idle
        }
    }
}
