package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.os.SystemClock
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

private const val TAP_INTERVAL_MS = 500L

private var lastAcceptedTap = 0L

/** True for a tap that comes at least 500 ms after the last accepted one; quick repeats are dropped. */
internal fun shouldShowTips(): Boolean {
    val now = SystemClock.elapsedRealtime()
    if (lastAcceptedTap != 0L && now - lastAcceptedTap < TAP_INTERVAL_MS) return false
    lastAcceptedTap = now
    return true
}

/** Asks the summary page to reload its content after a settings dialog closes. */
internal fun refreshSummary(model: AudioTranscriptionViewModel) {
    model.summaryRefreshTimeState().value = System.currentTimeMillis()
}

internal fun isMarkedAsFocus(state: MutableState<Boolean>): Boolean = state.value

internal fun setMarkedAsFocus(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

internal fun setNameValue(state: MutableState<String>, value: String) {
    state.value = value
}

internal fun isApplyToAll(state: MutableState<Boolean>): Boolean = state.value

internal fun setApplyToAll(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Replaces the entry of the same speaker. */
internal fun SnapshotStateList<SpeakContentPlayItem>.replacePlayItem(item: SpeakContentPlayItem) {
    val index = indexOfFirst { it.speakerId == item.speakerId }
    if (index >= 0) set(index, item)
}

/** Marks only [itemId] as playing; null marks none. */
internal fun SnapshotStateMap<Long, Boolean>.setPlayStatus(itemId: Long?) {
    clear()
    if (itemId != null) put(itemId, true)
}
