/*
 * Composable pieces of an audio transcription screen that sit inside a ConstraintLayout and read
 * from and write to one shared AudioTranscriptionViewModel. ShowTranscription and ShowSummary pick
 * what fills the content area: a failure view, the content itself, or a progress or tips view.
 * TranscriptItemList keeps its LazyColumn aligned with playback, and a user drag pauses that
 * alignment until a locate request resets it. InitDialog composes every dialog and popup, takes
 * visibility from a DialogState, and sends each callback back to view-model setters and events.
 * Many actions also report a click or exposure through O95Statistic.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.Lifecycle
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionEvent
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.network.NetworkMonitor
import app.theme.SizeTokens.dpSize16
import app.theme.SizeTokens.dpSize18
import app.theme.SizeTokens.dpSize251
import app.theme.SizeTokens.dpSize89
import timber.log.Timber
import androidx.navigation.NavController
import com.lannerex.supervision.library.statistic.O95Statistic
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.constraintlayout.compose.Dimension
import app.theme.SizeTokens
import android.annotation.SuppressLint
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.OggDecodeHelper
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.constant.LoadingType
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.DialogState
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import com.lannerex.supervision.library.base.data.model.ButtonParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.theme.ColorPalette
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.ui.graphics.Color
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

/**
 * Used below only as the maxLength of both speaker-name dialogs, so changing it changes how long a
 * speaker name may be.
 */
private const val DefaultSpacing = 20

private const val pollIntervalMs = 100L
private const val NO_INDEX = -1
private const val ContentHeight = 204
private const val requestCodeFirst = 411
private const val requestCodeSecond = 421
private const val requestCodeThird = 443

/**
 * A full-width tappable row with the title at the start and the icon at the end. A tap forwards
 * this row's own shareOption to onShareClick, so one callback can serve every row and the event
 * decides the action.
 */
@Composable
internal fun ShareOptionRow(
    @StringRes shareTitleResId: Int,
    @DrawableRes shareIconResId: Int,
    visible: Boolean = true,
    shareOption: AudioTranscriptionEvent,
    onShareClick: (AudioTranscriptionEvent) -> Unit,
) {
    // Returning before any layout emits nothing, so a hidden option takes no space in its parent.
    if (!visible) return

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(dpSize89)
            .clickable { onShareClick(shareOption) },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            stringResource(shareTitleResId),
            style = TextStyle(
                color = colorResource(R2.color.white),
                fontSize = dpSize251,
                fontWeight = FontWeight(330)
            ),
            modifier = Modifier
                .wrapContentWidth()
                .height(dpSize16)
        )
        // The title string is reused as the content description, so accessibility services
        // announce the same label the user sees.
        Image(
            painter = painterResource(shareIconResId),
            contentDescription = stringResource(shareTitleResId),
            modifier = Modifier.size(dpSize18)
        )
    }
}

/**
 * The summary tab body. A non-zero summaryErrorCode shows the failure view. Otherwise the web
 * content appears once the summary is ready, and a progress view is shown until then.
 * fragmentLifecycle goes only to WebViewWithLifecycle.
 */
@Composable
internal fun ConstraintLayoutScope.ShowSummary(
    viewModel: AudioTranscriptionViewModel,
    titleRef: ConstrainedLayoutReference,
    webContent: ConstrainedLayoutReference,
    summaryTips: ConstrainedLayoutReference,
    bottomBtn: ConstrainedLayoutReference,
    progressView: ConstrainedLayoutReference,
    failRef: ConstrainedLayoutReference,
    template: String = viewModel.currentTemplate(),
    fragmentLifecycle: Lifecycle,
) {
    // A non-zero code wins even when a title and content are already loaded. The code itself
    // travels inside the SummaryFail event.
    if (viewModel.summaryErrorCode != 0) {
        TransliterateFail(
            viewModel,
            AudioTranscriptionViewModel.DialogEvent.SummaryFail(viewModel.summaryErrorCode),
            titleRef,
            bottomBtn,
            failRef
        )
    } else {
        val title = viewModel.summaryTitle.value
        val content = viewModel.summaryContent.value
        val isSummaryDone = viewModel.isSummaryDone.value
        val updateTime = viewModel.summaryRefreshTimeState().value
        // Rebuilt on every recomposition of this branch and handed unchanged to the web view
        // below.
        val webData = viewModel.buildSummaryRequestForImages()
        // Logs only whether each field is empty, never the summary text itself.
        Timber.i("showSummary title:${title.isNotEmpty()}, content:${content.isNotEmpty()}")
        // && binds tighter than ||, so content shows either when the summary finished or when both
        // title and content are present.
        if (isSummaryDone || title.isNotEmpty() && content.isNotEmpty()) {
            // Collecting mState here means a change to audioBean recomposes this branch and
            // re-evaluates whether the tips row is shown.
            val state by viewModel.mState.collectAsState()
            val hasFocusSummary = state.audioBean?.focusSpeakerSummaryStr.isNotNullOrEmpty()
            val hasFocusSpeakers = !viewModel.speakerNames.isNullOrEmpty()
            // True when at least one phrase is marked as a focus speaker. ReSummaryTips uses it to
            // pick the tip wording.
            val anySelected = viewModel.getPhraseList().any { it.isFocusSpeaker }
            // The tips row sits between the title and the web content when a focus summary exists
            val showTips = hasFocusSummary || hasFocusSpeakers
            if (showTips) {
                ReSummaryTips(viewModel, summaryTips, titleRef, anySelected)
            }
            // The web content anchors its top to summaryTips only when that row was composed.
            // Otherwise it anchors directly to the title, so the vertical chain never points at a
            // reference that has no layout.
            WebViewWithLifecycle(
                if (showTips) summaryTips else titleRef,
                webContent,
                bottomBtn,
                viewModel,
                webData,
                fragmentLifecycle
            )
        } else {
            // Shown while the summary is neither done nor has both a title and content. The view
            // sits between the title and the bottom button.
            TranscriptionInProgress(progressView, titleRef, bottomBtn, 2)
        }
    }
}

/**
 * Asks NetworkMonitor for connectivity. When there is none, it shows the network-error toast
 * through the application instance and returns false. Each failed call shows the toast again.
 */
internal fun checkNetworkAvailable(): Boolean {
    if (!NetworkMonitor.isNetworkConnected()) {
        LibBaseApplication.instance.launchToast(R2.string.record_error_network)
        return false
    }
    return true
}


/**
 * The transcription tab body, checked in this order: a non-empty phrase list shows the list;
 * otherwise a non-zero errorCode shows the failure view; otherwise tips are shown. A list that has
 * content is shown even if errorCode is also set.
 */
@Composable
internal fun ConstraintLayoutScope.ShowTranscription(
    model: AudioTranscriptionViewModel,
    controller: NavController,
    title: ConstrainedLayoutReference,
    list: ConstrainedLayoutReference,
    emptyView: ConstrainedLayoutReference,
    bottomBtn: ConstrainedLayoutReference,
    failRef: ConstrainedLayoutReference,
) {
    val segments = model.getPhraseList()
    // Flag the result as empty once, when any segment has no sentences
    if (segments.isNotEmpty() && segments.all { it.phrase.sentences.isNullOrEmpty().not() }.not()) {
        // getStateFlag() works as the guard, because both flags are written only while it reads
        // false. Example: three segments where the second has null sentences make all{} false, its
        // negation true, and the flags are set if the guard allows it.
        val state = model.getStateFlag()
        if (state.value.not()) {
            model.setEmptyState(true)
            model.getEmptyFlag().value = true
        }
    }
    when {
        model.getPhraseList().isNotEmpty() -> {
            TranscriptItemList(list, title, bottomBtn, model.getPhraseList(), model, controller)
            // Keyed on Unit, so the exposure is reported each time this branch enters composition.
            // That includes the case where the list empties and later fills again.
            LaunchedEffect(Unit) {
                O95Statistic.exposeNamedSheet("Transcription_Content")
            }
        }

        model.errorCode != 0 -> {
            TransliterateFail(
                model,
                AudioTranscriptionViewModel.DialogEvent.TranslateFail(model.errorCode),
                title,
                bottomBtn,
                failRef
            )
        }

        else -> {
            // The tips action raises the same flag that the settings dialog's onDismiss in
            // InitDialog clears.
            TranscriptionTips(title, emptyView) { model.setShowDialog(true) }
        }
    }
}

/**
 * Only Transcribe maps to "Transcription_Content", and every other tab maps to "Summary_Content".
 * The first string matches the exposure name reported in ShowTranscription.
 */
internal fun tabContentTag(tab: AudioTranscriptionViewModel.Tab): String =
    if (tab == AudioTranscriptionViewModel.Tab.Transcribe) "Transcription_Content" else "Summary_Content"

private const val BASE_REQUEST_CODE = 421

/**
 * Lays out the segment list between the title and the bottom button. It then runs three effects:
 * auto-scroll to the playback segment, scroll on a locate request, and drag detection, which sets
 * isDragging to suppress auto-scroll.
 */
@Composable
internal fun ConstraintLayoutScope.TranscriptItemList(
    list: ConstrainedLayoutReference,
    title: ConstrainedLayoutReference,
    bottomBtn: ConstrainedLayoutReference,
    phrases: List<AudioTranscriptionViewModel.TranscriptSegment>,
    viewModel: AudioTranscriptionViewModel,
    navigator: NavController
) {
    val listState = rememberLazyListState()
    val state by viewModel.mState.collectAsState()
    LazyColumn(
        modifier = Modifier
            .padding(horizontal = SizeTokens.dpSize20)
            .constrainAs(list) {
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                top.linkTo(title.bottom)
                bottom.linkTo(bottomBtn.top, margin = SizeTokens.dpSize20)
                // fillToConstraints fixes the list height to the span from the title's bottom to
                // the button's top minus the margin, so long lists scroll instead of overlapping
                // the button.
                height = Dimension.fillToConstraints
            },
        state = listState,
        contentPadding = PaddingValues(top = SizeTokens.dpSize20),
        reverseLayout = false,
        verticalArrangement = Arrangement.spacedBy(SizeTokens.dpSize20)
    ) {
        // objId keys keep item identity and scroll position stable across updates. LazyColumn
        // throws on duplicate keys, so objId must be unique within phrases.
        items(phrases, key = { it.objId }) { phrase ->
            TranscriptItemContent(phrase, viewModel, navigator)
        }
    }
    // Restarts whenever the auto-scroll key's value changes. A restart cancels the previous run,
    // including any scroll animation still in flight.
    LaunchedEffect(viewModel.getAutoScrollKey().value) {
        val visibleSegments = phrases
        // Once the user has dragged the list, automatic alignment is skipped until the locate
        // effect clears isDragging.
        if (viewModel.isDragging.value) return@LaunchedEffect
        // 优先对齐 positionMs 对应的条目；为空时按播放进度退回到首条或末条。
        val targetSegmentId: Long? = viewModel.positionMs.value
        val fallbackStartTime: Long? = when {
            targetSegmentId != null -> null
            // first() and last() need a non-empty list; ShowTranscription only composes this list
            // when getPhraseList() is non-empty. Example: segments at offsets 1000, 5000 and 9000
            // ms. A position of 500 picks the first objId, 12000 picks the last, and 3000 yields
            // null.
            viewModel.getAudioPlayerController().position.value < visibleSegments.first().phrase.offsetMilliseconds ->
                visibleSegments.first().objId
            viewModel.getAudioPlayerController().position.value > visibleSegments.last().phrase.offsetMilliseconds ->
                visibleSegments.last().objId
            else -> null
        }
        // There is no positionMs and playback lies within the segments' span, so there is nothing
        // to align to.
        if (targetSegmentId == null && fallbackStartTime == null) return@LaunchedEffect

        // 计算目标滚动位置下标
        val targetIdx = visibleSegments.indexOfFirst {
            when {
                targetSegmentId != null -> it.objId == targetSegmentId
                else -> it.objId == fallbackStartTime
            }
        }
        // indexOfFirst returns -1 when no segment has the wanted objId; the list is then left
        // where it is.
        if (targetIdx >= 0) {
            val layoutInfo = listState.layoutInfo
            val viewportHeight = layoutInfo.viewportSize.height
            // visibleItemsInfo holds only items currently laid out. An off-screen target therefore
            // gives a null bottom, which forces a scroll.
            val listItemInfo = layoutInfo.visibleItemsInfo.firstOrNull { it.index == targetIdx }
            val itemBottom = listItemInfo?.let { it.offset + it.size }
            // Example: a 900 px viewport gives a midLine of 600. While playing, an item ending at
            // 650 px triggers a scroll, but one ending at 400 px does not. A negative bottom means
            // the item is above the top edge.
            val midLine = viewportHeight * 2 / 3  // 2/3处为目标阈值

            // 播放过程中，只有当目标已不在「底部2/3阈值」才滚动到目标顶部；否则不滚
            if (!state.isPlaying ||
                itemBottom == null || itemBottom < 0 || itemBottom > midLine
            ) {
                // An offset of 0 puts the item's top at the viewport's top edge.
                listState.animateScrollToItem(targetIdx, 0)
            }
        }
    }

    // Restarts each time the locate flag changes value, so both its true and false transitions run
    // this block.
    LaunchedEffect(viewModel.getLocateCurrent().value) {
        // A true locate flag overrides a drag. When it is false, an ongoing drag makes this run
        // return.
        if (!viewModel.getLocateCurrent().value) {
            if (viewModel.isDragging.value) {
                return@LaunchedEffect
            }
        }
        // Clearing the flag here is the only place shown that lets auto-scroll resume after a
        // drag.
        viewModel.isDragging.value = false

        // No position means nothing to locate. Unlike auto-scroll, this path always scrolls,
        // whatever the playing state or threshold.
        val targetStartTime = viewModel.positionMs.value ?: return@LaunchedEffect
        val targetIdx = phrases.indexOfFirst { it.objId == targetStartTime }
        if (targetIdx >= 0) {
            listState.animateScrollToItem(targetIdx, 0)
        }
    }
    // 收集列表的手势交互
    LaunchedEffect(listState.interactionSource.interactions) {
        // Collects for as long as the composable lives. Only DragInteraction.Start is handled, so
        // a stopped or cancelled drag does not clear isDragging.
        listState.interactionSource.interactions.collect { interaction ->
            if (interaction is DragInteraction.Start) {
                viewModel.isDragging.value = true
            }
        }
    }
}





private const val TranscriptTextWidth = 0x1bb

/**
 * Hosts the transcription, summary, menu, share and speaker-edit dialogs and wires
 * their callbacks to the view model.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
internal fun InitDialog(
    model: AudioTranscriptionViewModel,
    state: DialogState
) {
    // onClick acts only when shouldShowTips() returns true. It then stores titleState as the
    // transcription language, sends Reload, refreshes the summary, and records the click.
    TranscriptionSettingsDialog(
        visible = state.isShowDialog,
        viewModel = model,
        onDismiss = {
            model.setShowDialog(false)
            refreshSummary(model)
        },
        onClick = {
            if (shouldShowTips()) {
                // The language is stored before Reload is sent, so a handler that reads it on
                // Reload sees the new value.
                model.setTranscribeLanguage(model.titleState.value)
                model.sendEvent(AudioTranscriptionEvent.Reload)
                refreshSummary(model)
                O95Statistic.trackTranscriptionSettingClick("transcription_begin_button")
            }
        },
        onSelectLanguage = {
            model.setShowSelectLanguage(true)
            O95Statistic.trackTranscriptionSettingClick("record_language_button")
        },
        onDistinguishSpeakers = {
            model.setDistinguishSpeakers(it)
            O95Statistic.trackTranscriptionSettingClick("distinguish_speaker_switch")
        },
    )
    ReTranscribeDialog(
        viewModel = model,
        visible = state.isShowReTranscribe,
        text = model.titleState,
        onDismiss = {
            model.setShowReTranscribe(false)
            refreshSummary(model)
        },
        onClick = {
            if (shouldShowTips()) {
                // Switches to the Transcribe tab before sending Reload, so the reloaded result
                // appears in the visible tab. setCurrentTab is called only when the tab differs.
                if (model.currentTab.value != AudioTranscriptionViewModel.Tab.Transcribe) {
                    model.setCurrentTab(AudioTranscriptionViewModel.Tab.Transcribe)
                }
                model.sendEvent(AudioTranscriptionEvent.Reload)
                refreshSummary(model)
            }
        },
        onSelectLanguage = { model.setShowSelectLanguage(true) },
        onDistinguishSpeakers = {
            model.setDistinguishSpeakers(it)
        },
    )
    ReSummarizeDialog(
        visible = state.isShowReSummarize,
        viewModel = model,
        onDismiss = {
            model.setShowReSummarize(false)
            refreshSummary(model)
        },
        onClick = {
            if (shouldShowTips()) {
                // Switches to the Summary tab first, for the same reason as the re-transcribe
                // flow.
                if (model.currentTab.value != AudioTranscriptionViewModel.Tab.Summary) {
                    model.setCurrentTab(AudioTranscriptionViewModel.Tab.Summary)
                }
                // The summary template is read at the moment of the click and
                // carried inside the event.
                model.sendEvent(AudioTranscriptionEvent.RequestSummary(model.currentTemplate()))
                refreshSummary(model)
            }
        }
    )

    // The three trailing lambdas are positional: re-transcribe, re-summarize, then delete.
    // Reordering them swaps which menu entry does what.
    MenuItemPopup(model, state.showMenu, { model.setShowMenu(false) }, {
        model.setShowReTranscribe(true)
        O95Statistic.trackNamedClick(
            tabLabel(model.currentTab.value),
            "rewrite_button",
        )
    }, {
        // With no transcript text yet, only a toast is shown. The re-summarize dialog stays closed
        // and no click is tracked.
        if (model.transcriptionText.isEmpty()) {
            LibBaseApplication.instance.launchToast(
                R2.string.record_wait_transcribe_finish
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
    // Each share option's event is passed straight to sendEvent. The cancel button only closes the
    // popup.
    MenuShareItemPopup(
        viewModel = model,
        visible = state.showShareMenu,
        onDismiss = { model.setShowShareMenu(false) },
        buttonConfig = ButtonConfig.OneButtonConfig(
            button = ButtonParams(
                text = stringResource(R2.string.cancel),
                onClick = {
                    model.setShowShareMenu(false)
                }
            )
        ),
        onShareClick = { audioTranscriptionEvent -> model.sendEvent(audioTranscriptionEvent) }
    )

    MenuShareLinkPopup(
        model = model,
        visible = state.showShareLinkMenu,
        onDismiss = { model.setShowShareLinkMenu(false) },
        buttonConfig = ButtonConfig.TwoButtonConfig(
            button1 = ButtonParams(
                enableColors = listOf(ColorPalette.palette40, ColorPalette.palette42),
                disableColors = listOf(ColorPalette.palette41, ColorPalette.palette43),
                text = stringResource(R2.string.text_share),
            ),
            button2 = ButtonParams(
                text = stringResource(R2.string.cancel),
            )
        )
    )

    // Confirming hides the dialog first and then calls deleteMediaFile(true).
    DeleteDialog(
        isShowDelete = state.isShowDelete,
        onDeleteAllClick = {
            model.setShowDelete(false)
            model.deleteMediaFile(true)
        },
        onDismiss = {
            model.setShowDelete(false)
        }
    )

    // Opened by the onSelectLanguage callback of both the settings dialog and the re-transcribe
    // dialog.
    ListOfRecordingLanguagesDialog(
        state.isShowSelectLanguage,
        model,
        onDismiss = {
            model.setShowSelectLanguage(false)
        }
    )

    // This is read once per composition. The callbacks below keep this snapshot, so
    // the rename uses the name from when the dialog was shown as the old name.
    val showFixSpeakerName = state.showFixSpeakerName.value
    // Both inputText and placeholder start as the current speaker name. Every callback rebuilds
    // the SpeakerEditState with isShow false, which hides the dialog while keeping the speaker id.
    EditSingleSpeakerNameDialog(
        viewModel = model,
        titleId = R2.string.text_edit_single_speaker_name_title,
        inputText = showFixSpeakerName.speakerName,
        placeholder = showFixSpeakerName.speakerName,
        maxLength = DefaultSpacing,
        visible = showFixSpeakerName.isShow,
        buttonConfig = ButtonConfig.TwoButtonConfig(
            button1 = ButtonParams(text = stringResource(R2.string.action_confirm)),
            button2 = ButtonParams(
                text = stringResource(R2.string.cancel),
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
        onShowQuickEditDialog = {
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
            model.launch(Dispatchers.Main) {
                // Runs in a coroutine on the dispatcher from Dispatchers.Main, not on the
                // composition, after the dialog state has already been replaced with newState.
                model.changeSpeakerName(showFixSpeakerName.speakerName, listOf(showFixSpeakerName.speakerId), newState.speakerName, forecastApply, null)
                // Runs after changeSpeakerName in the same coroutine. It receives the new name
                // together with both forecast flags from the dialog.
                model.markAsFocusSpeaker(listOf(showFixSpeakerName.speakerId), newState.speakerName, forecast, forecastApply)
            }
        }
    )

    // The quick-edit dialog exists only while there are phrases. If the list empties, the dialog
    // vanishes even when showQuickFixAllDialog is still true.
    if (model.getPhraseList().isNotEmpty()) {
        QuickEditAllSpeakersDialog(
            viewModel = model,
            visible = state.showQuickFixAllDialog.value,
            maxLength = DefaultSpacing,
            phraseList = model.getPhraseList(),
            buttonConfig = ButtonConfig.TwoButtonConfig(
                button1 = ButtonParams(text = stringResource(R2.string.action_confirm)),
                button2 = ButtonParams(
                    text = stringResource(R2.string.cancel),
                )
            ),
            onDismiss = {
                model.setShowQuickFixAllDialog(false)
            },
            onPlayStart = { start, end ->
                model.sendEvent(
                    AudioTranscriptionEvent.PlayClipForDuration(
                        start,
                        end
                    )
                )
            },
            onPlayPause = {
                model.sendEvent(AudioTranscriptionEvent.Stop)
            },
            onConfirm = { updateList ->
                model.setShowQuickFixAllDialog(false)
                model.launch(Dispatchers.Main) {
                    // Runs in a coroutine launched after the dialog flag is cleared, so the dialog
                    // closes before the updates are applied.
                    applySpeakerUpdates(updateList, model)
                }
            }
        )
    }

    // A null loading type falls back to AUDIO, which also decides which cancel branch the callback
    // takes.
    val type = model.getLoadingTypeFlow().value ?: LoadingType.AUDIO
    // A null status shows an empty tip instead of failing.
    LoadingDialog(
        loadingType = type,
        tip = model._statusFlow.value ?: "",
        visible = model.isLoadingState.value,
        callback = { loadingType ->
            model.setLoading(false)
            when (loadingType) {
                // The loading dialog is hidden first, and then the work matching the loading type
                // is cancelled.
                LoadingType.AUDIO -> {
                    OggDecodeHelper.cancelConvert()
                }

                LoadingType.IMAGE -> {
                    // Setting shareJob to null after cancelling leaves no reference to the
                    // finished job for later checks.
                    model.shareJob?.cancel()
                    model.shareJob = null
                }

                // A link load has no job to cancel here, so only the dialog is hidden.
                LoadingType.LINK -> Unit
            }
        })
    // The dialog's only callback lowers its own visibility flag.
    NewTranslateDialog(state.isShowNewTranslateDialog) { model.setShowNewTranslateDialog(false) }
}

// This file shows part of the AudioTranscriptionScreen top-level functions: the tab header
// with its Transcribe and Summary labels.

private const val DEFAULT_SPACING = 20


/**
 * 初始化标签组件
 */
@Composable
internal fun ConstraintLayoutScope.InitTab(
    modifier: Modifier,
    textTitle: ConstrainedLayoutReference,
    backIcon: ConstrainedLayoutReference,
    viewModel: AudioTranscriptionViewModel,
) {

    // Reading currentTab's value during composition makes the header recompose when the tab
    // changes.
    val state = viewModel.currentTab

    val tab = state.value

    /**
     * 设置当前状态为转写
     */
    LaunchedEffect(Unit) {
        // Runs once per entry into composition. It re-sets Transcribe only when the tab already
        // was Transcribe; a Summary tab is left as it is.
        if (tab == AudioTranscriptionViewModel.Tab.Transcribe){
            viewModel.setCurrentTab(AudioTranscriptionViewModel.Tab.Transcribe)
        }
    }

    // The header sits dpSize134 below the back icon and stretches between the parent edges with
    // dpSize20 margins on each side.
    Row(
        modifier = modifier.constrainAs(ref = textTitle) {
            top.linkTo(
                anchor = backIcon.bottom,
                margin = SizeTokens.dpSize134
            )
            start.linkTo(
                anchor = parent.start,
                margin = SizeTokens.dpSize20
            )
            end.linkTo(
                anchor = parent.end,
                margin = SizeTokens.dpSize20
            )
            width = Dimension.fillToConstraints
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        Text(
            text = stringResource(id = R2.string.title_transcription),
            style = TextStyle(
                color = if (tab == AudioTranscriptionViewModel.Tab.Transcribe) Color.White else Color.Gray,
                fontSize = dimens.Dimens.dpSize32_7,
                fontWeight = FontWeight.W600
            ),
            modifier = Modifier.clickable {
                // A tap only changes the tab. The colour swap comes from the recomposition that
                // follows.
                viewModel.setCurrentTab(AudioTranscriptionViewModel.Tab.Transcribe)
            }
        )

        Spacer(modifier = Modifier.width(SizeTokens.dpSize28))

        Text(
            text = stringResource(id = R2.string.title_summary),
            style = TextStyle(
                color = if (tab == AudioTranscriptionViewModel.Tab.Summary) Color.White else Color.Gray,
                fontSize = dimens.Dimens.dpSize32_7,
                fontWeight = FontWeight.W600
            ),
            modifier = Modifier.clickable {
                viewModel.setCurrentTab(AudioTranscriptionViewModel.Tab.Summary)
            }
        )

    }



}


// Clickable tip below the title that asks for a new summary; fades in once while the alpha state is set.
@Composable
    internal fun ConstraintLayoutScope.ReSummaryTips(
        viewModel: AudioTranscriptionViewModel,
        summaryTips: ConstrainedLayoutReference,
        title: ConstrainedLayoutReference,
        tipContentFlag: Boolean
    )  {
        // Remembered so that the fade position survives recomposition. It starts at 0, fully
        // transparent.
        val animate = remember { Animatable(0f) }
        val alphaState = viewModel.summaryTipsAlphaState()
        // Runs once per entry into composition. When the flag is set, the tip fades from 0 to 1
        // over 1000 ms and the flag is then cleared, so later showings appear fully opaque without
        // a fade.
        LaunchedEffect(Unit) {
            if (alphaState.value) {
                animate.animateTo(targetValue = 1f, animationSpec = tween(1000))
                alphaState.value = false
            }
        }
        val alpha = animate.asState()
        // A false flag forces full opacity. A true flag follows the animated value, which is 0
        // until the fade starts.
        val alphaModifier = Modifier
            .padding(
                start = SizeTokens.dpSize14,
                top = SizeTokens.dpSize14,
                end = SizeTokens.dpSize14,
                bottom = 0.dp
            )
            .alpha(if (!alphaState.value) 1f else alpha.value)
            .constrainAs(summaryTips) {
                top.linkTo(title.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                height = Dimension.wrapContent
            }

        Column(
            modifier = alphaModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The whole rounded row is tappable and raises the same re-summarize flag as the
            // overflow menu's entry.
            Row(
                modifier = Modifier
                    .background(
                        color = ColorPalette.palette11,
                        shape = RoundedCornerShape(SizeTokens.dpSize14)
                    )
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clickable {
                        viewModel.setShowReSummarize(true)
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // A true flag, meaning at least one phrase is marked as a focus speaker in
                // ShowSummary, picks text_retry_summary. Otherwise text_retry_summary_change is
                // used.
                val textRes = if (tipContentFlag) {
                    R2.string.text_retry_summary
                } else {
                    R2.string.text_retry_summary_change
                }
                val text = stringResource(id = textRes)
                // weight(1f) gives the text all the width left over, which pushes the arrow to the
                // row's end.
                Text(
                    text = text,
                    modifier = Modifier
                        .padding(SizeTokens.dpSize26)
                        .weight(1f), color = ColorPalette.palette105,
                    fontSize = SizeTokens.dpSize235,
                    fontWeight = FontWeight.W400
                )
                Image(
                    painter = painterResource(id = R2.drawable.icon_summary_right_arrow),
                    contentDescription = "right arrow", modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = SizeTokens.dpSize26,
                            bottom = 0.dp
                        )
                )
            }
        }
    }
