package com.lannerex.supervision.library.base.basecommon.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A page's title bar: the back arrow at the start, the title in the middle and an optional icon
 * at the end.
 */
@Composable
fun CommonTitleBar(
    title: String,
    modifier: Modifier = Modifier,
    backIcVisible: Boolean = true,
    @DrawableRes rightIcon: Int = 0,
    onRightClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
) {
    Box(modifier = modifier.fillMaxWidth().height(56.dp)) {
        if (backIcVisible) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = title,
                tint = Color.White,
                modifier = Modifier.align(Alignment.CenterStart).padding(start = 16.dp).size(28.dp)
                    .clickable { onBackClick() },
            )
        }
        Text(
            text = title,
            color = Color.White,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.align(Alignment.Center).padding(horizontal = 56.dp),
        )
        if (rightIcon != 0) {
            Image(
                painter = painterResource(id = rightIcon),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterEnd).padding(end = 16.dp).size(28.dp)
                    .clickable { onRightClick() },
            )
        }
    }
}

/**
 * The wide rounded confirm button: a gradient of [enableColors], or of [disableColors] and no
 * clicks while not enabled.
 */
@Composable
fun SubmitButton(
    text: String,
    modifier: Modifier = Modifier,
    enable: Boolean = true,
    textColor: Color = Color.White,
    enableColors: List<Color> = listOf(Color(0xFF3AE1D2), Color(0xFF3FD4FF)),
    disableColors: List<Color> = listOf(Color(0x4D3AE1D2), Color(0x4D3FD4FF)),
    onClick: () -> Unit = {},
) {
    Box(
        modifier = modifier
            .height(50.dp)
            .clip(RoundedCornerShape(25.dp))
            .background(Brush.horizontalGradient(if (enable) enableColors else disableColors))
            .clickable(enabled = enable) { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        Text(text = text, color = textColor, fontSize = 16.sp, fontWeight = FontWeight.Medium)
    }
}
