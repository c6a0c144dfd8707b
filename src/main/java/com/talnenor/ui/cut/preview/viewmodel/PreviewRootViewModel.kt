/*
 * Holds state shared across the preview screen: the selected, previewed and cover media, the text
 * items with a separate list for editing, and Unit-typed LiveData used as one-off signals. obtain
 * gets the instance through the factory bound to the given activity.
 */
package com.talnenor.ui.cut.preview.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.ss.android.ugc.cut_ui.MediaItem
import com.ss.android.ugc.cut_ui.TextItem
import com.volcengine.effectone.viewmodel.BaseViewModel
import com.volcengine.effectone.viewmodel.EffectOneViewModelFactory

class PreviewRootViewModel(activity: FragmentActivity) : BaseViewModel(activity) {

    companion object {
        fun obtain(activity: FragmentActivity): PreviewRootViewModel {
            return EffectOneViewModelFactory.fromActivity(activity)
                    .get(PreviewRootViewModel::class.java)
        }
    }

    /**
     * Explicitly set to null, so observers get a null value from the start, unlike previewMedia
     * and coverMedia, which hold no value until set.
     */
    val selectedMedia: MutableLiveData<MediaItem?> = MutableLiveData<MediaItem?>().apply { value = null }
    val playEvent = MutableLiveData<Unit>()
    val previewMedia = MutableLiveData<MediaItem?>()
    val coverMedia = MutableLiveData<MediaItem?>()
    val backEvent = MutableLiveData<Unit>()
    val textItems = MutableLiveData<ArrayList<TextItem>>()
    val textChanged = MutableLiveData<Unit>()
    val editTextItems = MutableLiveData<ArrayList<TextItem>>()
    val editTextEvent = MutableLiveData<Unit>()

    val textEditVisible = MutableLiveData<Boolean>()
    val stopEvent = MutableLiveData<Unit>()

    val resetEvent = MutableLiveData<Unit>()

    /**
     * Plain flag outside LiveData, read directly rather than observed.
     */
    var isTextEditing = false
}
