package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording

import androidx.compose.foundation.lazy.LazyListState
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean

/**
 * Scrolls the list to the newest item when the audio list count increases.
 *
 * @param audioList Current audio list.
 * @param listState Scroll state of the list.
 */
private suspend fun NormalRecordingListFragment.scrollToNewestAudio(
    audioList: List<AudioTranscriptionBean>,
    listState: LazyListState
) {
    // Only a larger list scrolls to index 0; removals and same-size updates keep the scroll
    // position.
    if (audioList.size > audioListCount) {
        listState.scrollToItem(0)
    }
    // Updated on every call, so a shrink lowers the baseline for the next comparison.
    audioListCount = audioList.size
}
