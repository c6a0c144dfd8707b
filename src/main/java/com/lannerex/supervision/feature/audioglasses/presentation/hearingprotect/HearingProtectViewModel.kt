/*
 * Holds the hearing-protection screen state as LiveData and updates it from actions passed to
 * dispatch. FetchHearingProtect builds four fixed items and marks the one matching the given type,
 * ChangeSelected moves that mark, and CanUse sets a flag. Each handler launches in viewModelScope
 * and writes a copied state through updateValue. The items' selected field is changed in place, so
 * onCleared resets it.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.hearingprotect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class HearingProtectViewModel() : BaseViewModel() {

    private val mutableState: MutableLiveData<HearingProtectState> =
        MutableLiveData(HearingProtectState())
    internal val state: LiveData<HearingProtectState> = mutableState.asLiveData()

    fun dispatch(action: HearingProtectAction) {
        when (action) {
            is HearingProtectAction.FetchHearingProtect -> initData(action.type)
            is HearingProtectAction.CanUse -> editCanUse(action.isCanUse)
            is HearingProtectAction.ChangeSelected -> fetchCountryChangeSelected(action.item)
        }
    }

    private fun editCanUse(isCanUse: Boolean) = viewModelScope.launch {
        mutableState.updateValue { copy(isCanUse = isCanUse) }
    }

    private fun fetchCountryChangeSelected(item: HearingProtectItem) = viewModelScope.launch {
        // Tapping the item that is already selected changes nothing.
        if (item.selected) return@launch
        // Clears every flag before selectByType sets the new one. The old state holds these same
        // objects, so it changes too.
        mutableState.value?.list?.onEach { it.selected = false }
        val listTemp = mutableState.value?.list
        // Clear the list first so observers see a fresh list after re-selection
        mutableState.updateValue { copy(list = ArrayList()) }
        mutableState.updateValue { copy(list = selectByType(item.type, listTemp)) }
    }

    /**
     * 先的默认选中
     *
     * @param type
     */
    private fun initData(
        type: String?
    ) = viewModelScope.launch {
        val items = mutableListOf<HearingProtectItem>()
        items.apply {
            add(HearingProtect60)
            add(HearingProtect70)
            add(HearingProtect80)
            add(HearingProtect90)
        }
        // An unmatched type leaves every item unselected.
        mutableState.updateValue { copy(list = selectByType(type, items)) }
    }

    /**
     * Marks each item whose type equals the given one but never unmarks others, so callers clear
     * flags first. Returns the same list, or null for null.
     */
    private fun selectByType(
        type: String?,
        items: List<HearingProtectItem>?
    ): List<HearingProtectItem>? {
        items?.onEach {
            if (type == it.type) {
                it.selected = true
            }
        }
        return items
    }

    fun getState(): LiveData<HearingProtectState> = state

    override fun onCleared() {
        super.onCleared()
        // Leaves no stale selection on the reused item instances.
        mutableState.value?.list?.onEach { it.selected = false }
    }

}
