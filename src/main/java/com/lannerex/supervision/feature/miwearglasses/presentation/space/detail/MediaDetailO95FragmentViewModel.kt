/*
 * Holds the media detail screen's observable state as LiveData with no logic of its own. That
 * state covers the current item and list, video state, progress, mute, control visibility,
 * scrolling and position counters.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.space.detail

import androidx.lifecycle.MutableLiveData
import com.lannerex.supervision.library.base.presentation.viewmodel.BaseViewModelEx
import com.lannerex.supervision.library.db.bean.MediaBean
import java.util.ArrayList

class MediaDetailO95FragmentViewModel : BaseViewModelEx() {
    /**
     * Integer playback codes: -1 marks invalid, then idle, playing and paused count up from 0.
     */
    companion object {
        const val STATE_INVALID = -1
        const val STATE_IDLE = 0
        const val STATE_PLAYING = 1
        const val STATE_PAUSED = 2
    }

    /**
     * Starts null, so observers must cope with no current item.
     */
    val currentMedia = MutableLiveData<MediaBean>(null)
    val mediaList = MutableLiveData<List<MediaBean>>(ArrayList())
    val videoState = MutableLiveData<VideoState>()
    val progress = MutableLiveData<Float>()
    val playing = MutableLiveData<Boolean>()
    val muteToggle = MutableLiveData<MuteToggleState>(MuteToggleState())
    val controlsVisible = MutableLiveData<Boolean>()
    var scrollEnabled = MutableLiveData<Boolean>(false)
    val currentIndex = MutableLiveData<Int>()
    val totalCount = MutableLiveData<Int>()
}
