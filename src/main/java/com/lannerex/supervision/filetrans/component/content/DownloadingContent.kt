package com.lannerex.supervision.filetrans.component.content

import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import com.lannerex.supervision.filetrans.handler.MediaSpaceTransState
import com.lannerex.supervision.library.base.basecommon.compose.component.RoundedLinearProgressBar
import resources.R
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * 同步中内容区：图标 + 当前第 x / N 张 + 进度条。
 */
@Composable
fun ConstraintLayoutScope.DownloadingContent(
    gallery: ConstrainedLayoutReference,
    content: ConstrainedLayoutReference,
    process: ConstrainedLayoutReference,
    index: ConstrainedLayoutReference,
    downloading: MediaSpaceTransState.Downloading,
    mediaSummary: Int,
) {
    // Clamps the divisor to at least 1 so that a zero or negative mediaSummary cannot divide by
    // zero; the counter text below still shows the unclamped mediaSummary.
    val n = mediaSummary.coerceAtLeast(1)
    // Recomputed only when currentIndex, progressValue or mediaSummary changes.
    val overallProgress =
        remember(downloading.currentIndex, downloading.progressValue, mediaSummary) {
            // Each finished item adds one slot of 1/n, and the current item's 0–100 percentage
            // fills its own slot; e.g. currentIndex 2, progressValue 50, n 4 gives 0.5 + 0.125 =
            // 0.625.
            downloading.currentIndex / n.toFloat() + downloading.progressValue / 100f / n.toFloat()
        }

    GalleryView(
        modifier =
            Modifier
                .constrainAs(gallery) {
                    start.linkTo(parent.start, SizeTokens.galleryStartMargin)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }.size(SizeTokens.iconSize),
    )
    Text(
        text = stringResource(R.string.libs_file_space_doing_trans),
        style = textStyle(),
        modifier =
            Modifier.constrainAs(content) {
                start.linkTo(parent.start, SizeTokens.contentStartMargin)
                // The label's top is linked to the icon's top, and the progress bar's bottom is
                // linked to the icon's bottom, so both rows are framed by the icon.
                top.linkTo(gallery.top)
            },
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )

    // Shows the raw currentIndex over mediaSummary, so it can read 0/0 when the summary is zero.
    Text(
        text = "${downloading.currentIndex}/$mediaSummary",
        style =
            TextStyle(
                color = ColorPalette.palette111,
                fontSize = SizeTokens.dpSize235,
                fontWeight = FontWeight.W400,
            ),
        modifier =
            Modifier.constrainAs(index) {
                // Linking both top and bottom centres the counter vertically on the label row, and
                // its end is pinned to the parent's end.
                top.linkTo(content.top)
                bottom.linkTo(content.bottom)
                end.linkTo(parent.end, SizeTokens.endMargin)
            },
    )
    // Clamped to 0..1 because the sum can pass 1 once currentIndex reaches n or progressValue
    // exceeds 100.
    RoundedLinearProgressBar(
        progress = overallProgress.coerceIn(0f, 1f),
        modifier =
            Modifier.constrainAs(process) {
                start.linkTo(parent.start, SizeTokens.contentStartMargin)
                bottom.linkTo(gallery.bottom)
                end.linkTo(parent.end, SizeTokens.endMargin)
                // Stretches the bar to fill the space between the start margin and the end margin.
                width = Dimension.fillToConstraints
            },
        progressColor = ColorPalette.palette105,
    )
}
