/*
 * Holds the guide screen's state and fills it with three fixed pages when the screen sends Init.
 * The view observes state, and the page list stays empty until onAction(Init) is called. Each page
 * pairs an image resource with a title resource.
 */
package com.lannerex.supervision.app.presentation.splash

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.lannerex.supervision.library.base.basecommon.extension.asLiveData
import com.lannerex.supervision.library.base.basecommon.extension.updateValue
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class GuidePageViewModel : BaseViewModel() {

    private val mutableState = MutableLiveData(GuidePageState())
    /**
     * Read-only view of mutableState, so observers cannot write to it.
     */
    val state: LiveData<GuidePageState> = mutableState.asLiveData()

    private fun createPages(): List<GuidePageInfo> {
        return listOf(
            GuidePageInfo(com.xiaomi.lannerex.R.mipmap.guide_page1, com.xiaomi.mis.R.string.guide_page_title1),
            GuidePageInfo(com.xiaomi.lannerex.R.mipmap.guide_page2, com.xiaomi.mis.R.string.guide_page_title2),
            GuidePageInfo(com.xiaomi.lannerex.R.mipmap.guide_page3, com.xiaomi.mis.R.string.guide_page_title3)
        )
    }

    /**
     * Runs in viewModelScope, so the update is dropped if the view model is cleared first. A
     * repeated Init only replaces the list with the same three pages.
     */
    private fun initGuidePageList() = viewModelScope.launch {
        mutableState.updateValue { copy(list = createPages()) }
    }

    fun onAction(action: GuidePageAction) {
        when (action) {
            GuidePageAction.Init -> initGuidePageList()
        }
    }
}
