/*
 * Holds the media detail screen's observable state as LiveData: the media list, current video
 * state, progress, loading, playing and ready flags. The companion's integer codes are what
 * updatePlayControls compares VideoState.state against.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import androidx.lifecycle.MutableLiveData
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModelEx
import com.lannerex.supervision.library.db.bean.MediaBean

class MediaDetailFragmentViewModel: BaseViewModelEx() {

    val mediaList = MutableLiveData<List<MediaBean>>(ArrayList())
    val videoState = MutableLiveData<VideoState>()
    val progress = MutableLiveData<Float>()
    val loading = MutableLiveData<Boolean>()

    val playing = MutableLiveData(false)
    val ready = MutableLiveData<Boolean>()

    companion object {
        // No branch in updatePlayControls matches this code, so the play controls stay as they
        // were.
        const val STATE_NONE = -1
        const val STATE_PAUSED = 0
        const val STATE_PLAYING = 1
        const val STATE_ENDED = 2
    }
}
