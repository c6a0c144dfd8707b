/*
 * Bundles the Compose states, twelve Booleans plus one speaker-edit state, that drive whether each
 * dialog and menu is shown.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription

import androidx.annotation.Keep
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.StabilityInferred

/**
 * Each field is a MutableState, so composables that read its value recompose when it changes. The
 * vars also let a whole holder be swapped. showFixSpeakerName holds a SpeakerEditState instead of
 * a Boolean.
 */
@StabilityInferred(parameters = 0)
@Keep
data class DialogState(
    var isShowDelete: MutableState<Boolean>,
    var isShowDialog: MutableState<Boolean>,
    var isShowNewTranslateDialog: MutableState<Boolean>,
    var isShowReSummarize: MutableState<Boolean>,
    var isShowReTranscribe: MutableState<Boolean>,
    var isShowSelectLanguage: MutableState<Boolean>,
    var isShowSpeedMenu: MutableState<Boolean>,
    var showMenu: MutableState<Boolean>,
    var showShareMenu: MutableState<Boolean>,
    var showShareLinkMenu: MutableState<Boolean>,
    var showFixSpeakerName: MutableState<AudioTranscriptionViewModel.SpeakerEditState>,
    var showQuickFixAllDialog: MutableState<Boolean>,
    var showGuideDialog: MutableState<Boolean>,
)
