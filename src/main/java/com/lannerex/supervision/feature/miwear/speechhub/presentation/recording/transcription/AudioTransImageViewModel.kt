/*
 * Holds the image viewer's shared state as LiveData: the selection, the list, the position, the
 * count and the delete result. mediaList starts as an empty list, selectedBean and deleteResult
 * start as null, and position and totalCount start with no value.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import androidx.lifecycle.MutableLiveData
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModelEx
import com.lannerex.supervision.library.db.bean.MediaBean

class AudioTransImageViewModel : BaseViewModelEx() {
    val selectedBean: MutableLiveData<MediaBean?> = MutableLiveData(null)
    val mediaList: MutableLiveData<MutableList<MediaBean>> = MutableLiveData(ArrayList())
    val position: MutableLiveData<Int> = MutableLiveData()
    val totalCount: MutableLiveData<Int> = MutableLiveData()
    val deleteResult: MutableLiveData<Boolean?> = MutableLiveData(null)
}
