/*
 * Holds the deeplink test entries as LiveData and fills them once, when the ViewModel is created.
 * The init block calls loadData, which runs in viewModelScope. Observers of state see the default
 * empty list until that update lands.
 */
package com.lannerex.supervision.feature.profile.presentation.deeplinktest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class DeeplinkViewModel : BaseViewModel() {

    private val mutableState = MutableLiveData(DeeplinkState())

    /**
     * A read-only view of mutableState, so only this ViewModel can change the list.
     */
    val state: LiveData<DeeplinkState> = mutableState.asLiveData()


    init {
        loadData()
    }

    private fun loadData() = viewModelScope.launch {
        // copy replaces only itemList; the order of the adds gives list order: DeviceList, then
        // TemplateMore.
        mutableState.updateValue { state ->
            state.copy(itemList = ArrayList<DeeplinkItem>().apply {
                add(DeviceList())
                add(TemplateMore())
            })
        }
    }
}
