/*
 * Shows a bottom sheet where each speaker in a transcript can be renamed and marked or unmarked as
 * a focus speaker, with a playable preview of that speaker's first segments.
 * QuickEditAllSpeakersDialog groups the incoming segments by speaker name into a snapshot list
 * each time the sheet opens. Name edits, picks from the name history and focus toggles all replace
 * entries in that list, matched by speakerId. Playback state is a map from segment objId to a
 * playing flag; PlayItem reads it, and every entry is cleared before any segment starts. On save,
 * the onConfirm factory compares each entry with its group's first segment, syncs focus changes
 * and saves name history through the view model, and only then hands the changes to the caller.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel.TranscriptSegment
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.EditText
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.compose.extension.clickDebounceNoEffect
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.base.data.model.ButtonConfig.TwoButtonConfig
import app.theme.ColorPalette
import app.theme.SizeTokens.dpSize12
import app.theme.SizeTokens.dpSize122
import app.theme.SizeTokens.dpSize13
import app.theme.SizeTokens.dpSize133
import app.theme.SizeTokens.dpSize16
import app.theme.SizeTokens.dpSize20
import app.theme.SizeTokens.dpSize23
import app.theme.SizeTokens.dpSize251
import app.theme.SizeTokens.dpSize28
import app.theme.SizeTokens.dpSize62
import app.theme.SizeTokens.dpSize66
import app.theme.SizeTokens.dpSize8
import dimens.Dimens.buttonGap
import com.xiaomi.ai.capability.request.model.Phrase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// 多少个录音片段在对话框中展示
private const val previewPhraseCount = 2

/**
 * Dialog body. Local state is rebuilt from phraseList each time visible turns true, so edits from
 * an earlier opening are dropped. The phrases are not re-read while the sheet stays open.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun QuickEditAllSpeakersDialog(
    viewModel: AudioTranscriptionViewModel,
    visible: Boolean,
    maxLength: Int,
    phraseList: List<TranscriptSegment>,
    buttonConfig: TwoButtonConfig,
    onDismiss: () -> Unit,
    onPlayStart: (Long, Long) -> Unit,
    onPlayPause: () -> Unit,
    onConfirm: (List<SpeakerChangeInfo>) -> Unit
) {
    // Captured here because the save handler runs in a coroutine outside composition and passes
    // the context to the view model.
    val context = LocalContext.current
    // Tied to this composable, so a save still in progress is cancelled when the dialog leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()

    // Holds one immutable entry per distinct speaker name. Entries change only by replacing them
    // at their index, so each edit triggers recomposition.
    val speakerList = remember { mutableStateListOf<SpeakContentPlayItem>() }

    //播放状态
    val playPositionStatus = remember { mutableStateMapOf<Long, Boolean>() }

    // 正在检查输入的文本
    val isDuringCheckingInputText = remember { mutableStateOf(false) }

    //对话框显示与否变了后触发
    LaunchedEffect(visible) {
        // Runs only when the sheet opens. Closing it leaves the list and playback map as they were
        // until the next opening.
        if (visible) {
            speakerList.clear()
            // Replaces the whole list with fresh groups, so speakerIds restart at 0 on every
            // opening.
            speakerList.addAll(groupPhrasesBySpeaker(phraseList))
            // Unlocks the save button in case an earlier save left it locked.
            isDuringCheckingInputText.value = false

            //全部片段播放状态设为停止状态
            playPositionStatus.clear()
            // Seeds a key for every segment, including those never previewed. updatePlayStatus
            // only rewrites keys that already exist, so a segment missing here could never be
            // reset to stopped.
            phraseList.forEach { playPositionStatus[it.objId] = false }
        }
    }

    // Dismissing the sheet, like the cancel button, calls onDismiss without collecting changes.
    BottomSheet(
        visible = visible,
        onDismiss = onDismiss
    ) {
        // The scrolling speaker list below takes the leftover height, so the title and buttons
        // stay in view within the 733 dp cap.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 733.dp)
        ) {
            // Top gap above the dialog title.
            Spacer(Modifier.height(dpSize28))
            // 弹窗标题
            Text(
                text = stringResource(R.string.text_edit_speaker_name),
                style = TextStyle(
                    fontSize = dpSize251,
                    fontWeight = FontWeight.W500,
                    color = ColorPalette.palette19,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = dpSize28),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center
            )

            // Gap between the title and the speaker list.
            Spacer(Modifier.height(dpSize20))

            //发言者列表
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(weight = 1F, fill = true)
                    .verticalScroll(state = scrollState)
            ) {
                // Reads the snapshot list, so any replacement made by replaceItem, onFocusChanged
                // or updateFocusSpeaker recomposes this block. key(speakerId) keeps each row's
                // composition state with its speaker while entries are swapped.
                speakerList.forEach { playItem ->
                    key(playItem.speakerId) {
                        // Every keystroke writes a copy with the new text and isNameChanged set to
                        // true. The copy keeps the other fields of the entry from this
                        // composition.
                        EditText(
                            input = playItem.speakerName,
                            placeholder = playItem.speakerName,
                            modifier = Modifier
                                .onFocusChanged(onFocusChanged(speakerList, playItem)),
                            maxLength = maxLength,
                            onValueChange = { text ->
                                replaceItem(
                                    speakerList,
                                    playItem.copy(
                                        speakerName = text,
                                        isNameChanged = true
                                    )
                                )
                            },
                        )

                        //联想
                        if (playItem.isEditing) {
                            // Shown only under the field whose entry has isEditing true.
                            // onFocusChanged sets that flag for at most one entry at a time.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = dpSize28)
                                    .background(
                                        colorResource(R.color.color_222425),
                                        RoundedCornerShape(dpSize16)
                                    )
                                    .padding(vertical = dpSize16)
                            ) {
                                // Picking a history name writes it as the speaker name and clears
                                // isEditing, which hides these suggestions. Deletions go straight
                                // to the view model, and the list is read again through
                                // speakerNameHistory.value on the next composition.
                                RecentSearchScreen(
                                    allHistory = viewModel.speakerNameHistory.value,
                                    onSearchHistoryClick = { selectedHistory ->
                                            run {
                                                // 将名称赋值
                                                replaceItem(
                                                    speakerList,
                                                    playItem.copy(
                                                        speakerName = selectedHistory,
                                                        isEditing = false,
                                                    )
                                                )
                                            }
                                    },
                                    onItemDelete = { id ->
                                        viewModel.removeSpeakerNameHistory(id)
                                    },
                                    onAllItemDelete = {
                                        viewModel.clearSpeakerNameHistory()
                                    },
                                )
                            }
                        }

                        // Summary row: the speaker's total duration on the left and the focus
                        // toggle on the right.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = dpSize28, vertical = 13.5.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.SpaceBetween
                        ) {
                            // 左侧 总计
                            Text(
                                text = "总计 ${totalDurationText(
                                    playItem.phrases.map { it.phrase.durationMilliseconds.toLong() }
                                )}",
                                modifier = Modifier.weight(1F),
                                style = TextStyle(
                                    fontSize = dpSize251,
                                    fontWeight = FontWeight.W400,
                                    color = colorResource(R.color.white),
                                ),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )

                            // 右侧 焦点发言人标记
                            Row(
                                modifier = Modifier
                                    .width(dpSize133)
                                    .clickDebounceNoEffect(1000L) {
                                        // Toggles the focus flag of every entry whose current name
                                        // equals this one. It does not clear other speakers, so
                                        // several can be marked at once.
                                        updateFocusSpeaker(
                                            speakerList,
                                            playItem
                                        )
                                    },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Label for the focus toggle, trimmed to one line.
                                Text(
                                    text = stringResource(R.string.text_mark_as_focus_speaker_title),
                                    modifier = Modifier
                                        .weight(1F),
                                    style = TextStyle(
                                        fontSize = app.theme.SizeTokens.fontSize13,
                                        fontWeight = FontWeight.W400,
                                        color = colorResource(R.color.white_60),
                                    ),
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )

                                // Gap between the focus label and the radio icon.
                                Spacer(Modifier.width(dpSize12))

                                // The radio icon mirrors isFocusSpeaker on the current entry,
                                // which flips after updateFocusSpeaker replaces it.
                                Image(
                                    painter = painterResource(
                                        if (playItem.isFocusSpeaker) {
                                            // Shown when the speaker is marked as a focus speaker.
                                            R.drawable.ic_radio_selected
                                        } else {
                                            // Shown when the speaker is not marked.
                                            R.drawable.ic_radio_default
                                        }
                                    ),
                                    contentDescription = stringResource(R.string.text_mark_as_focus_speaker_title),
                                    modifier = Modifier.size(dpSize16)
                                )
                            }
                        }

                        // 片段列表
                        playItem.phrases.take(previewPhraseCount).forEach { phrase ->
                            val isSpeaking = playPositionStatus[phrase.objId] ?: false
                            // Remembered per preview slot and rebuilt only if the map or the
                            // caller's callback changes. Stopping every entry first means at most
                            // one segment is marked playing. For example, starting segment 7 while
                            // 3 plays leaves {3=false, 7=true}.
                            val onPlayStart = remember(playPositionStatus, onPlayStart) {
                                { objId: Long, offset: Long, duration: Long ->
                                    // 先暂停其他所有项再播放当前
                                    updatePlayStatus(playPositionStatus, null)
                                    // Marks only the started segment as playing after all others
                                    // were stopped.
                                    playPositionStatus[objId] = true
                                    // The parent receives only offset and duration; objId is used
                                    // just for this dialog's playback map.
                                    onPlayStart(offset, duration)
                                }
                            }

                            // Used both for a manual pause and when the auto-stop timer expires.
                            val onPlayPause = remember(playPositionStatus, onPlayPause) {
                                {
                                    // Passing null sets every segment to stopped.
                                    updatePlayStatus(playPositionStatus, null)
                                    // Forwards the pause to the parent after the local state is
                                    // cleared.
                                    onPlayPause()
                                }
                            }

                            // isPlaying comes from the shared map, so starting another segment
                            // flips this row back to the play icon.
                            PlayItem(
                                objId = phrase.objId,
                                phrase = phrase.phrase,
                                isPlaying = isSpeaking,
                                onPlayStart = onPlayStart,
                                onPlayPause = onPlayPause
                            )
                        }
                        // Gap between the previewed segments and the count row.
                        Spacer(Modifier.height(dpSize12))
                        // Right-aligned row holding the segment count.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(dpSize62)
                                .padding(end = dpSize28),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.End
                        ) {
                            // Counts all of the speaker's segments, not just the previewed ones. A
                            // speaker with 5 segments shows 2 rows but a count of 5.
                            Text(
                                text = stringResource(
                                    R.string.record_total_phrase,
                                    playItem.phrases.size
                                ),
                                style = TextStyle(
                                    fontSize = app.theme.SizeTokens.fontSize13,
                                    fontWeight = FontWeight.W400,
                                    color = colorResource(R.color.white_60),
                                ),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }

                        // Gap before the next speaker's block.
                        Spacer(Modifier.height(dpSize8))
                    }
                }
            }

            //底部按钮
            Row(
                modifier = Modifier.padding(top = dpSize66),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                //左边按钮 取消
                SubmitButton(
                    modifier = Modifier
                        .padding(start = dpSize28, end = buttonGap, bottom = dpSize28)
                        .weight(weight = 1f),
                    text = buttonConfig.button2.text,
                    textColor = Color.White,
                    enable = true,
                    enableColors = buttonConfig.button2.enableColors,
                    disableColors = buttonConfig.button2.disableColors,
                    onClick = { onDismiss() }
                )

                //右边按钮 保存
                SubmitButton(
                    modifier = Modifier
                        .padding(start = buttonGap, end = dpSize28, bottom = dpSize28)
                        .weight(weight = 1f),
                    text = buttonConfig.button1.text,
                    textColor = ColorPalette.palette09,
                    enable = isDuringCheckingInputText.value.not(),
                    enableColors = if (speakerList.any { it.speakerName.trim() == "" }) {
                        // Used when any name is blank after trimming, giving the same colours as
                        // the disabled state. Whether the button can be clicked depends only on
                        // isDuringCheckingInputText.
                        listOf(
                            ColorPalette.palette43,
                            ColorPalette.palette41
                        )
                    } else {
                        // Colours used when every speaker name is non-blank.
                        listOf(
                            ColorPalette.palette42,
                            ColorPalette.palette40
                        )
                    },
                    disableColors = listOf(
                        ColorPalette.palette43,
                        ColorPalette.palette41
                    ),
                    onClick = onConfirm(
                        speakerList,
                        context,
                        coroutineScope,
                        maxLength,
                        viewModel,
                        onConfirm,
                        isDuringCheckingInputText
                    )
                )
            }
        }
    }
}

/**
 * Builds one SpeakerChangeInfo per entry whose name or focus flag differs from its group's first
 * segment. The first segment holds the original values, because groups are made by original name.
 * For example, renaming group "A" of three segments to "B" gives oldName "A", newName "B" and all
 * three objIds.
 */
internal fun collectSpeakerChanges(
    speakList: List<SpeakContentPlayItem>
): List<SpeakerChangeInfo> {
    // Collects changes in speaker order.
    val changes = mutableListOf<SpeakerChangeInfo>()
    // first() has an element for entries built by groupPhrasesBySpeaker, since groupBy never makes
    // an empty group.
    speakList.forEach { playItem ->
        val newName = playItem.speakerName
        // The group's original name, read from its first segment.
        val oldName = playItem.phrases.first().speakerName
        // The focus flag as currently set in the dialog.
        val newIsFocusSpeaker = playItem.isFocusSpeaker
        // The group's original focus flag.
        val oldIsFocusSpeaker = playItem.phrases.first().isFocusSpeaker
        // Entries changed and then set back to their original values are skipped.
        if (newName != oldName || newIsFocusSpeaker != oldIsFocusSpeaker) {
            // Every segment of the group is listed as affected, even those not shown in the
            // preview.
            changes.add(
                SpeakerChangeInfo(
                    newName = newName,
                    oldName = oldName,
                    isFocus = newIsFocusSpeaker,
                    affectedObjIds = playItem.phrases.map { segment -> segment.objId }
                )
            )
        }
    }
    // Empty when nothing changed, which the save handler treats as "close without syncing".
    return changes
}

/**
 * groupBy keeps the order in which names first appear, and the index becomes speakerId. For
 * example, segments A, B, A give 0 → A with two segments and 1 → B with one. The focus flag is
 * taken from each group's first segment.
 */
private fun groupPhrasesBySpeaker(
    segments: List<TranscriptSegment>
): List<SpeakContentPlayItem> {
    // Groups by exact name string, so names that differ only in case or spacing become separate
    // speakers.
    return segments
        .groupBy { it.speakerName }
        .entries
        .mapIndexed { idx, entry ->
            SpeakContentPlayItem(
                speakerId = idx,
                speakerName = entry.key,
                isFocusSpeaker = entry.value.first().isFocusSpeaker,
                phrases = entry.value
            )
        }
}

/**
 * 总计
 */
private fun totalDurationText(durations: List<Long>): String {
    // An empty list sums to 0.
    val total = durations.sum()
    // The total milliseconds are formatted for the summary row.
    return TimeUtils2.formatDurationCompact(total)
}

/**
 * 判断发言人是否被重命名过
 */
private fun isRenamedSpeaker(
    item: SpeakContentPlayItem,
    originNames: List<String>
): Boolean {
    return item.speakerName.isNotBlank() && item.isNameChanged && item.speakerName !in originNames
}

/**
 *  计算显示的时间范围
 */
private fun formatTimeRange(offset: Long, duration: Long): String {
    // Start of the segment, in milliseconds.
    val start = offset
    // For example, offset 5000 and duration 3000 give start 5000 and end 8000, each formatted
    // separately.
    val end = offset + duration
    // Both ends use the same formatter, joined by a dash.
    return TimeUtils2.formatDurationAuto(start) + " - " + TimeUtils2.formatDurationAuto(end)
}

/**
 * “焦点发言人”交互
 */
private fun updateFocusSpeaker(
    speakList: MutableList<SpeakContentPlayItem>,
    playItem: SpeakContentPlayItem
) {
    // Matches by current name rather than speakerId, so two entries edited to the same name both
    // flip.
    speakList.replaceAll { item ->
        if (item.speakerName == playItem.speakerName) {
            // Flips the flag, so clicking a marked speaker unmarks it.
            item.copy(isFocusSpeaker = !item.isFocusSpeaker)
        } else {
            // Entries with other names are kept as they are.
            item
        }
    }
}

/**
 * 替换列表中的项
 */
private fun replaceItem(
    list: MutableList<SpeakContentPlayItem>,
    newItem: SpeakContentPlayItem
) {
    // Looks up by speakerId because names can change while typing.
    val listIndex = list.indexOfFirst { it.speakerId == newItem.speakerId }
    // A missing id, for example after the list was rebuilt on reopening, is ignored.
    if (listIndex >= 0) {
        // Replacing at the index makes the snapshot list recompose.
        list[listIndex] = newItem
    }
}

/**
 * 更新播放按钮的交互
 */
private fun updatePlayStatus(
    list: MutableMap<Long, Boolean>,
    keyId: Long?
) {
    // Rewrites existing keys only. With keyId 7, key 7 becomes true and all others false; with
    // null, all become false.
    list.keys.forEach { key ->
        list[key] = keyId != null && key == keyId
    }
}

/**
 * 播放项
 */
@Composable
private fun PlayItem(
    objId: Long,
    phrase: Phrase,
    isPlaying: Boolean,
    onPlayStart: (index: Long, offsetMilliseconds: Long, durationMilliseconds: Long) -> Unit,
    onPlayPause: () -> Unit,
) {
    // 用于设置倒计时结束时的播放状态
    val coroutineScope = rememberCoroutineScope()
    // Holds at most one pending auto-stop job for this row, so a new start can cancel the old
    // timer.
    val playEndJob = remember { mutableStateOf<Job?>(null) }

    // Restarts whenever this row's playing flag changes, including when another row's start or a
    // pause clears it.
    LaunchedEffect(isPlaying) {
        // Starts the timer when playing begins. If the click handler already started one,
        // startAutoStopJob cancels it first, so only one job runs.
        if (isPlaying) {
            // The timer lasts the segment's duration.
            startAutoStopJob(
                coroutineScope = coroutineScope,
                job = playEndJob,
                onPlayPause = onPlayPause,
                millis = phrase.durationMilliseconds.toLong(),
            )
        } else {
            // Stopped from outside, so the pending timer must not fire a second pause.
            playEndJob.value?.cancel()
            // Clears the reference once the timer is cancelled.
            playEndJob.value = null
        }
    }

    // Layout for one segment: the play button on the left, the time range and text on the right.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = dpSize28, vertical = dpSize122),
        verticalAlignment = Alignment.Top
    ) {
        // 播放按钮（播放/暂停）
        PlayPauseButton(
            painter = painterResource(
                if (isPlaying) {
                    // Pause icon while this segment is marked playing.
                    R.drawable.icon_pause
                } else {
                    // Play icon while stopped.
                    R.drawable.icon_play
                },
            ),
            modifier = Modifier.size(dpSize23),
            onClick = {
                if (!isPlaying) {
                    // Marks this segment as playing in the shared map and starts playback in the
                    // parent.
                    onPlayStart(objId, phrase.offsetMilliseconds.toLong(), phrase.durationMilliseconds.toLong())
                    // Starts the timer that will call onPlayPause once the segment's duration has
                    // passed.
                    startAutoStopJob(
                        coroutineScope = coroutineScope,
                        job = playEndJob,
                        onPlayPause = onPlayPause,
                        millis = phrase.durationMilliseconds.toLong(),
                    )
                } else {
                    // Cancels the timer before pausing so it cannot call onPlayPause again later.
                    playEndJob.value?.cancel()
                    // Clears every playing flag and tells the parent to pause.
                    onPlayPause()
                }
            }
        )

        // Gap between the button and the text column.
        Spacer(Modifier.width(12.dp))

        // The text column takes the rest of the row's width.
        Column(Modifier.weight(1f)) {
            // Row holding the segment's time range.
            Row(verticalAlignment = Alignment.CenterVertically) {
                //播放时间区间
                Text(
                    text = formatTimeRange(
                        offset = phrase.offsetMilliseconds.toLong(),
                        duration = phrase.durationMilliseconds.toLong()
                    ),
                    style = TextStyle(
                        fontSize = dpSize251,
                        fontWeight = FontWeight.W500,
                        color = colorResource(if (isPlaying) R.color.color_55D8E4 else R.color.white)
                    ),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.widthIn(max = 157.dp)
                )
            }

            // Gap between the time range and the segment text.
            Spacer(Modifier.height(dpSize8))

            // 文本内容
            Text(
                text = phrase.text,
                style = TextStyle(
                    fontSize = app.theme.SizeTokens.fontSize13,
                    fontWeight = FontWeight.W400,
                    color = colorResource(if (isPlaying) R.color.color_55D8E4 else R.color.white_60)
                ),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Simulates the end of playback for a segment. The job runs in the row's scope, so it is cancelled
 * if the row leaves composition.
 */
private fun startAutoStopJob(
    coroutineScope: CoroutineScope,
    job: MutableState<Job?>,
    onPlayPause: () -> Unit,
    millis: Long
) {
    // Cancels any earlier timer so repeated starts do not stack pauses.
    job.value?.cancel()
    // The new job is stored so a later pause or stop can cancel it.
    job.value = coroutineScope.launch {
        // A duration of 0 or less does not wait.
        delay(millis)
        // Clears the playing state and pauses the parent, the same as a manual pause.
        onPlayPause()
        // Drops the reference after the timer has fired.
        job.value = null
    }
}

/**
 * 输入框获取焦点时的逻辑，显示联想
 */
private fun onFocusChanged(
    speakList: MutableList<SpeakContentPlayItem>,
    playItem: SpeakContentPlayItem,
): (FocusState) -> Unit {
    // Rewrites every entry, setting isEditing to true only for the field that just gained focus.
    // Losing focus clears it for all entries, which hides the suggestions.
    return { state ->
        speakList.forEachIndexed { inner, old ->
            speakList[inner] = old.copy(
                isEditing = old.speakerId == playItem.speakerId && state.isFocused
            )
        }
    }
}

/**
 * “确认”按钮的交互逻辑
 */
private fun onConfirm(
    speakList: List<SpeakContentPlayItem>,
    context: Context,
    coroutineScope: CoroutineScope,
    maxLength: Int,
    viewModel: AudioTranscriptionViewModel,
    onConfirm: (List<SpeakerChangeInfo>) -> Unit,
    isDuringCheckingInputText: MutableState<Boolean>
): () -> Unit {
    // The save button's onClick calls this factory with seven arguments, which is how it is chosen
    // over the dialog's onConfirm parameter of the same name. The lambda it returns is the click
    // handler. speakList is the dialog's remembered snapshot list, so a click reads its contents
    // at that moment.
    return {
        // Runs in the dialog's scope because syncing and saving history are suspend calls on the
        // view model.
        coroutineScope.launch {
            // Disables the save button while the checks run, so repeated taps do not start
            // parallel saves.
            isDuringCheckingInputText.value = true

            // 检测发言人是否有修改
            val changes = collectSpeakerChanges(speakList)
            // Nothing changed, so the caller is told at once with an empty list and no sync or
            // history save runs.
            if (changes.isEmpty()) {
                // 未修改发言人，直接退出
                onConfirm(changes)
            } else {
                // 有修改同步发言人
                if (speakList.any { it.isFocusSpeaker != it.phrases.first().isFocusSpeaker }) {
                    // 同步焦点发言人
                    if (!viewModel.syncSpeakerToDevice(context)) {
                        // Focus sync failed: the button is unlocked, the caller is not notified
                        // and the dialog stays open.
                        isDuringCheckingInputText.value = false
                        // Stops here, so no name history is saved after a failed sync.
                        return@launch
                    }
                }

                // Saves a history entry for every speaker, changed or not, in list order.
                speakList.forEach { item ->
                    val result = viewModel.saveSpeakerHistory(
                        speakerName = item.speakerName,
                        context = context,
                        maxLength = maxLength
                    )
                    // The first save that returns false stops the loop, and entries before it stay
                    // saved.
                    if (!result) {
                        // Unlocks the button so the user can correct the name and try again.
                        isDuringCheckingInputText.value = false
                        // Stops before notifying the caller.
                        return@launch
                    }
                }

                // Reached only after every sync and save succeeded; the list passed on was built
                // before those calls.
                onConfirm(changes)
            }
        }
    }
}
