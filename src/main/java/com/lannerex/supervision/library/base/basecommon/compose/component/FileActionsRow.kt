/*
 * Builds a bar of icon-and-label buttons for file actions. FileActionsRow lays out an optional
 * share button, then export and delete buttons, and passes its one enabled flag to each.
 * ActionButton keeps its own click lock: a tap sets the lock, runs the callback, and a coroutine
 * clears the lock one second later. This means rapid repeated taps fire the callback only once per
 * second.
 */
package com.lannerex.supervision.library.base.basecommon.compose.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.lannerex.supervision.library.base.AppResources
import app.theme.ColorPalette
import app.theme.SizeTokens
import kotlinx.coroutines.delay

//自定义的Composable函数，用于创建一个按钮，该按钮包含图片、文本和点击事件。
@Composable
fun ActionButton(
    modifier: Modifier = Modifier,
    imageRes: Int,
    text: String,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // The rounded background is applied before the clickable, so the ripple is drawn inside the
    // same bounds as the pill-shaped background.
    Column(
        modifier = modifier.background(ColorPalette.palette08, RoundedCornerShape(SizeTokens.dpSize66))
            .composed {
                // 在 composed 内部声明状态
                var isClickEnabled by remember { mutableStateOf(true) }

                // 使用 LaunchedEffect 处理按钮点击后的延迟
                LaunchedEffect(isClickEnabled) {
                    // The effect restarts each time isClickEnabled changes. It waits only when the
                    // lock is set. Clearing the lock restarts it again, and that run does nothing.
                    if (!isClickEnabled) {
                        delay(1000L)
                        isClickEnabled = true
                    }
                }

                // The interaction source is remembered so the ripple state survives recomposition
                // of the composed modifier.
                val interactionSource = remember { MutableInteractionSource() }
                // The caller's enabled flag and the one-second lock must both be true. When the
                // row is disabled, taps are ignored and no ripple appears.
                this.clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    // 根据按钮状态和外部条件决定按钮是否可点击
                    enabled = isClickEnabled && enabled
                ) {
                    isClickEnabled = false // 点击后立即禁用按钮
                    onClick()
                }
            },

        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The description is null, so only the text label below the image names the action for
        // accessibility.
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            modifier = Modifier.size(SizeTokens.dpSize28)
        )
        Spacer(modifier = Modifier.height(SizeTokens.dpSize2))
        Text(
            text = text,
            color = ColorPalette.palette26,
            fontSize = SizeTokens.fontSize12
        )
    }
}


/**
 * The share button appears only when both shareIcon and shareText are non-null. Otherwise the
 * export and delete buttons split the width. enabled defaults to false, so callers must pass true
 * before any button responds to taps.
 */
@Composable
fun FileActionsRow(
    modifier: Modifier = Modifier,
    shareText: String? = null,
    shareIcon: Int? = null,
    exportText: String,
    exportIcon: Int,
    deleteText: String,
    deleteIcon: Int,
    enabled: Boolean = false,
    onShareClick: () -> Unit ={},
    onExportClick: () -> Unit,
    onDeleteClick: () -> Unit) {
    // 主容器Row布局，包含分享、导出和删除三个操作按钮
    Row(
        modifier = modifier.fillMaxWidth()
            .background(ColorPalette.palette09)
            .alpha(if(enabled)1f else 0.5f)
            .padding(SizeTokens.dpSize16),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each button has weight(1f). With share shown, each gets a third of the width inside the
        // 16dp padding; without it, each gets half.
        if (shareIcon != null && shareText != null) {
            ActionButton(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = SizeTokens.dpSize12),
                imageRes = shareIcon,
                text = shareText,
                enabled = enabled,
                onClick = onShareClick
            )
        }

        // Export and delete are always shown, whatever the share arguments are.
        ActionButton(
            modifier = Modifier
                .weight(1f)
                .padding(horizontal = SizeTokens.dpSize12),
            imageRes = exportIcon,
            text = exportText,
            enabled = enabled,
            onClick = onExportClick
        )


        ActionButton(

            modifier = Modifier
                .weight(1f)
                .padding(horizontal = SizeTokens.dpSize12),
            imageRes = deleteIcon,
            text = deleteText,
            enabled = enabled,
            onClick = onDeleteClick
        )
    }
}

@Composable
@Preview
fun FileActionsRowPreview() { val ic_recording_white_exp = AppResources.Drawable2.ic_recording_white_exp
    // The preview passes enabled = false, so it shows the half-opacity state. The export drawable
    // is reused as the share icon.
    val ic_recording_white_delete = AppResources.Drawable2.ic_recording_white_delete
    FileActionsRow(
        shareText = "分享",
        shareIcon = ic_recording_white_exp,
        exportText = "保存",
        exportIcon = ic_recording_white_exp,
        deleteText = "删除",
        deleteIcon = ic_recording_white_delete,
        enabled = false,
        onShareClick = {},
        onExportClick = {},
        onDeleteClick = {},
    )
}
