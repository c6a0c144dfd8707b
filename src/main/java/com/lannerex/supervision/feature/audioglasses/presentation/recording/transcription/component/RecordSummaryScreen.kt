/*
 * Renders the summary tab of a recording transcription screen inside a ConstraintLayout, choosing
 * between a loading view and the finished summary from view-model state. RecordSummaryScreen
 * returns early on the Transcribe tab. It shows the loading view while the option result reports
 * that a summary is loading, and otherwise hands off to ShowSummary. ShowSummary lays out the
 * summary only once both the draft title and the content are non-empty. It places a fading
 * re-summarize prompt above a scrolling block of title, template tag, duration, creation date and
 * body text, with the date parsed from the recording's file name as a numeric timestamp.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordOptionResult
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.extension.TimeUtils2
import kotlin.math.pow
import timber.log.Timber

/**
 * All four references must already be created in the enclosing ConstraintLayout. Children are
 * constrained against topRef and bottomRef and placed into either loadingRef or reSummaryRef.
 */
@Composable
fun ConstraintLayoutScope.RecordSummaryScreen(
    viewModel: RecordTranscriptionViewModel,
    topRef: ConstrainedLayoutReference,
    bottomRef: ConstrainedLayoutReference,
    loadingRef: ConstrainedLayoutReference,
    reSummaryRef: ConstrainedLayoutReference
) {
    // Until the LiveData emits, the observed value is null, which is not a LoadingOption. The
    // summary path is then taken, and ShowSummary itself falls back to the loading view while
    // title or content are still empty.
    val recordResult = viewModel.optionResult.observeAsState()
    val result = recordResult.value
    val selectedTab = viewModel.selectedTab.value
    // Tab.Transcribe时不显示
    Timber.d("RecordSummaryScreen called tab:$selectedTab, recordResult:$recordResult")
    if (selectedTab == RecordTranscriptionViewModel.Tab.Transcribe) {
        return
    }

    // The loading view appears here only for a LoadingOption whose summaryLoading is true; a
    // LoadingOption for any other operation still goes to ShowSummary.
    if (result is RecordOptionResult.LoadingOption){
        val option = (result as? RecordOptionResult.LoadingOption)
        if (option?.summaryLoading == true){
            RecordLoading(loadingRef, topRef, bottomRef,true)
        }else{
            ShowSummary(viewModel, topRef, bottomRef, loadingRef, reSummaryRef)
        }
    }else{
        ShowSummary(viewModel, topRef, bottomRef, loadingRef, reSummaryRef)
    }
}

/**
 * template defaults to viewModel.summaryTemplate, read at each call, and is passed down only to
 * choose the tag shown under the title.
 */
@Composable
private fun ConstraintLayoutScope.ShowSummary(
    viewModel: RecordTranscriptionViewModel,
    topRef: ConstrainedLayoutReference,
    bottomRef: ConstrainedLayoutReference,
    loadingRef: ConstrainedLayoutReference,
    reSummaryRef: ConstrainedLayoutReference,
    template: String = viewModel.summaryTemplate
) {
    val title = viewModel.summaryDraft.value
    val content = viewModel.summaryContent.value
    Timber.i("showSummary title:${title.isNotEmpty()}, content:${content.isNotEmpty()}")
    // Both the draft title and the content must be non-empty. If either is empty, the loading view
    // stays up, so a summary with an empty title never appears.
    if (title.isNotEmpty() && content.isNotEmpty()) {
        Column(modifier = Modifier.constrainAs(reSummaryRef) {
            start.linkTo(parent.start)
            top.linkTo(topRef.bottom)
            end.linkTo(parent.end)
            // fillToConstraints makes the column exactly as tall as the gap between topRef and
            // bottomRef minus this margin. That bounded height lets the inner column scroll, while
            // the tips row above it stays fixed.
            bottom.linkTo(bottomRef.top, margin = SizeTokens.dpSize134)
            height = Dimension.fillToConstraints
        }) {
            ReSummaryTips(viewModel)
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
            ) {
                ReSummaryTitle(viewModel, template)
                SummaryContent(viewModel)
            }
        }
    } else {
        RecordLoading(loadingRef, topRef, bottomRef,true)
    }
}

/**
 * The prompt fades in over 1000 ms only when the shared canSwitchTab flag is true on entering
 * composition. The flag is then cleared in the view model, so later displays appear at full
 * opacity at once.
 */
@Composable
private fun ReSummaryTips(viewModel: RecordTranscriptionViewModel) {
    val alphaAnimate = remember { Animatable(0f) }
    var canSwitchTab by viewModel.canSwitchTab
    // Keyed on Unit, the effect runs once per entry into composition. If the composable leaves
    // before the animation ends, the coroutine is cancelled before the flag is cleared, so the
    // fade replays next time.
    LaunchedEffect(Unit) {
        if (canSwitchTab) {
            alphaAnimate.animateTo(
                targetValue = 1f, animationSpec = tween(1000)
            )
            canSwitchTab = false
        }
    }
    val alphaValue by alphaAnimate.asState()

    Column(modifier = Modifier
        .padding(SizeTokens.dpSize20)
        .alpha(if (!canSwitchTab) 1f else alphaValue)
    ) {
        Row(
            modifier = Modifier
                .background(
                    ColorPalette.palette61,
                    RoundedCornerShape(SizeTokens.dpSize122)
                )
                .fillMaxWidth()
                .wrapContentHeight()
                .clickable { viewModel.showReSummarizeDialog(true) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(AudioGlassesResources.StringIds.text_retry_summary_change),
                modifier = Modifier
                    .padding(SizeTokens.dpSize14)
                    .weight(1f),
                color = ColorPalette.palette19,
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W400
            )
            Image(
                painter = painterResource(AudioGlassesResources.DrawableIds.icon_summary_right_arrow),
                contentDescription = "right arrow",
                modifier = Modifier.padding(end = SizeTokens.dpSize14)
            )

        }
    }
}

@Composable
private fun ReSummaryTitle(viewModel: RecordTranscriptionViewModel, template: String) {
    // Collecting mState recomposes the header whenever the current item changes; with no current
    // item the whole header, divider included, is skipped.
    val recordState by viewModel.mState.collectAsState()
    val currentItem = recordState.currentItem
    // An empty template falls back to the "abstractAutopilot" key, so a template item is always
    // looked up.
    val templateItem = getTemplateItemByValue(template.ifEmpty { "abstractAutopilot" })
    if (currentItem != null) {

        Column(modifier = Modifier.padding(start = SizeTokens.dpSize20, end = SizeTokens.dpSize20)) {
            Text(
                text = viewModel.summaryDraft.value,
                color = ColorPalette.palette19,
                fontSize = SizeTokens.fontSize20,
                fontWeight = FontWeight.W500
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        vertical = SizeTokens.dpSize16
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = Modifier
                        .background(
                            templateItem.tabBgColor,
                            RoundedCornerShape(SizeTokens.dpSize12)
                        )
                        .wrapContentHeight()
                ) {
                    Text(
                        modifier = Modifier.padding(
                            horizontal = SizeTokens.dpSize6,
                            vertical = SizeTokens.dpSize12
                        ),
                        text = templateItem.displayName,
                        color = templateItem.tagColor,
                        fontSize = SizeTokens.fontSize13,
                        fontWeight = FontWeight.W400
                    )
                }
                Spacer(modifier = Modifier.width(SizeTokens.dpSize16))
                Text(
                    modifier = Modifier.alpha(0.6f),
                    text = TimeUtils2.formatDurationHms(currentItem.duration),
                    color = Color.White,
                    fontSize = SizeTokens.fontSize13,
                    fontWeight = FontWeight.W400
                )
                Spacer(modifier = Modifier.width(SizeTokens.dpSize16))
                // The file name is treated as a numeric timestamp and scaled to milliseconds
                // before formatting.
                val createTime = parseFileCreateTime(currentItem.fileName)
                Text(
                    modifier = Modifier.alpha(0.6f),
                    text = TimeUtils2.formatDateMinuteSlash(createTime),
                    color = Color.White,
                    fontSize = SizeTokens.fontSize13,
                    fontWeight = FontWeight.W400
                )
            }

            // A thin full-width divider under the header row, filled with the same palette colour
            // as the tips background.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(SizeTokens.dpSize3)
                    .background(
                        ColorPalette.palette61,
                    )
                    .padding(vertical = SizeTokens.dpSize16)
            )
        }
    }
}

// Scales timestamps with fewer than 13 digits up to millisecond precision
private fun parseFileCreateTime(filename: String): Long {
    Timber.d("fileCreateTime called => $filename")
    // A non-numeric name becomes 0, and 0 stays 0 after scaling, so the date shown is whatever
    // formatDateMinuteSlash gives for 0.
    val ts = filename.toLongOrNull() ?: 0L
    val digits = ts.toString().length
    // Example: "1700000000" has 10 digits, so it is multiplied by 10^(13-10) = 1000 to give
    // 1700000000000. Values of 13 or more digits are at least 1_000_000_000_000 and are returned
    // unchanged.
    val ms = if (ts < 1_000_000_000_000L) {
        ts * 10.0.pow(13 - digits).toLong()
    } else {
        ts
    }
    return ms
}

@Composable
private fun SummaryContent(viewModel: RecordTranscriptionViewModel) {
    // Reads the same summaryContent that ShowSummary already checked as non-empty before composing
    // this text.
    val summary = viewModel.summaryContent.value
    Text(
        modifier = Modifier.padding(start = SizeTokens.dpSize20, end = SizeTokens.dpSize20),
        text = summary,
        color = Color.White,
        fontSize = SizeTokens.dpSize251,
        fontWeight = FontWeight.W400
    )
}
