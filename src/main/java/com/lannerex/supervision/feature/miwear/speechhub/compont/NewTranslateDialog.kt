/*
 * Shows a bottom sheet that introduces a translation feature, with a title, a subtitle, two bullet
 * items, a notice of at most two lines and one button, stacked top to bottom in a
 * ConstraintLayout. The caller's MutableState is only read for visibility, so neither dismissing
 * the sheet nor pressing the button hides it here. Both actions just call onDismiss, and the
 * caller must clear the state. DottedText builds each bullet item as one annotated string.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import style.AppStyles
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.component.BaseBottomSheetDialog
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton

// Text line prefixed with a small raised bullet
@Composable
fun DottedText(text: String, modifier: Modifier) {
    // Only the bullet span gets the smaller size and the baseline shift, so the dot sits raised
    // against the label text. The label text inherits the white colour and the fontSize14 set on
    // the Text.
    Text(buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = Color.White,
                fontSize = SizeTokens.fontSize3,
                baselineShift = BaselineShift(0.2f)
            )
        ) {
            // The trailing space keeps the bullet apart from the label that follows it.
            append("\u25cf ")
        }
        append(text)
    }, color = Color.White, fontSize = SizeTokens.fontSize14, fontWeight = FontWeight.W400, modifier = modifier)
}

/**
 * The dialog shows while visible.value is true. Because the composable reads the state, it
 * recomposes when the caller changes it.
 */
@Composable
fun NewTranslateDialog(visible: MutableState<Boolean>, onDismiss: (() -> Unit)? = null) {
    // The nullable callback is wrapped in a non-null lambda, so a missing onDismiss turns a sheet
    // dismissal into a no-op.
    BaseBottomSheetDialog(
        visible = visible.value,
        gradient = AppStyles.Default,
        cardBackgroundColor = ColorPalette.palette61,
        sheetBackgroundColor = ColorPalette.palette14,
        onDismiss = { onDismiss?.invoke() }) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = SizeTokens.dpSize28,
                    end = SizeTokens.dpSize28,
                    top = SizeTokens.dpSize41,
                    bottom = SizeTokens.dpSize28
                )
        ) {
            // There is one reference for each child. Each child links its top to the bottom of the
            // child above and its bottom to the top of the child below, which chains them
            // vertically in declaration order.
            val (title, title2, desc1, desc2, reTip, bottomBtn) = createRefs()
            Text(
                text = stringResource(R2.string.new_translate_title),
                modifier = Modifier.constrainAs(title) {
                    // The title is pinned to the parent's top and centred horizontally.
                    top.linkTo(parent.top)
                    centerHorizontallyTo(parent)
                    bottom.linkTo(title2.top)
                },
                color = ColorPalette.palette19,
                fontSize = SizeTokens.fontSize39,
                fontWeight = FontWeight.W500
            )
            Text(
                stringResource(R2.string.new_translate_item_title),
                Modifier.constrainAs(title2) {
                    top.linkTo(title.bottom, margin = SizeTokens.dpSize23)
                    // Unlike the centred items, the subtitle is aligned to the parent's start
                    // edge.
                    start.linkTo(parent.start)
                    bottom.linkTo(desc1.top)
                },
                color = ColorPalette.palette19,
                fontSize = SizeTokens.fontSize14,
                fontWeight = FontWeight.W400
            )
            DottedText(
                stringResource(R2.string.new_translate_item_one), Modifier.constrainAs(desc1) {
                    // Both bullet items are centred horizontally and separated from the item above
                    // by the same margin token.
                    top.linkTo(title2.bottom, margin = SizeTokens.dpSize122)
                    centerHorizontallyTo(parent)
                    bottom.linkTo(desc2.top)
                })
            DottedText(
                stringResource(R2.string.new_translate_item_two), Modifier.constrainAs(desc2) {
                    top.linkTo(desc1.bottom, margin = SizeTokens.dpSize122)
                    centerHorizontallyTo(parent)
                    bottom.linkTo(reTip.top)
                })
            // maxLines = 2 cuts off any notice text longer than two lines.
            Text(
                stringResource(R2.string.new_translate_important_desc),
                modifier = Modifier.constrainAs(reTip) {
                    centerHorizontallyTo(parent)
                    top.linkTo(desc2.bottom, margin = SizeTokens.dpSize23)
                    bottom.linkTo(bottomBtn.top)
                },
                color = ColorPalette.palette44,
                fontSize = SizeTokens.fontSize14,
                fontWeight = FontWeight.W400,
                maxLines = 2
            )
            SubmitButton(
                stringResource(R2.string.new_translate_button), modifier = Modifier.constrainAs(
                    bottomBtn
                ) {
                    // The button has a top link only and no bottom or horizontal link, so it ends
                    // the chain.
                    top.linkTo(reTip.bottom, margin = SizeTokens.dpSize23)
                    // preferredWrapContent sizes the button to its label rather than to the layout
                    // width.
                    width = Dimension.preferredWrapContent
                }, enable = true, textColor = ColorPalette.palette09
            ) {
                // Pressing the button reports through the same callback as a sheet dismissal, so
                // the caller cannot tell the two apart.
                onDismiss?.invoke()
            }
        }
    }

}
