package com.xiaomi.aimiwear_ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.xiaomi.aimiwear_ui.theme.dp_12
import com.xiaomi.aimiwear_ui.theme.dp_16
import com.xiaomi.aimiwear_ui.theme.dp_18
import com.xiaomi.aimiwear_ui.theme.dp_20

/**
 * 垂直间隔.
 *
 * @param height 间隔高度.
 */
@Composable
fun VerticalSpaced(height: Dp = dp_12) {
    Spacer(
        Modifier
            .fillMaxWidth()
            .height(height)
    )
}

/**
 * 计算外层或内层行两行边距.
 */
@Composable
fun marginPair(isOuter: Boolean, isSecond: Boolean): Pair<Dp, Dp> {
    // Inner rows ignore isSecond and always get 20 on both sides.
    return when (isOuter) {
        true -> {
            if (isSecond) {
                dp_18 to dp_16
            } else {
                dp_18 to dp_18
            }
        }

        else -> {
            dp_20 to dp_20
        }
    }
}

/**
 * 节流点击能力.
 *
 * @param intervalMs 防抖间隔.
 * @param onClick 点击(消抖后).
 */
@Composable
fun rememberThrottledClick(
    intervalMs: Long = 500L,
    onClick: () -> Unit,
): () -> Unit {
    // Not keyed, so the last accepted time survives a new onClick and the window carries over.
    // Starting at 0 lets the first click through.
    val lastClickTime = remember { mutableStateOf(0L) }

    // The throttled lambda is recreated only when onClick changes.
    return remember(onClick) {
        {
            val now = System.currentTimeMillis()
            // Strict comparison: with the default 500 ms, a click exactly 500 ms after the last
            // accepted one is dropped. Dropped clicks are discarded, not deferred, and never move
            // the window.
            if (now - lastClickTime.value > intervalMs) {
                lastClickTime.value = now
                onClick()
            }
        }
    }
}

/**
 * 垂直方向锚点的实现.
 *
 * @param type 枚举值指定.
 */
@Composable
fun ConstraintLayoutScope.verticalAnchor(type: GuidelineType): ConstraintLayoutBaseScope.VerticalAnchor =
    createGuidelineFromEnd(type.value)
