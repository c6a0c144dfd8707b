package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

private const val DefaultSpacing = 20
private const val BASE_REQUEST_CODE = 421

@Composable
private fun ConstraintLayoutScope.TranscriptItemList(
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
                height = Dimension.fillToConstraints
            },
        state = listState,
        contentPadding = PaddingValues(top = SizeTokens.dpSize20),
        reverseLayout = false,
        verticalArrangement = Arrangement.spacedBy(SizeTokens.dpSize20)
    ) {
        // Keys must be unique, so no two segments in phrases may share a start time; LazyColumn
        // throws on duplicate keys.
        items(phrases, key = { it.getStartTime() }) { phrase ->
            TranscriptItemContent(phrase, viewModel, navigator)
        }
    }
    // Reruns, cancelling any scroll in progress, each time the auto-scroll key changes.
    LaunchedEffect(viewModel.getAutoScrollKey().value) {
        val visibleSegments = phrases
        // After a user drag, auto-scroll stays off until the locate effect below clears the flag.
        if (viewModel.getUserScrolled().value) return@LaunchedEffect
        // 优先对齐 positionMs 对应的条目；为空时按播放进度退回到首条或末条。
        val targetSegmentId: Long? = viewModel.getPositionMs().value
        val fallbackStartTime: Long? = when {
            targetSegmentId != null -> null
            // first() and last() require phrases to be non-empty. A player position between the
            // first and last offsets gives no fallback.
            viewModel.getAudioPlayerController().getCurrentPosition().value < visibleSegments.first().getPhrase().getOffsetMilliseconds() ->
                visibleSegments.first().getStartTime()
            viewModel.getAudioPlayerController().getCurrentPosition().value > visibleSegments.last().getPhrase().getOffsetMilliseconds() ->
                visibleSegments.last().getStartTime()
            else -> null
        }
        if (targetSegmentId == null && fallbackStartTime == null) return@LaunchedEffect

        // 计算目标滚动位置下标
        val targetIdx = visibleSegments.indexOfFirst {
            when {
                targetSegmentId != null -> it.getStartTime() == targetSegmentId
                else -> it.getStartTime() == fallbackStartTime
            }
        }
        if (targetIdx >= 0) {
            val layoutInfo = listState.layoutInfo
            val viewportHeight = layoutInfo.viewportSize.height
            val listItemInfo = layoutInfo.visibleItemsInfo.firstOrNull { it.index == targetIdx }
            // A null value means the target is off-screen; a negative value means it lies wholly
            // above the viewport.
            val itemBottom = listItemInfo?.let { it.offset + it.size }
            // Integer math, for example a viewport of 900 px gives a threshold of 600.
            val midLine = viewportHeight * 2 / 3  // 2/3处为目标阈值

            // 播放过程中，只有当目标已不在「底部2/3阈值」才滚动到目标顶部；否则不滚
            if (!state.isPlaying ||
                itemBottom == null || itemBottom < 0 || itemBottom > midLine
            ) {
                listState.animateScrollToItem(targetIdx, 0)
            }
        }
    }

    LaunchedEffect(viewModel.getLocateCurrent().value) {
        // A true locate value overrides a user drag; a false one leaves the drag in effect.
        if (!viewModel.getLocateCurrent().value) {
            if (viewModel.getUserScrolled().value) {
                return@LaunchedEffect
            }
        }
        // Clearing the flag lets the auto-scroll effect scroll again.
        viewModel.getUserScrolled().value = false

        val targetStartTime = viewModel.getPositionMs().value ?: return@LaunchedEffect
        val targetIdx = phrases.indexOfFirst { it.getStartTime() == targetStartTime }
        if (targetIdx >= 0) {
            listState.animateScrollToItem(targetIdx, 0)
        }
    }
    // 收集列表的手势交互
    LaunchedEffect(listState.interactionSource.interactions) {
        // Only the start of a drag marks the list as user-scrolled.
        listState.interactionSource.interactions.collect { interaction ->
            if (interaction is DragInteraction.Start) {
                viewModel.getUserScrolled().value = true
            }
        }
    }
}
