package com.xiaomi.aimiwear_ui.memory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Shared by the memory pages of one Activity: a page that changed the memory asks the others to reload. */
class ReloadStatusViewModel : ViewModel() {
    private val reloadStatus = MutableLiveData(false)

    fun isReloadStatusChanged(): LiveData<Boolean> = reloadStatus

    fun onImgRevisedChanged(isChanged: Boolean) {
        reloadStatus.value = isChanged
    }
}
