package com.xiaomi.aimiwear_ui.components

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.xiaomi.aimiwear_ui.theme.color18191A
import com.xiaomi.aimiwear_ui.theme.colorWhite
import com.xiaomi.aimiwear_ui.theme.colorWhite40
import com.xiaomi.aimiwear_ui.theme.colorWhite50
import com.xiaomi.aimiwear_ui.theme.colorWhite60
import com.xiaomi.aimiwear_ui.theme.dp_0
import com.xiaomi.aimiwear_ui.theme.dp_16
import com.xiaomi.aimiwear_ui.theme.sp_13

// Rounded card style: clipped dark background at slightly reduced width, dimmed when disabled.
@SuppressLint("UnnecessaryComposedModifier")
fun Modifier.constrainStyle(rounded: Boolean, enabled: Boolean, clickAction: (() -> Unit)?) = composed {
    // Clip comes before background so the dark fill takes the rounded shape. Rounded cards fill
    // about 94.7% of the parent width, and flat ones take the full width with no fill or corners.
    // With a null clickAction the card still takes taps and shows feedback, but nothing runs.
    this@constrainStyle
        .clip(shape = RoundedCornerShape(if (rounded) dp_16 else dp_0))
        .background(if (rounded) color18191A else Color.Transparent)
        .fillMaxWidth(if (rounded) 0.946666f else 1f)
        .wrapContentHeight()
        .alpha(if (enabled) 1f else 0.5f)
        .clickable(enabled = enabled) { clickAction?.invoke() }
}

/**
 * Same look as the overload above, but with no click handler, so taps are not consumed.
 */
@SuppressLint("UnnecessaryComposedModifier")
fun Modifier.constrainStyle(rounded: Boolean, enabled: Boolean) = composed {
    this@constrainStyle
        .clip(shape = RoundedCornerShape(if (rounded) dp_16 else dp_0))
        .background(if (rounded) color18191A else Color.Transparent)
        .fillMaxWidth(if (rounded) 0.946666f else 1f)
        .wrapContentHeight()
        .alpha(if (enabled) 1f else 0.5f)
}

/**
 * Keeps to one line and cuts long text with an ellipsis, aligned to the end edge.
 */
@Composable
fun ArrowText(
    text: String,
    modifier: Modifier,
    color: Color = colorWhite60) {
    Text(
        text = text,
        modifier = modifier,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = TextStyle(
            color = color,
            fontSize = sp_13,
            textAlign = TextAlign.End,
        ),
    )
}

/**
 * Disabled by default, so callers must pass enable = true for taps to reach onClick.
 */
@Composable
fun CancelButton(subTitle: String, modifier: Modifier, enable: Boolean = false, onClick: () -> Unit) {
    // When disabled, both gradient stops are the same color, so the fill is flat.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = enable, onClick = onClick)
            .background(
                brush = Brush.horizontalGradient(if (enable) listOf(colorWhite40, colorWhite50) else listOf(colorWhite50, colorWhite50)),
                shape = RoundedCornerShape(dp_16),
            )
            .height(50.dp),
        contentAlignment = Alignment.Center) {
        Text(
            text = subTitle,
            style = TextStyle(
                color = if (enable) colorWhite else colorWhite40,
                fontSize = 16.sp,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center,
            ),
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
