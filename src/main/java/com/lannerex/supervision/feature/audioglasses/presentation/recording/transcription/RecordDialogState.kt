/*
 * Bundles eight MutableState holders, seven Boolean flags and one Speaker, so composables that
 * read them recompose when any value changes.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.StabilityInferred

/**
 * copy and equals work on the holder references, so copies share the same state objects.
 */
@StabilityInferred(parameters = 0)
data class RecordDialogState(
    var isShowDelete: MutableState<Boolean>,
    var isShowDialog: MutableState<Boolean>,
    var isShowReSummarize: MutableState<Boolean>,
    var isShowReTranscribe: MutableState<Boolean>,
    var isShowSelectLanguage: MutableState<Boolean>,
    var showMenu: MutableState<Boolean>,
    var showShareMenu: MutableState<Boolean>,
    var showFixSpeakerName: MutableState<Speaker>
)
