/*
 * Renders the details screen for one recording: a title bar, transcription and summary panes, a
 * playback bar, a failure view and a set of dialogs and popups, all driven by a
 * RecordTranscriptionViewModel. RecordMainScreen collects the view model's one-shot effect flow
 * and its dialog UI state, places every child in one ConstraintLayout through shared references,
 * and sends each effect to handleEffect, which either shares a file or pops the navigation back
 * stack. User actions go back as direct view-model calls or as RecordTranscriptionEvent objects
 * passed to handleEvent, while popup visibility is read from RecordDialogState and toggled through
 * the view model's show methods. After the settings, re-transcribe or re-summarize dialog is
 * dismissed or confirmed, resetDistinguishSpeakersAndTemplate restores the shared selection fields
 * after a short pause. SpeakerText draws one transcript entry with a colored, tappable speaker
 * prefix above its content.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import app.theme.pageBackground
import app.theme.menuItemPadding
import app.theme.playButtonSize
import app.theme.speakerFontSize
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.lannerex.supervision.component.AnimatedSheetBg
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordDialogState
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordOptionResult
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordShare
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionEffect
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionEvent
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionFragment
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionViewModel
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionViewModel.Tab
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.Speaker
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.SpeakerColors
import com.lannerex.supervision.feature.audioglasses.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.basecommon.extension.isNotNullOrEmpty
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.data.model.ButtonParams
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.theme.ColorPalette
import app.theme.SizeTokens
import timber.log.Timber

/**
 * Pause before the reset writes run. The reset coroutine suspends for this long, so the four
 * writes happen at least 100 ms after the callback that requested them, behind any calls that
 * follow in that same callback.
 */
private const val RESET_DELAY_MS = 100L
/**
 * Character limit handed to RecordRenameDialog when a speaker is renamed.
 */
private const val MAX_SPEAKER_NAME_LENGTH = 20

/**
 * Reset speaker recognition and summary template selections to defaults.
 */
private fun resetDistinguishSpeakersAndTemplate(viewModel: RecordTranscriptionViewModel) {
    // Runs on viewModelScope rather than a composition scope, so the reset still happens after the
    // dialog that triggered it has left the composition. It restores four fields: speaker
    // separation on, the default template string, the default language tag, and an empty
    // draftText. Callers that need the chosen template read defaultTemplate before calling this,
    // as the re-summarize confirm does with ReSummarizeEvent(template).
    viewModel.viewModelScope.launch {
        delay(RESET_DELAY_MS)
        Timber.d("resetDistinguishSpeakersAndTemplate called reset")
        viewModel.distinguishSpeakers.value = true
        viewModel.defaultTemplate.value = "abstractAutopilot"
        viewModel.language.value = "zh-CN"
        viewModel.draftText.value = ""
    }
}

/**
 * Handle one-shot effects such as navigation and sharing.
 */
private fun handleEffect(
    effect: RecordTranscriptionEffect?,
    context: Context,
    controller: NavController
) {
    Timber.i("handleEffect $effect")
    // ShareItem passes the item's fileDnPath and nickName to RecordShare; EmptyEffect leaves the
    // screen. Null, which is the initial value collected in RecordMainScreen, and every other
    // effect type fall through to the empty branch.
    when (effect) {
        is RecordTranscriptionEffect.ShareItem -> {
            val item = effect.bean
            RecordShare.share(context, item.fileDnPath, item.nickName)
        }

        is RecordTranscriptionEffect.EmptyEffect -> {
            // popBackStack returns false when there is nothing to pop; the result is only logged
            // and nothing else happens in that case.
            val popBackStack = controller.popBackStack()
            Timber.tag("NavController").d("pop() $popBackStack")
        }

        else -> {}
    }
}

/**
 * Title bar for the recording details screen with tabs and actions.
 */
@Composable
fun ActionTitleBar(
    viewModel: RecordTranscriptionViewModel,
    modifier: Modifier,
    titleModifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    onShareClick: () -> Unit = {},
    onMoreClick: () -> Unit = {},
){
    val summaryError = viewModel.summaryErrorCode
    Timber.d("ActionTitleBar summaryError:$summaryError")
    // Four references: the back icon is pinned to the start, the more icon to the end, the share
    // icon sits to the left of the more icon, and the title or tab row takes the fourth reference.
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        val (
            titleImg, //返回键
            shareImg, //分享图片按钮
            moreImg, //更多按钮
            singleTitle) = createRefs()

        Image(
            painter = painterResource(id = R.drawable.ic_back_white),
            contentDescription = "back",
            modifier = Modifier
                .constrainAs(titleImg) {
                    start.linkTo(parent.start, margin = SizeTokens.dpSize18)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .clickable { onClick() }
                .size(SizeTokens.dpSize45)
                .alpha(1f),
        )

        Image(
            painter = painterResource(id = R.drawable.icon_share),
            contentDescription = "share",
            modifier = Modifier
                .constrainAs(shareImg) {
                    end.linkTo(moreImg.start, margin = SizeTokens.dpSize31)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .clickable { onShareClick() }
                .size(SizeTokens.dpSize45),
        )
        Image(
            painter = painterResource(id = R.drawable.icon_more),
            contentDescription = "more settings",
            modifier = Modifier
                .constrainAs(moreImg) {
                    end.linkTo(parent.end, margin = SizeTokens.dpSize39)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .clickable { onMoreClick() }
                .size(SizeTokens.dpSize45),
        )
        // With tabs allowed, the Transcription and Summary tab row is shown; otherwise a
        // single-line file name that is truncated with an ellipsis.
        if (viewModel.isCanShowTab()){
            //初始化tab选项，显示报告和转写两个选项
            InitTab(titleModifier, singleTitle, titleImg, viewModel)
        } else {
            //显示文件名
            var nickName  = viewModel.fileName.value
            // Falls back to the current item's nickName when fileName is still empty, and to an
            // empty string when there is no current item.
            if (nickName.isEmpty()){
                val state = viewModel.mState.value
                nickName = state.currentItem?.nickName ?: ""
            }
            Text(
                modifier = Modifier
                    .wrapContentWidth(Alignment.Start)
                    .constrainAs(singleTitle) {
                        start.linkTo(titleImg.end, margin = SizeTokens.dpSize14)
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                    },
                text = nickName,
                style = TextStyle(
                    fontSize = SizeTokens.fontSize42,
                    fontWeight = FontWeight.W500,
                    color = Color.White,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

    }
}

/**
 * Bottom player area with play/pause button and progress slider.
 */
@Composable
private fun ConstraintLayoutScope.BottomArea(
    bottomBtn: ConstrainedLayoutReference,
    viewModel: RecordTranscriptionViewModel,
    onPlayPause:()->Unit
){
    val uiState = viewModel.mState.collectAsState()
    val isDragging = remember { mutableStateOf(false) }
    // The item's duration is multiplied by 1000, so it is taken as seconds and held in
    // milliseconds. It is recomputed only when currentItem changes, and it is 0 when there is no
    // item or no duration.
    val totalDuration = remember(uiState.value.currentItem) {
        uiState.value.currentItem?.duration?.times(1000L) ?: 0L
    }
    // Divides back to seconds before formatting: a duration of 125 becomes 125000 and then 125
    // again here.
    val totalDurationText = remember(totalDuration) {
        TimeUtils2.formatDurationAuto(totalDuration / 1000)
    }

    // play status 3 shows no progress
    val currentFraction = if (uiState.value.totalDuration > 0L && uiState.value.playStatus != 3) {
        uiState.value.playbackProgress.toFloat() / uiState.value.totalDuration.toFloat()
    } else {
        0f
    }
    // While playStatus is 3 the elapsed-time label is fed 0 instead of the stored progress,
    // matching the zero slider fraction above.
    val realDuration = if (uiState.value.playStatus == 3) {
        0L
    } else {
        uiState.value.playbackProgress
    }
    Row(
        modifier = Modifier
            .padding(horizontal = SizeTokens.dpSize14)
            .background(
                ColorPalette.palette11,
                RoundedCornerShape(SizeTokens.dpSize22)
            )
            .constrainAs(bottomBtn) {
                start.linkTo(parent.start, margin = SizeTokens.dpSize18)
                end.linkTo(parent.end, margin = SizeTokens.dpSize18)
                bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize21)
            }
            .clickable {}, // 消费点击事件，防止穿透
        verticalAlignment = Alignment.CenterVertically, // 确保Row内容垂直居中
        horizontalArrangement = Arrangement.Start, // Row内容水平排列方式
    )
    {
        PlayPauseButton(
            painter = painterResource(
                id = if (uiState.value.isPlaying && !isDragging.value) {
                    R.drawable.icon_normal_pause
                } else {
                    R.drawable.icon_normal_play
                }
            ),
            modifier = Modifier
                .padding(SizeTokens.dpSize8) // 播放暂停按钮四周添加间隔
                .size(
                    SizeTokens.playButtonSize, // 设置按钮的大小
                    SizeTokens.playButtonSize
                ),
            onClick =  onPlayPause
            )
        val timePlayed = TimeUtils2.formatDurationAuto(realDuration)
        Text(
            text = timePlayed,
            color = if (isDragging.value) {
                Color.White
            } else {
                Color.White.copy(alpha = 0.4f)
            },
            style = TextStyle(
                fontSize = SizeTokens.fontSize14,
                fontWeight = FontWeight.W400,
                fontFamily = FontFamily.Serif,
                textAlign = TextAlign.Start
            )
        )
        // The slider takes the remaining row width through weight(1f). Each value it reports
        // becomes a SeekToEvent, and its press state is written to isDragging, which drives both
        // the icon choice and the label color.
        ProgressBar(
            Modifier
                .height(SizeTokens.dpSize79)
                .weight(1f)
                .padding(
                    start = SizeTokens.dpSize8, // 左边间距
                    end = SizeTokens.dpSize8 // 右边间距
                ),
            progress = currentFraction,
            isDragging.value,
            onValueChange = { process ->
                viewModel.handleEvent(  RecordTranscriptionEvent.SeekToEvent(process))
            },
            onDraggingChange = { pressed ->
                isDragging.value = pressed
            }
        )
        Text(
            text = totalDurationText,
            modifier = Modifier.padding(end = SizeTokens.dpSize14),
            color = Color.White.copy(alpha = 0.4f),
            style = TextStyle(
                fontSize = SizeTokens.fontSize14,
                fontWeight = FontWeight.W400,
                fontFamily = FontFamily.Serif,
                textAlign = TextAlign.Start
            )
        )
    }
}

/**
 * Menu entry whose text turns gray when disabled.
 */
@Composable
internal fun ButtonItem(text: String, enable: Boolean = true, onClick:()->Unit) {
    // A disabled item still receives clicks, the press color and the ripple; only the onClick call
    // is skipped. Disabling therefore shows as gray text, not as a blocked touch.
    val enabled = enable
    val interactionSource = remember {
        MutableInteractionSource()
    }
    // The interaction source is shared with clickable, so the press state observed here switches
    // the background between two palette colors while the finger is down.
    val isPressed by interactionSource.collectIsPressedAsState()
    val color = if (isPressed) ColorPalette.palette27 else ColorPalette.palette11
    // background(color) 根据是否点击改变背景颜色
    // clickable(interactionSource, indication, onClick) 可通过interactionSource属性来监听isPress事件
    Box(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = { if (enabled) onClick() }
            )
            .background(color)
            .padding(horizontal = SizeTokens.menuItemPadding, vertical = SizeTokens.dpSize8)
            .fillMaxWidth(),
      contentAlignment = Alignment.TopStart
        ) {

        Text(
            text = text,
            color = if (enable) Color.White else Color.Gray,
            fontSize = SizeTokens.fontSize17,
            fontWeight = FontWeight.W500,
        )

    }
}

/**
 * Show the settings, re-transcribe, re-summarize, menu, delete, language and speaker rename dialogs.
 */
@Composable
private fun InitDialog(
    fragment: RecordTranscriptionFragment,
    viewModel: RecordTranscriptionViewModel,
    dialogState: RecordDialogState
) {
    // Settings dialog. Dismissing hides it and resets the selections. Confirming works only when
    // the network check passes: it first applies the chosen template, then sends
    // StartTranscribeEvent, then resets. Without network the confirm callback does nothing further
    // here.
    TranscriptionSettingsDialog(
        dialogState.isShowDialog,
        viewModel,
        {
            viewModel.showSettingsDialog(false)
            resetDistinguishSpeakersAndTemplate(viewModel)
        },
        {
            if (NetworkGuard.instance.checkNetworkAvailable()) {
                viewModel.setTemplate(viewModel.defaultTemplate.value)
                viewModel.handleEvent(RecordTranscriptionEvent.StartTranscribeEvent)
                resetDistinguishSpeakersAndTemplate(viewModel)
            }
        },
        { viewModel.showLanguagesDialog(true) },
        { viewModel.setDistinguishSpeakers(it) }
    )
    // Re-transcribe dialog, which receives draftText, the field that the language dialog below
    // writes into. On confirm with network, the Transcribe tab is selected first if it is not
    // already active, then ReTranscribeEvent is sent and the selections are reset.
    ReTranscribeDialog(
        viewModel,
        dialogState.isShowReTranscribe,
        viewModel.draftText,
        {
            viewModel.showReTranscribeDialog(false)
            resetDistinguishSpeakersAndTemplate(viewModel)
        },
        {
            if (NetworkGuard.instance.checkNetworkAvailable()) {
                if (viewModel.selectedTab.value != Tab.Transcribe) {
                    viewModel.switchTab(Tab.Transcribe)
                }
                viewModel.handleEvent(RecordTranscriptionEvent.ReTranscribeEvent)
                resetDistinguishSpeakersAndTemplate(viewModel)
            }
        },
        { viewModel.showLanguagesDialog(true) },
        { viewModel.setDistinguishSpeakers(it) }
    )
    // Re-summarize confirm selects the Summary tab if needed and captures defaultTemplate into a
    // local before the event. The delayed reset that follows therefore cannot change which
    // template the event carries.
    ReSummarizeDialog(
        dialogState.isShowReSummarize,
        viewModel,
        {
            viewModel.showReSummarizeDialog(false)
            resetDistinguishSpeakersAndTemplate(viewModel)
        },
        {
            if (NetworkGuard.instance.checkNetworkAvailable()) {
                if (viewModel.selectedTab.value != Tab.Summary) {
                    viewModel.switchTab(Tab.Summary)
                }
                val template = viewModel.defaultTemplate.value
                viewModel.handleEvent(RecordTranscriptionEvent.ReSummarizeEvent(template))
                resetDistinguishSpeakersAndTemplate(viewModel)
            }
        }
    )
    // Overflow menu. Re-summarize opens its dialog only after a transcript exists; with an empty
    // transcriptText a toast asks the user to wait, and the dialog flag is left untouched.
    MenuItemPopup(
        fragment,
        viewModel,
        dialogState.showMenu,
        { viewModel.showMenuDialog(false) },
        { viewModel.showReTranscribeDialog(true) },
        {
            if (viewModel.transcriptText().isEmpty()) {
                LibBaseApplication.instance.launchToast(R.string.record_wait_transcribe_finish)
                // This return exits only the lambda, skipping showReSummarizeDialog(true).
                return@MenuItemPopup
            }
            viewModel.showReSummarizeDialog(true)
        },
        { viewModel.showDeleteDialog(true) }
    )
    // Share menu entries map one to one onto the copy transcription, copy summary and share audio
    // events.
    MenuShareItemPopup(
        viewModel,
        dialogState.showShareMenu,
        { viewModel.showShareMenuDialog(false) },
        { viewModel.handleEvent(RecordTranscriptionEvent.CopyTranscribeEvent) },
        { viewModel.handleEvent(RecordTranscriptionEvent.CopySummaryEvent) },
        { viewModel.handleEvent(RecordTranscriptionEvent.ShareAudioEvent) }
    )
    // Confirming hides the dialog before calling confirmDelete(true); cancelling only hides it.
    DeleteDialog(
        dialogState.isShowDelete,
        {
            viewModel.showDeleteDialog(false)
            viewModel.confirmDelete(true)
        },
        { viewModel.showDeleteDialog(false) }
    )
    // The language picked here is stored in draftText, which is the field the re-transcribe dialog
    // above is given.
    RecordLanguagesDialog(
        dialogState.isShowSelectLanguage,
        viewModel,
        { viewModel.draftText.value = it },
        { viewModel.showLanguagesDialog(false) }
    )
    // The rename dialog reads the speaker currently selected for renaming. Its name is both the
    // initial text and the second name argument, and its change value is passed where the dialog
    // receives its flag.
    val changeSpeaker = dialogState.showFixSpeakerName.value
    RecordRenameDialog(
        R.string.text_rename_speaker_title,
        changeSpeaker.name,
        changeSpeaker.name,
        MAX_SPEAKER_NAME_LENGTH,
        changeSpeaker.change,
        true,
        ButtonParams(stringResource(id = R.string.action_confirm)),
        {
            // The first callback writes back a Speaker with the unchanged name and the false flag,
            // so nothing is renamed.
            val speaker = Speaker(changeSpeaker.objId, false, changeSpeaker.name)
            viewModel.updateChangeSpeaker(speaker)
        },
        { speakerName, renameAll ->
            val speaker = Speaker(changeSpeaker.objId, false, speakerName)
            // The second callback stores the entered name, then asks the view model to rename from
            // the old name to the new Speaker, using the renameAll choice made in the dialog.
            viewModel.updateChangeSpeaker(speaker)
            viewModel.renameSpeaker(changeSpeaker.name, speaker, renameAll)
        }
    )
}

/**
 * Tab header switching between transcription and summary.
 */
@Composable
private fun ConstraintLayoutScope.InitTab(
    modifier: Modifier,
    textTitle: ConstrainedLayoutReference,
    backIcon: ConstrainedLayoutReference,
    viewModel: RecordTranscriptionViewModel
){
    // The tab is read when this function composes, so both label colors follow selectedTab each
    // time it recomposes.
    val tab = viewModel.selectedTab.value
    // Keyed on Unit, so this runs once each time the tab row enters composition. It calls
    // switchTab(Transcribe) only when Transcribe is already the selected tab.
    LaunchedEffect(Unit) {
            if (tab == Tab.Transcribe) {
                viewModel.switchTab(Tab.Transcribe)
            }
    }

    // The selected tab label is white and the other is gray; exactly one of the two is white at
    // any time.
    val speakPrefixColor = if (tab == Tab.Transcribe) {
        Color.White
    } else {
        Color.Gray
    }
    val summaryPrefixColor = if (tab == Tab.Summary) {
        Color.White
    } else {
        Color.Gray
    }

    // The tab row sits below the back icon rather than beside it and stretches between the
    // parent's start and end margins.
    Row(modifier = modifier.constrainAs(textTitle) {
        start.linkTo(parent.start, SizeTokens.dpSize14)
        top.linkTo(backIcon.bottom, SizeTokens.dpSize13)
        end.linkTo(parent.end, SizeTokens.dpSize14)
        width = Dimension.fillToConstraints
    }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {

        Text(
            modifier = Modifier
                .clickable {
                    // The guard skips switchTab when the tapped tab is already selected, so
                    // repeated taps send nothing.
                    if (viewModel.selectedTab.value != Tab.Transcribe) {
                        viewModel.switchTab(Tab.Transcribe)
                    }
                },
            text = stringResource(id = R.string.title_transcription),
            style = TextStyle(
                color = speakPrefixColor,
                fontSize = SizeTokens.fontSize42,
                fontWeight = FontWeight.W600
            )
        )

        Spacer(modifier = Modifier.width(SizeTokens.dpSize36))

        Text(
            modifier = Modifier
                .clickable {
                    if (viewModel.selectedTab.value != Tab.Summary) {
                        viewModel.switchTab(Tab.Summary)
                    }
                },
            text = stringResource(id = R.string.title_summary),
            style = TextStyle(
                color = summaryPrefixColor,
                fontSize = SizeTokens.fontSize42,
                fontWeight = FontWeight.W600
            )
        )
    }
}

/**
 * Overflow menu with re-transcribe, re-summarize, delete and rename entries.
 */
@Composable
private fun MenuItemPopup(
    fragment: RecordTranscriptionFragment,
    viewModel: RecordTranscriptionViewModel,
    visible: MutableState<Boolean>,
    onDismiss: () -> Unit,
    onReTranscribeClick:()->Unit,
    onReSummarizeClick: () -> Unit,
    onDeleteClick: () -> Unit
){
    // When the flag is false nothing is composed, so the dimmed background and the menu appear and
    // disappear together.
    if (visible.value) {


        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(SizeTokens.dpSize22),
            contentAlignment = Alignment.TopEnd
        ) {

            // The background sheet is drawn first and so sits under the menu column; it calls
            // onDismiss, which clears the menu flag.
            AnimatedSheetBg(
                visible = visible.value,
                onDismiss = onDismiss,
                sheetBackgroundColor = ColorPalette.palette64
            )

            Column(modifier = Modifier
                .width(175.dp)
                .wrapContentHeight()
                .clip(RoundedCornerShape(SizeTokens.dpSize22))
                .background(
                    ColorPalette.palette11, RoundedCornerShape(SizeTokens.dpSize22)
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment =  Alignment.Start
            ){

                Spacer(modifier = Modifier.height(SizeTokens.dpSize91))
                // The re-transcribe and re-summarize entries exist only when isReSummary is true.
                // Each is disabled while its own job is running.
                if (viewModel.isReSummary){
                    ButtonItem(stringResource(id = R.string.text_re_transcribe), !viewModel.isReTranscribing()){
                        onReTranscribeClick()
                        onDismiss()
                    }
                    ButtonItem(stringResource(id = R.string.text_re_summarize), !viewModel.isReSummarizing()){
                        onReSummarizeClick()
                        onDismiss()
                    }
                }
                // 删除

                ButtonItem(stringResource(id = R.string.ss2RecordDelete)){
                    // Delete is blocked while an operation is loading. The toast names the
                    // transcription when it is loading and otherwise the summary; if neither flag
                    // is set the menu simply closes. In every blocked case the delete dialog is
                    // not opened.
                    val optionResult = viewModel.optionResult.value
                    if (optionResult is RecordOptionResult.LoadingOption) {
                        if (optionResult.transcribeLoading){
                            LibBaseApplication.instance.launchToast(R.string.record_wait_transcribe_finish)
                        }else if (optionResult.summaryLoading){
                            LibBaseApplication.instance.launchToast(R.string.record_summarying_need_wait)
                        }
                        onDismiss()
                        return@ButtonItem
                    }
                    onDeleteClick()
                    onDismiss()
                }
                Spacer(modifier = Modifier.height(SizeTokens.dpSize91))
                ButtonItem(stringResource(id = R.string.ss2RecordEditName)){
                    // Opens the file-name editor from the fragment with an empty string argument,
                    // then closes the menu.
                    HexaRouter.AudioGlasses.navigateToEditFileName(fragment, "")
                    onDismiss()
                }

                Spacer(modifier = Modifier.height(SizeTokens.dpSize91))
            }
        }
    }
}


/**
 * Share menu with copy transcription, copy summary and share audio entries.
 */
@Composable
private fun MenuShareItemPopup(
    viewModel: RecordTranscriptionViewModel,
    visible: MutableState<Boolean>,
    onDismiss: () -> Unit,
    onTranscribeClick:()->Unit,
    onSummarizeClick: () -> Unit,
    onShareClick: () -> Unit,
){
    if (visible.value) {


        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(SizeTokens.dpSize22),
            contentAlignment = Alignment.TopEnd
        ) {

            AnimatedSheetBg(
                visible = visible.value,
                onDismiss = onDismiss,
                sheetBackgroundColor = ColorPalette.palette64
            )

            Column(modifier = Modifier
                .width(175.dp)
                .wrapContentHeight()
                .clip(RoundedCornerShape(SizeTokens.dpSize22))
                .background(
                    ColorPalette.palette11, RoundedCornerShape(SizeTokens.dpSize22)
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment =  Alignment.Start
            ){

                Spacer(modifier = Modifier.height(SizeTokens.dpSize91))
                if (viewModel.isReSummary){
                    // Copy transcription is enabled only when no re-transcription is running and
                    // transcriptText is non-empty; copy summary needs the same for summaryContent.
                    ButtonItem(stringResource(id = R.string.text_copy_transcribed), !viewModel.isReTranscribing() &&
                        viewModel.transcriptText().isNotNullOrEmpty()){
                        onTranscribeClick()
                        onDismiss()
                    }
                    ButtonItem(stringResource(id = R.string.text_copy_summarize), !viewModel.isReSummarizing() &&
                        viewModel.summaryContent.value.isNotNullOrEmpty()){
                        onSummarizeClick()
                        onDismiss()
                    }
                }
                // 分享
                ButtonItem(stringResource(id = R.string.text_share_audio)){
                    onShareClick()
                    onDismiss()
                }

                Spacer(modifier = Modifier.height(SizeTokens.dpSize91))
            }
        }
    }
}

/**
 * Transcription screen main composable.
 */
@Composable
fun RecordMainScreen(
    fragment: RecordTranscriptionFragment,
    viewModel: RecordTranscriptionViewModel,
    navigator: NavController,
) {
    // The effect starts as null, which handleEffect ignores, so nothing happens until the flow
    // emits.
    val effect by viewModel.mEffect.collectAsState(initial = null)
    val dialogState by viewModel.uiState.collectAsState()

    val context = LocalContext.current

    // Restarts whenever a new effect value arrives. An effect equal to the previous one does not
    // change the key, so it does not run handleEffect again.
    LaunchedEffect(effect) {
        handleEffect(effect, context, navigator)
    }
    //顶部UI
    ConstraintLayout(modifier = Modifier
        .fillMaxSize()
        .background(ColorPalette.pageBackground)) {
        // Seven shared references. The transcription, summary and fail views all anchor between
        // titleRef and bottomRef, so they occupy the same area between the title bar and the
        // playback bar.
        val (titleRef, scrollSummary, scrollRef, resumButtRef, initTabRef, bottomRef, failRef) = createRefs()

        ActionTitleBar(
            viewModel = viewModel, modifier = Modifier.constrainAs(titleRef) {
                // The title bar is fixed at 43 units high and 42 below the top, and it spans the
                // full width.
                top.linkTo(parent.top, margin =  SizeTokens.dpSize42)
                height = Dimension.value(SizeTokens.dpSize43)
                width = Dimension.fillToConstraints
            },
            onClick = {
                navigator.popBackStack()
            },
            onShareClick = {
                viewModel.showShareMenuDialog(true)
            },
            onMoreClick = {
                viewModel.showMenuDialog(true)
            }
        )
        // Both panes receive the same title, bottom and tab references; which one shows content is
        // left to them.
        RecordTranscriptionScreen(viewModel,titleRef,bottomRef,initTabRef,scrollRef,resumButtRef)

        //AI报告
        RecordSummaryScreen(viewModel,titleRef,bottomRef,initTabRef,scrollSummary)

        //播放半圆框，显示播放进度
        BottomArea(bottomRef,viewModel,viewModel::onPlayAudio)

        // Placed after the panes and the playback bar, so it is drawn over them.
        RecordFailScreen(viewModel,failRef,titleRef,bottomRef)

        //菜单设置
        InitDialog(fragment,viewModel,dialogState)
        // The loading dialog's callback clears the retry flag before leaving the screen.
        RecordLoadingDialog(
            tip = stringResource(id = R.string.loading),
            visible = viewModel.showLoading.value,
            callback = {
                viewModel.setRetryFlag(false)
                navigator.popBackStack()
            }
        )
    }
}

/**
 * Draws a transcript entry as a speaker prefix line followed by the spoken content. When
 * speakerName is empty, the prefix uses the numbered speaker string resource. The prefix is built
 * only when speakerNameNum is greater than zero, so with number 0 only the content appears, even
 * if a name is given. Tapping the prefix passes the displayed speaker label to onSpeakerClick.
 */
@Composable
fun SpeakerText(
    speakerName: String,
    speakerNameNum:Int,
    content: String,
    onSpeakerClick: (String) -> Unit
) {

    // For example, an empty name with number 2 gives the resource text formatted with 2, and that
    // text is also what the click reports.
    val speaker = if (speakerName.isNotNullOrEmpty()) speakerName
    else stringResource(
        id = R.string.text_transcription_speaker, speakerNameNum
    )

    val speakerTag = "speaker"
    val annotatedString = buildAnnotatedString {
        // The annotation spans exactly the colored prefix and the full-width colon, so only taps
        // on that range are matched in the click handler.
        if (speakerNameNum > 0) {
            pushStringAnnotation(
                tag = speakerTag, annotation = speakerTag
            )
            withStyle(
                style = SpanStyle(
                    color = Color(SpeakerColors.getSpeakerColor(speaker).toULong()),

                )
            ) { append("$speaker\uff1a") }
            pop()
        }
    }

    Column(modifier = Modifier.fillMaxWidth()) {
        ClickableText(
            text = annotatedString,
            modifier = Modifier.fillMaxWidth(),
            style = TextStyle(
                fontSize = SizeTokens.speakerFontSize,
                fontWeight = FontWeight.W400,
                letterSpacing = 0.5.sp,
                textAlign = TextAlign.Justify,
                lineHeight = 1.8.em
            ),
            onClick = { offset ->
                annotatedString.getStringAnnotations(offset, offset).firstOrNull()?.also { span ->
                    if (span.tag == speakerTag) {
                        onSpeakerClick(speaker)
                    }
                }
            },
        )
        // Separates the prefix line from the content; the content is always shown, even when no
        // prefix was built.
        Spacer(modifier = Modifier.height(SizeTokens.dpSize61))
        Text(
            text = content,
            lineHeight = SizeTokens.fontSize42,
            style = TextStyle(color = ColorPalette.palette01, fontSize = SizeTokens.speakerFontSize)
        )
    }
}
