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

private const val DefaultSpacing = 20

private const val pollIntervalMs = 100L
private const val NO_INDEX = -1
private const val ContentHeight = 204
private const val requestCodeFirst = 411
private const val requestCodeSecond = 421
private const val requestCodeThird = 443

@Composable
private fun ShareOptionRow(
    @StringRes shareTitleResId: Int,
    @DrawableRes shareIconResId: Int,
    visible: Boolean = true,
    shareOption: AudioTranscriptionEvent,
    onShareClick: (AudioTranscriptionEvent) -> Unit,
) {
    // Returning before the Row means a hidden option takes no height at all, rather than leaving
    // an empty 89dp gap.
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
                color = colorResource(R2.Colors.white),
                fontSize = dpSize251,
                fontWeight = FontWeight(330)
            ),
            modifier = Modifier
                .wrapContentWidth()
                .height(dpSize16)
        )
        Image(
            painter = painterResource(shareIconResId),
            contentDescription = stringResource(shareTitleResId),
            modifier = Modifier.size(dpSize18)
        )
    }
}

/**
 * Picks one of the failure, loading or summary views and constrains it between the title and the
 * bottom button.
 */
@Composable
private fun ConstraintLayoutScope.ShowSummary(
    viewModel: AudioTranscriptionViewModel,
    titleRef: ConstrainedLayoutReference,
    webContent: ConstrainedLayoutReference,
    summaryTips: ConstrainedLayoutReference,
    bottomBtn: ConstrainedLayoutReference,
    progressView: ConstrainedLayoutReference,
    failRef: ConstrainedLayoutReference,
    template: String = viewModel.summaryTemplate,
    fragmentLifecycle: Lifecycle,
) {
    // A nonzero error code wins over any title or content already held, so partial summary text is
    // never shown beside a failure.
    if (viewModel.summaryErrorCode != 0) {
        SummaryFailView(
            viewModel,
            AudioTranscriptionViewModel.SummaryFailure.ErrorCode(viewModel.summaryErrorCode),
            titleRef,
            bottomBtn,
            failRef
        )
    } else {
        val title = viewModel.summaryTitle.value
        val content = viewModel.summaryContent.value
        val isSummaryDone = viewModel.isSummaryDone.value
        val updateTime = viewModel.summaryUpdateTime.value
        val webData = viewModel.summaryWebData
        // Only emptiness is logged, so summary text stays out of the log.
        Timber.i("showSummary title:${title.isNotEmpty()}, content:${content.isNotEmpty()}")
        // && binds tighter than ||, so content shows either when the summary finished with empty
        // content or when both title and content are present. A finished summary with content but
        // no title still falls through to the loading view.
        if (isSummaryDone && content.isEmpty() || title.isNotEmpty() && content.isNotEmpty()) {
            val state by viewModel.mState.collectAsState()
            val hasFocusSummary = state.audioBean?.focusSpeakerSummaryStr.isNotNullOrEmpty()
            val hasFocusSpeakers = !viewModel.focusSpeakerList.isNullOrEmpty()
            val anySelected = viewModel.speakerItems.any { it.isSelected() }
            // The tips row sits between the title and the web content when a focus summary exists
            val showTips = hasFocusSummary || hasFocusSpeakers
            if (showTips) {
                SummaryTips(viewModel, summaryTips, titleRef, anySelected)
            }
            // The web content is anchored to whichever reference is actually composed. This must
            // follow the same showTips flag as the tips row, or the constraint would point at a
            // reference that was never laid out.
            SummaryWebContent(
                if (showTips) summaryTips else titleRef,
                webContent,
                bottomBtn,
                viewModel,
                webData,
                fragmentLifecycle
            )
        } else {
            SummaryLoading(progressView, titleRef, bottomBtn, 2)
        }
    }
}

/**
 * Returns false after showing the network toast, so callers only need to stop and must not toast
 * again.
 */
private fun checkNetworkAvailable(): Boolean {
    if (!NetworkMonitor.isNetworkConnected()) {
        LibBaseApplication.instance.launchToast(R2.Strings.record_error_network)
        return false
    }
    return true
}
