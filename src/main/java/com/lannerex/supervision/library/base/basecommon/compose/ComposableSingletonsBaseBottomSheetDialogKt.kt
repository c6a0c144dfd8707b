/*
 * Keeps two composable lambdas for showing a bottom sheet. The first draws placeholder text inside
 * a fixed-height ConstraintLayout. The second shows a submit button and a BaseBottomSheetDialog
 * that uses the first lambda as its content. A button click sets a remembered flag, and that
 * change recomposes the second lambda so the dialog receives the new visibility.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * 记录Compose生成的对象
 */
internal object ComposableSingletonsBaseBottomSheetDialogKt {
    /**
     * Full width with a fixed token height gives the constraints below a bounded parent to measure
     * against.
     */
    val constraintLayoutLambda: @Composable () -> Unit = {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize200)
        ) {
            val textRef = createRef()
            val textModifier = Modifier
                .background(Color.Magenta)
                .constrainAs(textRef) {
                    // Linking both start and end with equal margins centres the text horizontally
                    // between them.
                    start.linkTo(parent.start, margin = SizeTokens.dpSize90)
                    top.linkTo(parent.top, margin = SizeTokens.dpSize45)
                    end.linkTo(parent.end, margin = SizeTokens.dpSize90)
                    // The text wraps to its own width but never grows past the space left between
                    // the two margins.
                    width = Dimension.preferredWrapContent
                }
            // 文字
            Text(
                text = "占位文案",
                modifier = textModifier,
                style = TextStyle(
                    color = ColorPalette.palette76,
                    fontSize = SizeTokens.fontSize34,
                    fontWeight = FontWeight.W600,
                    fontFamily = FontFamily.Default
                )
            )
        }
    }

    val bottomSheetLambda: @Composable () -> Unit = {
        val isShow = remember { mutableStateOf(false) }
        ButtonSubmit(modifier = Modifier.fillMaxWidth(), titleStr = "标题") {
            isShow.value = true
        }
        BaseBottomSheetDialog(Modifier, visible = isShow.value, content = constraintLayoutLambda)
    }
}
