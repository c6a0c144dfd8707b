package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.OggDecodeHelper
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.constant.LoadingType
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionEvent
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.DialogState
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import com.lannerex.supervision.library.statistic.O95Statistic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.theme.ColorPalette

/**
 * Also used as the maximum speaker-name length (20) in both speaker edit dialogs.
 */
private const val DefaultSpacing = 20

private const val NO_INDEX = -1

private const val requestCodeFirst = 0x19b

private const val BASE_REQUEST_CODE = 0x1a5

private const val TranscriptTextWidth = 0x1bb

/**
 * Hosts the transcription, summary, menu, share and speaker-edit dialogs and wires
 * their callbacks to the view model.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
private fun InitDialog(
    model: AudioTranscriptionViewModel,
    state: DialogState
) {
    // Both cancel and confirm call refreshSummary. The same pattern holds in the re-transcribe and
    // re-summarize dialogs.
    transcriptionSettingsDialog(
        isShowDialog = state.isShowDialog,
        viewModel = model,
        onCancel = {
            model.setShowDialog(false)
            refreshSummary(model)
        },
        onConfirm = {
            if (shouldShowTips()) {
                // Only runs when shouldShowTips() returns true. The language is stored before
                // StartTranscribe is sent, so the transcription is handled with the language
                // chosen in this dialog.
                model.setTranscribeLanguage(model.currentLanguage.value)
                model.sendEvent(AudioTranscriptionEvent.StartTranscribe)
                refreshSummary(model)
                O95Statistic.trackTranscriptionSettingClick("transcription_begin_button")
            }
        },
        onShowSelectLanguage = {
            model.setShowSelectLanguage(true)
            O95Statistic.trackTranscriptionSettingClick("record_language_button")
        },
        onDistinguishSpeakers = {
            model.setDistinguishSpeakers(it)
            O95Statistic.trackTranscriptionSettingClick("distinguish_speaker_switch")
        },
    )
    ReTranscribeDialog(
        model = model,
        show = state.isShowReTranscribe,
        selectLanguage = model.selectedLanguage,
        onCancel = {
            model.setShowReTranscribe(false)
            refreshSummary(model)
        },
        onConfirm = {
            if (shouldShowTips()) {
                // Switch to the Transcribe tab before sending Reload so the new result appears on
                // that tab. The check skips setting the tab when it is already current.
                if (model.currentTab.value != AudioTranscriptionViewModel.Tab.Transcribe) {
                    model.setCurrentTab(AudioTranscriptionViewModel.Tab.Transcribe)
                }
                model.sendEvent(AudioTranscriptionEvent.Reload)
                refreshSummary(model)
            }
        },
        onShowSelectLanguage = { model.setShowSelectLanguage(true) },
        onDistinguishSpeakers = {
            model.setDistinguishSpeakers(it)
        },
    )
    ReSummarizeDialog(
        show = state.isShowReSummarize,
        viewModel = model,
        onCancel = {
            model.setShowReSummarize(false)
            refreshSummary(model)
        },
        onConfirm = {
            if (shouldShowTips()) {
                if (model.currentTab.value != AudioTranscriptionViewModel.Tab.Summary) {
                    model.setCurrentTab(AudioTranscriptionViewModel.Tab.Summary)
                }
                // The summary language is read from currentLanguage at the moment of the click and
                // carried inside the event.
                model.sendEvent(AudioTranscriptionEvent.RequestSummary(model.currentLanguage.value))
                refreshSummary(model)
            }
        }
    )

    // The lambdas are positional, in this order: dismiss, re-transcribe, re-summarize, delete.
    // Swapping them rewires the menu entries.
    menuItemPopup(model, state.showMenu, { model.setShowMenu(false) }, {
        model.setShowReTranscribe(true)
        O95Statistic.trackNamedClick(
            tabLabel(model.currentTab.value),
            "rewrite_button",
        )
    }, {
        // Re-summarizing needs transcription text. With no text yet, a toast asks the user to wait
        // and the dialog stays closed.
        if (model.transcriptionText.isEmpty()) {
            LibBaseApplication.instance.launchToast(
                R2.Strings.record_wait_transcribe_finish
            )
        } else {
            model.setShowReSummarize(true)
            O95Statistic.trackNamedClick(
                tabLabel(model.currentTab.value),
                "re_summary_button",
            )
        }
    }, {
        model.setShowDelete(true)
        O95Statistic.trackNamedClick(
            tabLabel(model.currentTab.value),
            "write_summary_delete",
        )
    })
    MenuShareItemPopup(
        viewModel = model,
        show = state.showShareMenu,
        ontDismiss = { model.setShowShareMenu(false) },
        config = ButtonConfig.OneButtonConfig(
            first = ButtonParams(
                text = stringResource(R2.Strings.cancel),
                onClick = {
                    model.setShowShareMenu(false)
                }
            )
        ),
        onEvent = { audioTranscriptionEvent -> model.sendEvent(audioTranscriptionEvent) }
    )

    MenuShareLinkPopup(
        viewModel = model,
        show = state.showShareLinkMenu,
        ontDismiss = { model.setShowShareLinkMenu(false) },
        config = ButtonConfig.TwoButtonConfig(
            first = ButtonParams(
                colorTextLight = listOf(ColorPalette.palette40, ColorPalette.palette42),
                colorTextNight = listOf(ColorPalette.palette41, ColorPalette.palette43),
                text = stringResource(R2.Strings.text_share),
            ),
            second = ButtonParams(
                text = stringResource(R2.Strings.cancel),
            )
        )
    )

    // The dialog is hidden before deleteMediaFile(true) is called.
    DeleteDialog(
        isShowDialog = state.isShowDelete,
        onConfirm = {
            model.setShowDelete(false)
            model.deleteMediaFile(true)
        },
        onCancel = {
            model.setShowDelete(false)
        }
    )

    ListOfRecordingLanguagesDialog(
        state.isShowSelectLanguage,
        model,
        click = { model.selectedLanguage.value = it },
        onDismiss = {
            model.setShowSelectLanguage(false)
        }
    )

    // This is read once per composition. The callbacks below keep this snapshot, so
    // speakerNameUpdate gets the state from when the dialog was shown as oldState.
    val showFixSpeakerName = state.showFixSpeakerName.value
    EditSpeakerNameDialog(
        viewModel = model,
        title = R2.Strings.text_edit_single_speaker_name_title,
        name = showFixSpeakerName.speakerName,
        hint = showFixSpeakerName.speakerName,
        maxLength = DefaultSpacing,
        isFirst = showFixSpeakerName.isFirst,
        config = ButtonConfig.TwoButtonConfig(
            first = ButtonParams(text = stringResource(R2.Strings.action_confirm)),
            second = ButtonParams(
                text = stringResource(R2.Strings.cancel),
            )
        ),
        onDismiss = {
            model.setShowFixSpeakerName(
                AudioTranscriptionViewModel.SpeakerEditState(
                    showFixSpeakerName.speakerId,
                    false,
                    showFixSpeakerName.speakerName
                )
            )
        },
        onForecastClick = {
            model.setShowFixSpeakerName(
                AudioTranscriptionViewModel.SpeakerEditState(
                    showFixSpeakerName.speakerId,
                    false,
                    showFixSpeakerName.speakerName
                )
            )
            model.setShowQuickFixAllDialog(true)
        },
        onConfirm = { speakerName: String, forecast: Boolean, forecastApply: Boolean ->
            val newState = AudioTranscriptionViewModel.SpeakerEditState(
                showFixSpeakerName.speakerId,
                false,
                speakerName,
                forecast
            )
            model.setShowFixSpeakerName(newState)
            model.launch(Dispatchers.c()) {
                // Runs in a coroutine on the dispatcher from Dispatchers.c(), not on the
                // composition, after the dialog state has already been replaced with newState.
                model.speakerNameUpdate(
                    oldState = showFixSpeakerName,
                    newState = newState,
                    shouldForecast = forecast,
                    applyToAll = forecastApply
                )
            }
        }
    )

    // The dialog is composed only when at least one speaker exists. With an empty list,
    // showQuickFixAllDialog has no visible effect.
    if (model.speakerInfoList.isNotEmpty()) {
        QuickEditAllSpeakersDialog(
            viewModel = model,
            showDialog = state.showQuickFixAllDialog.value,
            maxLength = DefaultSpacing,
            list = model.speakerInfoList,
            config = ButtonConfig.TwoButtonConfig(
                first = ButtonParams(text = stringResource(R2.Strings.action_confirm)),
                second = ButtonParams(
                    text = stringResource(R2.Strings.cancel),
                )
            ),
            onDismiss = {
                model.setShowQuickFixAllDialog(false)
            },
            onPlayClick = { start, end ->
                model.sendEvent(
                    AudioTranscriptionEvent.PlayClipForDuration(
                        start,
                        end
                    )
                )
            },
            onStopClick = {
                model.sendEvent(AudioTranscriptionEvent.Stop)
            },
            onConfirm = { updateList ->
                model.setShowQuickFixAllDialog(false)
                model.launch(Dispatchers.c()) {
                    // The list from the dialog is applied off the composition after the dialog has
                    // been hidden.
                    model.quickEditUpdate(updateList)
                }
            }
        )
    }

    // A null loading type falls back to AUDIO, and a null status becomes an empty string, so the
    // dialog always has values to show.
    val type = model.loadingTypeFlow.value ?: LoadingType.AUDIO
    LoadingDialog(
        loadingType = type,
        statusText = model.statusFlow.value ?: "",
        isInteractionEnabled = model.editingState.value,
        onCancel = { loadingType ->
            model.showLoading(false)
            when (loadingType) {
                // Cancelling an AUDIO load stops the Ogg conversion.
                LoadingType.AUDIO -> {
                    OggDecodeHelper.cancelConvert()
                }

                // Cancelling an IMAGE load cancels the running transcription job and clears the
                // stored job, so the cancelled job is no longer held.
                LoadingType.IMAGE -> {
                    model.transcriptionJob?.cancel()
                    model.updateTranscriptionJob(null)
                }
            }
        })
    newTranslateDialog(state.isShowNewTranslateDialog) { model.setShowNewTranslateDialog(false) }
}
