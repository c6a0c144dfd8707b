/*
 * Renders one entry of the recording list and the banner for a recording in progress, as Jetpack
 * Compose UI. RecordItem collects playback state and a per-path processing-status map from
 * RecordingListViewModel, works out whether its own file is the active one, and builds its card
 * from PlayPauseButton, FileInfoRow (which ends in ProcessStatusIndicator), ProgressBar and
 * ActionButtons. User input goes back out in three ways: play taps become view-model events, drag
 * fractions go to the caller's onValueChange, and edit or delete taps first set
 * viewModel.currentMedia and then call the caller's lambdas. EndRecording fades in a timer banner
 * driven by the view model's timeText and the given recordStatus.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import app.theme.ColorPalette
import app.theme.SizeTokens

import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.RecordListEvent
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.RecordListState
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.RecordingListViewModel
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import com.lannerex.supervision.library.db.bean.AudioTranscriptionBean
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.statistic.O95Statistic

import timber.log.Timber

/**
 * Builds one card for a stored recording. It recomposes whenever mState or processingStatus emits,
 * because both flows are collected here rather than passed in. The card is tied to the player by
 * path: progress, the time labels and the seek bar only appear while this item's path is the
 * current playing path, and playStatus is 1 or 2.
 */
@Composable
fun RecordItem(
    item: MediaBean,
    audioItem: AudioTranscriptionBean,
    viewModel: RecordingListViewModel,
    editAction: (MediaBean) -> Unit,
    deleteAction: (MediaBean) -> Unit,
    onValueChange: (Float) -> Unit,
    onClick: () -> Unit
){

    val mState: RecordListState by viewModel.mState.collectAsState()
    // Map keyed by file path, so the status lookup below gives null for any recording without an
    // entry, and ProcessStatusIndicator then shows only its placeholder spacer.
    val processingStatusMap by viewModel.processingStatus.collectAsState()
    val processingStatus = processingStatusMap[item.path]
    // Both conditions must hold: the same path alone is not enough if playStatus is any value
    // other than 1 or 2, and then the card shows no progress UI.
    val isCurrentAudio = mState.currentPlayingPath == item.path && (mState.playStatus == 1 || mState.playStatus == 2)
    // Drag state is local to this card and survives recomposition through remember; ProgressBar
    // updates it through onDraggingChange.
    var isDragging by remember { mutableStateOf(false) }
    // Non-active cards show zero progress even if mState still holds a progress value from another
    // file.
    val progress = if (isCurrentAudio) mState.playbackProgress else 0L

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = ColorPalette.palette61,
                shape = RoundedCornerShape(SizeTokens.dpSize16)
            )
            .clickable(
                onClick = onClick,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Header row: play button on the left, then file details filling the rest.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = SizeTokens.dpSize20,
                    top = SizeTokens.dpSize20,
                    end = SizeTokens.dpSize16,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The icon shows pause only while this item is active, the player reports isPlaying,
            // and no drag is in progress. In every other case, including mid-drag, it shows play.
            PlayPauseButton(
                painter = painterResource( id =  if (isCurrentAudio && mState.isPlaying && !isDragging) {
                    // While the user scrubs, the icon falls back to play even though playback has
                    // not been told to stop.
                    R.drawable.icon_pause
                } else R.drawable.icon_play),
                modifier = Modifier
                    .size(width = SizeTokens.dpSize45, height = SizeTokens.dpSize52)
                    .padding(top = SizeTokens.dpSize792),
                onClick = {
                    if (item.path != mState.currentPlayingPath) {
                        // Resetting before the event is sent clears the old path's playback state,
                        // so PlayOrPause for this item starts from a reset state rather than
                        // toggling the previous file's.
                        Timber.d("switch other audio")
                        viewModel.resetPlayStatus()
                    }
                    viewModel.sendEvent(RecordListEvent.PlayOrPause(item,audioItem))
                    O95Statistic.trackRecordListClick("play_button")
                },
            )
            // Horizontal gap between the button and the text column.
            Spacer(modifier = Modifier.width(SizeTokens.dpSize14))

            // 文件信息单独抽成一个方法
            FileInfoRow(
                fileName = item.fileName,
                duration = item.duration,
                fileAdded = item.fileAdded,
                showRedDot = audioItem.isFirstShow,
                processStatus = processingStatus
            )
        }

        // 播放进度条
        if (isCurrentAudio) {
            // Example: a 90-second file gives total = 90000, and a progress of 45000 ms then gives
            // a fraction of 0.5f.
            val total = item.duration * 1000 // 转换为毫秒
            // The total > 0 guard keeps a zero-duration file from dividing by zero; such a file
            // shows an empty bar. The fraction reported by a drag is passed straight to the
            // caller's onValueChange, so converting it to a position is the caller's job.
            ProgressBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(SizeTokens.dpSize18)
                    .padding(
                    start = SizeTokens.dpSize20,
                    top = SizeTokens.dpSize14,
                    end = SizeTokens.dpSize20,
                ),
                progress = if (total > 0) progress.toFloat() / total else 0f,
                isDragging = isDragging,
                onValueChange = onValueChange,
                onDraggingChange = {
                    isDragging = it
                    Timber.d("isDragging: $isDragging")
                },
            )

            // Spacer between the bar and the row of time labels.
            Spacer(modifier = Modifier.width(SizeTokens.dpSize8))

            // Elapsed time sits on the left and total time on the right; SpaceBetween pushes them
            // to the edges.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = SizeTokens.dpSize20,
                        top = SizeTokens.dpSize8,
                        end = SizeTokens.dpSize20
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Elapsed label, fed the same millisecond progress that drives the bar. It
                // brightens from 40% to full white while the user drags.
                Text(
                    text = TimeUtils2.formatDurationAuto(progress),
                    color = if (isDragging) Color.White else Color.White.copy(alpha = 0.4f),
                    fontSize = SizeTokens.fontSize12,
                    fontWeight = FontWeight.W400
                )
                // Total label, fed milliseconds derived from the seconds in item.duration.
                Text(
                    text = TimeUtils2.formatDurationAuto(total),
                    color = Color.White.copy(alpha = 0.4f),
                    fontSize = SizeTokens.fontSize12,
                    fontWeight = FontWeight.W400
                )
            }
        }

        // Padding comes before background in this chain, so only the inset area left after padding
        // is filled with palette31. The spacer therefore draws as a thin divider line rather than
        // a full-height block.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize15)
            .padding(
                start = SizeTokens.dpSize20,
                top = SizeTokens.dpSize14,
                end = SizeTokens.dpSize20
            )
            .background(
                color = ColorPalette.palette31
            ))

        // 操作按钮（重命名、删除）抽出独立方法
        ActionButtons(
            editAction = {
                viewModel.currentMedia.value = item
                editAction(item)
            },
            deleteAction = {
                viewModel.currentMedia.value = item
                deleteAction(item)
            }
        )

        // Bottom padding of the card, below the action icons.
        Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
    }
}

/**
 * Edit and delete icons on one row. Each icon is its own click target, so a tap on an icon goes to
 * that icon's handler; a tap elsewhere on the card goes to the card's onClick.
 */
@Composable
fun ActionButtons(
    editAction: () -> Unit,
    deleteAction: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = SizeTokens.dpSize20,
                top = SizeTokens.dpSize14,
                end = SizeTokens.dpSize20
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The edit handler passed in by RecordItem writes currentMedia before it calls the outer
        // edit callback.
        Image(
            painter = painterResource(R.drawable.icon_edit),
            contentDescription = "Edit",
            modifier = Modifier
                .size(SizeTokens.dpSize23)
                .clickable(onClick = editAction)
        )
        // Fixed gap between the two icons.
        Spacer(modifier = Modifier.width(SizeTokens.dpSize28))
        // Delete follows the same pattern as edit: the handler sets currentMedia first, so
        // anything reading it during the delete callback sees this item.
        Image(
            painter = painterResource(R.drawable.icon_delete),
            contentDescription = "Delete",
            modifier = Modifier
                .size(SizeTokens.dpSize23)
                .clickable(onClick = deleteAction)
        )
    }
}

/**
 * Two-line block of file details. The top line is the name with an optional red dot; the bottom
 * line holds the duration, a small vertical divider, the date added and the processing badge.
 * duration is expected in seconds and fileAdded is passed unchanged to the date formatters.
 */
@Composable
fun FileInfoRow(
    fileName: String,
    duration: Long,
    fileAdded: Long,
    showRedDot: Boolean,
    processStatus: String? = null
) {
    // Column with no width modifier, so it takes the width left after the play button and spacer.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // wrapContentWidth keeps the red dot right after the name instead of pushing it to the far
        // edge.
        Row(
            modifier = Modifier.wrapContentWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // An empty fileName falls back to fileAdded formatted as a date, so a title always
            // appears. Long names are cut to one ellipsized line.
            Text(
                text = fileName.ifEmpty { TimeUtils2.formatDateMinuteDash(fileAdded) }, // 时间对应字段
                modifier = Modifier
                    .padding(end = SizeTokens.dpSize12),
                color = Color.White,
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W500,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Adds to the name's own end padding, giving the dot a double gap.
            Spacer(modifier = Modifier.width(SizeTokens.dpSize12))
            // Drawn only while audioItem.isFirstShow is true.
            if (showRedDot) {
                // The circle's radius is 3dp, drawn around the centre of a canvas sized dpSize6.
                Canvas(
                    modifier = Modifier
                        .size(SizeTokens.dpSize6),
                    onDraw = {
                        drawCircle(
                            color = Color.Red,
                            radius = 3f.dp.toPx(),
                            center = center
                        )
                    }
                )
            }
        }
        // Vertical gap between the name line and the metadata line.
        Spacer(modifier = Modifier.height(SizeTokens.dpSize12))
        // SpaceBetween puts the duration and date group on the left and the status badge at the
        // far right.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The inner row keeps the duration, divider and date packed together on the left.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ){
                // Seconds are turned into milliseconds here, the same scaling RecordItem uses for
                // its total label.
                Text(
                    text = TimeUtils2.formatDurationHms(duration * 1000),
                    color = Color.White.copy(alpha = 0.6f),
                    fontSize = SizeTokens.fontSize13,
                    fontWeight = FontWeight.W400,
                )
                Spacer(modifier = Modifier.width(SizeTokens.dpSize8))
                // Thin vertical rule, centred on the text's vertical axis, between the duration
                // and the date.
                Box(modifier = Modifier
                    .width(SizeTokens.dpSize3)
                    .height(SizeTokens.dpSize122)
                    .background(
                    color = ColorPalette.palette31
                )
                    .align(alignment = Alignment.CenterVertically))
                Spacer(modifier = Modifier.width(SizeTokens.dpSize8))
                // Date formatted with formatDateMinuteSlash, while the empty-name fallback above
                // uses formatDateMinuteDash.
                Text(
                    text = TimeUtils2.formatDateMinuteSlash(fileAdded),
                    color = Color.White.copy(alpha = 0.6f),
                    fontSize = SizeTokens.fontSize13,
                    fontWeight = FontWeight.W400,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // Receives null or any unknown string for recordings with no status entry; the else
            // branch handles both.
            ProcessStatusIndicator(processStatus)
            
        }
    }
}

/**
 * Maps a processing-status string to a pill badge. Upload, transcription and summary stages share
 * styles: in-progress and completed states use palette45 on palette44, and every failure state
 * uses palette49 on palette48. Matching is on exact strings, so a value with different case or
 * spelling falls to the else branch.
 */
@Composable
fun ProcessStatusIndicator(status: String?) {
    // Cases are checked in order, but no two labels overlap, so the order does not change the
    // result.
    when (status) {
        "SUMMARY_COMPLETED" -> {
            // Summary finished. It shows the same completed label as TRANSCRIPTION_COMPLETED.
            Text(
                text = "已生成",
                modifier = Modifier
                    .background(
                        color = ColorPalette.palette45,
                        shape = RoundedCornerShape(SizeTokens.dpSize12)
                    )
                    .padding(horizontal = SizeTokens.dpSize12, vertical = SizeTokens.dpSize2),
                color = ColorPalette.palette44,
                fontSize = SizeTokens.fontSize12,
                fontWeight = FontWeight.W400
            )
        }
        "SUMMARIZING" -> {
            // Summary in progress. It shares the in-progress label with TRANSCRIBING.
            Text(
                text = "正在生成",
                modifier = Modifier
                    .background(
                        color = ColorPalette.palette45,
                        shape = RoundedCornerShape(SizeTokens.dpSize12)
                    )
                    .padding(horizontal = SizeTokens.dpSize12, vertical = SizeTokens.dpSize2),
                color = ColorPalette.palette44,
                fontSize = SizeTokens.fontSize12,
                fontWeight = FontWeight.W400
            )
        }
        "SUMMARY_FAILED" -> {
            // Summary failed. It uses the failure colours shared with the other failed states.
            Text(
                text = "生成失败",
                modifier = Modifier
                    .background(
                        color = ColorPalette.palette49,
                        shape = RoundedCornerShape(SizeTokens.dpSize12)
                    )
                    .padding(horizontal = SizeTokens.dpSize12, vertical = SizeTokens.dpSize2),
                color = ColorPalette.palette48,
                fontSize = SizeTokens.fontSize12,
                fontWeight = FontWeight.W400
            )
        }
        "TRANSCRIPTION_COMPLETED"-> {
            // Transcription finished, styled the same as a finished summary.
            Text(
                text = "已生成",
                modifier = Modifier
                    .background(
                        color = ColorPalette.palette45,
                        shape = RoundedCornerShape(SizeTokens.dpSize12)
                    )
                    .padding(horizontal = SizeTokens.dpSize12, vertical = SizeTokens.dpSize2),
                color = ColorPalette.palette44,
                fontSize = SizeTokens.fontSize12,
                fontWeight = FontWeight.W400
            )
        }
        "TRANSCRIBING"->{
            // Transcription in progress, styled the same as SUMMARIZING.
            Text(
                text = "正在生成",
                modifier = Modifier
                    .background(
                        color = ColorPalette.palette45,
                        shape = RoundedCornerShape(SizeTokens.dpSize12)
                    )
                    .padding(horizontal = SizeTokens.dpSize12, vertical = SizeTokens.dpSize2),
                color = ColorPalette.palette44,
                fontSize = SizeTokens.fontSize12,
                fontWeight = FontWeight.W400
            )
        }
        "TRANSCRIPTION_FAILED"->{
            // Transcription failed, styled the same as SUMMARY_FAILED.
            Text(
                text = "生成失败",
                modifier = Modifier
                    .background(
                        color = ColorPalette.palette49,
                        shape = RoundedCornerShape(SizeTokens.dpSize12)
                    )
                    .padding(horizontal = SizeTokens.dpSize12, vertical = SizeTokens.dpSize2),
                color = ColorPalette.palette48,
                fontSize = SizeTokens.fontSize12,
                fontWeight = FontWeight.W400,
            )
        }
        "UPLOADING"->{
            // Upload in progress. It has its own label, in the in-progress colours.
            Text(
                text = "上传中",
                modifier = Modifier
                    .background(
                        color = ColorPalette.palette45,
                        shape = RoundedCornerShape(SizeTokens.dpSize12)
                    )
                    .padding(horizontal = SizeTokens.dpSize12, vertical = SizeTokens.dpSize2),
                color = ColorPalette.palette44,
                fontSize = SizeTokens.fontSize12,
                fontWeight = FontWeight.W400,
            )
        }
        "UPLOAD_FAILED"->{
            // Upload failed. It has its own label, in the failure colours.
            Text(
                text = "上传失败",
                modifier = Modifier
                    .background(
                        color = ColorPalette.palette49,
                        shape = RoundedCornerShape(SizeTokens.dpSize12)
                    )
                    .padding(horizontal = SizeTokens.dpSize12, vertical = SizeTokens.dpSize2),
                color = ColorPalette.palette48,
                fontSize = SizeTokens.fontSize12,
                fontWeight = FontWeight.W400,
            )
        }
        else -> {
            // Null or an unrecognised status leaves a fixed-size empty space instead of a badge.
            Spacer(modifier = Modifier.size(SizeTokens.dpSize122))
        }
    }
}

/**
 * Plain image button. The caller picks the play or pause drawable and the size; this composable
 * adds only the click handler after the caller's modifier.
 */
@Composable
fun PlayPauseButton(
    painter: Painter,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    // clickable is chained after the caller's modifier, so any padding the caller sets is inside
    // the tap area.
    Image(
        painter = painter,
        contentDescription = "Play/Pause",
        modifier = modifier
            .clickable(onClick = onClick)
    )
}

/**
 * Seek bar that shows progress and reports drag positions as fractions of its width. The bar does
 * not move itself: the drawn value comes only from progress, so the caller must update playback
 * for the bar to follow a drag.
 */
@Composable
fun ProgressBar(
    modifier: Modifier = Modifier,
    progress: Float, // 0f ~ 1f
    isDragging: Boolean,
    onValueChange: (Float) -> Unit,
    onDraggingChange: (Boolean) -> Unit,
) {
    // Clipping comes before pointerInput, so the rounded corners shape the drawn bar.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(SizeTokens.dpSize12))
            .pointerInput(Unit) {
                // Only drags are detected, not single taps. Start, end and cancel all report
                // through onDraggingChange, so the flag in RecordItem is cleared even when a
                // gesture is cancelled.
                detectDragGestures(
                    onDragStart = { onDraggingChange(true) },
                    onDragEnd = { onDraggingChange(false) },
                    onDragCancel = { onDraggingChange(false) },
                    onDrag = { change, _ ->
                        val fraction = (change.position.x / size.width).coerceIn(0f, 1f)
                        onValueChange(fraction)
                    }
                )
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The track is white at 30% opacity. The filled part switches from white to palette44
        // while dragging, a cue that matches the brightened elapsed-time label.
        LinearProgressIndicator(
            progress = progress,
            modifier = Modifier.matchParentSize(),
            color = if (isDragging) ColorPalette.palette44 else Color.White,
            backgroundColor = Color.White.copy(alpha = 0.3f),
        )
    }
}
/**
 * Image button with a "Fast" description. It has the same shape as PlayPauseButton, with the click
 * area added after the caller's modifier.
 */
@Composable
fun FastButton(
    painter: Painter,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Image(
        painter = painter,
        contentDescription = "Fast",
        modifier = modifier
            .clickable(onClick = onClick)
    )
}

/**
 * Image button with a "Rewind" description. It has the same structure as FastButton.
 */
@Composable
fun ReWindButton(
    painter: Painter,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Image(
        painter = painter,
        contentDescription = "Rewind",
        modifier = modifier
            .clickable(onClick = onClick)
    )
}
/**
 * Banner for the active recording, showing the running time, a status line and an end button. It
 * is visible only when recordStatus is 0 or 2, and the existing comment marks 2 as paused, which
 * switches both the timer colour and the status string.
 */
@Composable
fun EndRecording(
    recordStatus: Int,
    viewModel: RecordingListViewModel,
    onClick: () -> Unit
){
    // Starts fully transparent; remember keeps the value across recompositions, so the fade runs
    // only once.
    val alphaAnimatable = remember { Animatable(0f) }
    // Timer text comes from the view model, so it updates without the caller passing it in.
    val timeTextState = viewModel.timeText.collectAsState()
    // 动画执行
    LaunchedEffect(key1 = Unit) {
        // One-second fade from 0 to 1. Because the effect is keyed on Unit, it runs once each time
        // EndRecording enters composition and not on later recompositions.
        alphaAnimatable.animateTo(1f, animationSpec = tween(1000))
    }
    // Read as state, so each animation frame recomposes the Box with the new alpha.
    val alpha by alphaAnimatable.asState()
    // recordStatus 2 is the paused state
    val isShow = recordStatus == 0 || recordStatus == 2

    // AnimatedVisibility runs its own enter and exit animation on top of the alpha fade whenever
    // isShow changes.
    AnimatedVisibility(visible = isShow) {
       // Fixed-height card; the end button is aligned to the right edge of this Box, above the
       // text column.
       Box(
           modifier = Modifier
               .fillMaxWidth()
               .height(SizeTokens.dpSize822)
               .background(
                   color = ColorPalette.palette61,
                   shape = RoundedCornerShape(SizeTokens.dpSize16)
               )
               .alpha(alpha),
           contentAlignment = Alignment.TopStart
       ) {
           // fillMaxHeight with Center arrangement keeps the timer and status vertically centred
           // within the fixed banner height.
           Column(
               modifier = Modifier
                   .fillMaxHeight(),
                   verticalArrangement = Arrangement.Center,
                   horizontalAlignment = Alignment.Start
           ) {
               // The timer reads recordStatus as well, so that it can turn red while paused.
               TimerView(recordStatus, timeTextState.value)
               // 录制中状态文字
               Text(
                   text =if (recordStatus == 2)stringResource(R.string.text_record_pause) else stringResource(R.string.text_recording),
                   modifier = Modifier
                       .padding(start = SizeTokens.dpSize20),
                   color =  colorResource(id = R.color.white_40),
                   fontSize = SizeTokens.fontSize13,
                   fontWeight = FontWeight.W400
               )
           }
           // 结束录制
           Text(
               text = stringResource(R.string.text_end_recording),
               modifier = Modifier
                   .align(Alignment.CenterEnd)
                   .padding(end = SizeTokens.dpSize20)
                   .clip(RoundedCornerShape(SizeTokens.dpSize16))
                   .background(ColorPalette.palette51.copy(alpha = 0.1f))
                   .align(Alignment.CenterEnd)
                   .padding(horizontal = SizeTokens.dpSize18, vertical = SizeTokens.dpSize10)
                   .clickDebounce(1000, true, onClick = onClick),
               style = TextStyle(
                   color = ColorPalette.palette48,
                   fontSize = SizeTokens.fontSize13,
                   textAlign = TextAlign.Center
               )
           )
       }
    }
}

/**
 * Large timer text, white while recording and R.color.color_FF0050 when recordStatus is 2. It uses
 * the same font size and weight as the file name in FileInfoRow.
 */
@Composable
private fun TimerView(
    recordStatus: Int,
    text: String
) {
    Text(
        text = text,
        modifier = Modifier.padding(start = SizeTokens.dpSize20),
        fontSize = SizeTokens.dpSize251,
        fontWeight = FontWeight.W500,
        color = if (recordStatus == 2) colorResource(id = R.color.color_FF0050) else colorResource(
            id = R.color.white
        ),
    )
}
