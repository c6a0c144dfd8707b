/*
 * Holds the filter panel's state for an activity: the selected FilterItem in LiveData, a panel
 * state LiveData, a mutable item list, and the FilterConfig read once from
 * InnerEffectOneConfigList when the view model is built and exposed as panelData.
 */
package com.volcengine.effectone.filter

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.volcengine.effectone.InnerEffectOneConfigList
import com.volcengine.effectone.viewmodel.BasePanelViewModel
import com.volcengine.effectone.viewmodel.EffectOneViewModelFactory

class FilterViewModel(activity: FragmentActivity) :
    BasePanelViewModel<FilterConfig>(activity) {
    val selectedItemLiveData: MutableLiveData<FilterItem?> = MutableLiveData()
    val selectedItem: FilterItem?
        get() = selectedItemLiveData.value

    val stateLiveData = MutableLiveData<FilterPanelState>()
    val filterItems: MutableList<FilterItem> = mutableListOf()
    private val panelConfig = InnerEffectOneConfigList.getConfig<FilterConfig>()

    override val panelData: FilterConfig?
        get() = panelConfig

    /**
     * Built from the current selection: filterId is its title and filterValue its intensity as
     * text. With no selection, filterId is empty and filterValue is the string "null".
     */
    override fun getReportParam(): Map<String, String> {
        return mutableMapOf(
            "filterId" to (selectedItemLiveData.value?.title ?: ""),
            "filterValue" to (selectedItemLiveData.value?.intensity.toString())
        )
    }

    companion object {
        fun get(activity: FragmentActivity): FilterViewModel {
            return EffectOneViewModelFactory.fromActivity(activity)[FilterViewModel::class.java]
        }
    }
}
