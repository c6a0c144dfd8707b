/*
 * Provides two reusable composable lambdas. The first draws one styled text on a magenta
 * background inside a full-width ConstraintLayout of fixed height. The second shows a submit
 * button whose click sets a remembered visibility flag, which it passes to BaseBottomSheetDialog
 * along with the first lambda as the sheet content. The first lambda is declared earlier, so it is
 * already initialized when the second reads it.
 */
package com.lannerex.supervision.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.lannerex.supervision.library.base.basecommon.compose.ButtonSubmit
import app.theme.ColorPalette
import app.theme.SizeTokens

object ComposableSingletonsBaseBottomSheetDialogKt {
    val `lambda-1`: @Composable () -> Unit = {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize200)
        ) {
            // createRef gives the handle that constrainAs uses to position the text inside this
            // layout.
            val textRef = createRef()
            Text(
                "占位文案",
                modifier = Modifier
                    .background(Color.Magenta)
                    .constrainAs(textRef) {
                        // Equal dpSize90 margins on start and end center the text horizontally.
                        // preferredWrapContent sizes it to its content but keeps it within those
                        // margins.
                        start.linkTo(parent.start, SizeTokens.dpSize90)
                        top.linkTo(parent.top, SizeTokens.dpSize45)
                        end.linkTo(parent.end, SizeTokens.dpSize90)
                        width = Dimension.preferredWrapContent
                    },
                style = TextStyle(
                    color = ColorPalette.palette09,
                    fontSize = SizeTokens.titleFontSize,
                    fontWeight = FontWeight.W600,
                    fontFamily = FontFamily.Default
                )
            )
        }
    }
    /**
     * The flag starts false and survives recomposition. Only the button click changes it, always
     * to true.
     */
    val `lambda-2`: @Composable () -> Unit = {
        var visible by remember { mutableStateOf(false) }
        ButtonSubmit(
            Modifier.fillMaxWidth(),
            R.string.action_next_step
        ) { visible = true }
        BaseBottomSheetDialog(
            Modifier,
            visible,
            content = `lambda-1`
        )
    }
}
