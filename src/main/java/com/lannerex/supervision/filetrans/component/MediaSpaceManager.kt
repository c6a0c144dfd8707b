/*
 * Shows a collapsible media transfer card driven by the shared state flow in MediaSpaceHandler.
 * MediaSpaceManager animates a height target toward dpSize171 or dpSize0_5 from the transfer
 * state, mediaSummary and channel status, and uses that animated value only to decide whether the
 * card is composed. MediaSpaceView collects the same flow on its own. It picks a background brush
 * and one content composable per transfer state inside a ConstraintLayout, handing each one the
 * references it lays out.
 */
package com.lannerex.supervision.filetrans.component

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import app.shape.createShape
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.filetrans.component.content.ConnectingContent
import com.lannerex.supervision.filetrans.component.content.DoneContent
import com.lannerex.supervision.filetrans.component.content.DownloadingContent
import com.lannerex.supervision.filetrans.component.content.WaitingContent
import com.lannerex.supervision.filetrans.handler.MediaSpaceHandler
import com.lannerex.supervision.filetrans.handler.MediaSpaceTransState
import com.lannerex.supervision.library.base.basecommon.compose.model.ShapeType

@Composable
fun MediaSpaceManager(
    topSpace: Dp = SizeTokens.dpSize14,
    bottomSpace: Dp = SizeTokens.dpSize14,
    isChannelSuccess: Boolean,
    onTransClick: () -> Unit
) {
    // Collecting the StateFlow recomposes this function on every emitted state, which retargets
    // the height animation below.
    val state by MediaSpaceHandler.state.collectAsState()

    // 动画高度
    val animatedHeight by animateDpAsState(
        targetValue = when {

            // Idle 状态全部隐藏（无论文件多少）
            state.transState is MediaSpaceTransState.Idle -> SizeTokens.dpSize0_5

            // 非空闲状态要求 mediaSummary > 0，且通道成功或 MediaSpaceHandler.isActive()
            state.mediaSummary > 0 &&
                    (isChannelSuccess || MediaSpaceHandler.isActive()) ->
                SizeTokens.dpSize171

            else -> SizeTokens.dpSize0_5
        },
        animationSpec = tween(durationMillis = 800),
        label = "MediaSpaceHeight"
    )

    // The animated height is never applied as a size, only used as this gate, so on Idle the card
    // stays fully drawn until the 800 ms tween reaches dpSize0_5. If the first state is already
    // active, the animation starts at its target and the card appears at once.
    if (animatedHeight > SizeTokens.dpSize0_5) {
        // animateContentSize animates size changes of the column, for example when the content
        // variant inside the card changes.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(topSpace))
            // The card is always dpSize121 tall, so the block's total height is topSpace plus
            // dpSize121 plus bottomSpace.
            MediaSpaceView(
                modifier = Modifier
                    .height(SizeTokens.dpSize121)
                    .fillMaxWidth()
                    .padding(
                        vertical = 0.dp,
                        horizontal = SizeTokens.dpSize14
                    ),
                onTransClick = onTransClick
            )
            Spacer(modifier = Modifier.height(bottomSpace))
        }
    }
}

@Composable
private fun MediaSpaceView(
    modifier: Modifier,
    onTransClick: () -> Unit
) {
    // The state is read from the handler directly rather than passed in, so transState and
    // mediaSummary reflect the latest emitted value.
    val mediaStateData by MediaSpaceHandler.state.collectAsState()
    val mediaSpaceTransState = mediaStateData.transState

    // Keyed on transState, so the brush is rebuilt only when the state changes by equality. Failed
    // gets a three-stop gradient, and every other state gets two equal stops, which gives a flat
    // fill.
    val brush = remember(mediaSpaceTransState) {
        val colors = when (mediaSpaceTransState) {
            is MediaSpaceTransState.Failed -> listOf(
                ColorPalette.palette45,
                ColorPalette.palette45,
                ColorPalette.palette36
            )
            else -> listOf(ColorPalette.palette11, ColorPalette.palette11)
        }
        Brush.horizontalGradient(colors)
    }

    // The clip is applied before the background, so the gradient is drawn only inside the rounded
    // shape.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize121)
            .clip(createShape(ShapeType.CustomRounded(SizeTokens.dpSize42)))
            .background(brush = brush)
    ) {
        // All six references are created on every composition, although each branch uses only some
        // of them.
        val (gallery, content, export, anim, process, index) = createRefs()
        // Failed shows WaitingContent, Completed shows ConnectingContent, Downloading shows
        // DownloadingContent, and Preparing and Idle both show DoneContent. Only the Failed branch
        // receives onTransClick.
        when (mediaSpaceTransState) {
            is MediaSpaceTransState.Failed -> {
                WaitingContent(
                    gallery = gallery,
                    content = content,
                    export = export,
                    onTransClick = onTransClick
                )
            }

            is MediaSpaceTransState.Completed -> {
                ConnectingContent(
                    anim = anim,
                    content = content
                )
            }

            is MediaSpaceTransState.Downloading -> {
                // Receives the smart-cast Downloading state together with the overall
                // mediaSummary.
                DownloadingContent(
                    gallery = gallery,
                    content = content,
                    process = process,
                    index = index,
                    downloading = mediaSpaceTransState,
                    mediaSummary = mediaStateData.mediaSummary
                )
            }

            is MediaSpaceTransState.Preparing -> {
                DoneContent(
                    anim = anim,
                    content = content
                )
            }

            is MediaSpaceTransState.Idle -> {
                // Idle targets the collapsed height above, so this branch is seen only while the
                // collapse animation is still running.
                DoneContent(
                    anim = anim,
                    content = content
                )
            }

            else -> {}
        }
    }
}
