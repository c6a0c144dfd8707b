/*
 * Shows the body of a summary bottom sheet: a description text above a row of two equal-width
 * buttons, laid out with a ConstraintLayout. Each button's configuration in the
 * ButtonConfig.TwoButtonConfig supplies its label, colours and action. A click runs a `when` over
 * that action, and any action that no branch matches does nothing. In every confirm-dialog branch,
 * onDismiss is called first, and then GestureCheckComposeDialogState is asked to show a confirm
 * dialog with the button's label and the action's dialogConfig.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout

import com.lannerex.supervision.library.base.data.model.ButtonConfig

import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * BottomSheet 总结弹窗：描述文本 + 双按钮内容区。
 */
@Composable
internal fun BottomSheetDes2ButtonForSummaryConstraintLayout(
    des: String,
    buttonConfig: ButtonConfig.TwoButtonConfig,
    onDismiss: () -> Unit,
) {
    // The text is placed from the parent's top and the button row from the parent's bottom.
    // The button row's top is linked to the text's bottom, so the row sits below the text.
    ConstraintLayout {
        // The two references are destructured in order, and each one is bound to exactly one child
        // through constrainAs.
        val (primaryText, row) = createRefs()

        Text(
            text = des,
            modifier = Modifier.constrainAs(primaryText) {
                // Linking both start and end to the parent centres the text horizontally when it
                // is narrower than the parent.
                start.linkTo(parent.start, margin = 0.dp)
                end.linkTo(parent.end, margin = 0.dp)
                // Only the text's top gets a margin, so this is the only vertical gap above the
                // content.
                top.linkTo(parent.top, margin = SizeTokens.dpSize27)
            },
            style = TextStyle(
                color = ColorPalette.palette29,
                fontSize = SizeTokens.fontSize39,
                fontWeight = FontWeight.W400
            )
        )

        Row(
            modifier = Modifier
                .constrainAs(row) {
                    start.linkTo(parent.start, margin = 0.dp)
                    end.linkTo(parent.end, margin = 0.dp)
                    // With its top on the text and its bottom on the parent, the row closes the
                    // vertical chain, so the wrapped layout height spans the top margin, the text
                    // and the row.
                    top.linkTo(primaryText.bottom)
                    bottom.linkTo(parent.bottom, margin = SizeTokens.dpSize0)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) on both buttons splits the row width equally; the padding is mirrored,
            // with the outer side dpSize23 and the inner side dpSize6, so the gap between the
            // buttons is two times dpSize6.
            SubmitButton(
                submitText = buttonConfig.primaryButton.text,
                enableColorList = buttonConfig.primaryButton.enableColors,
                disableColorList = buttonConfig.primaryButton.disableColors,
                textColor = buttonConfig.primaryButton.textColor,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = SizeTokens.dpSize23,
                        end = SizeTokens.dpSize6,
                        bottom = 0.dp,
                        top = 0.dp
                    ),
                enable = true,
                onClick = {
                    when (val action = buttonConfig.primaryButton.action) {
                        is ButtonAction.ShowConfirmDialog -> {
                            // The dismiss callback runs before the dialog is requested, and the
                            // dialog text is the button label, not the description.
                            onDismiss()
                            GestureCheckComposeDialogState.showConfirmDialog(
                                text = buttonConfig.primaryButton.text,
                                dialogConfig = action.dialogConfig
                            )
                        }
                    }
                }
            )
            // The secondary button mirrors the primary's padding, putting dpSize6 on its inner
            // start and dpSize23 on its outer end.
            SubmitButton(
                submitText = buttonConfig.secondaryButton.text,
                enableColorList = buttonConfig.secondaryButton.enableColors,
                disableColorList = buttonConfig.secondaryButton.disableColors,
                textColor = buttonConfig.secondaryButton.textColor,
                modifier = Modifier
                    .weight(1f)
                    .padding(
                        start = SizeTokens.dpSize6,
                        end = SizeTokens.dpSize23,
                        bottom = 0.dp,
                        top = 0.dp
                    ),
                enable = true,
                onClick = {
                    when (val action = buttonConfig.secondaryButton.action) {
                        // A dismiss action only closes the sheet; it is matched by equality rather
                        // than by type.
                        CommonButtonAction.DISMISS_POPUP_ACTION -> onDismiss()
                        is ButtonAction.ShowConfirmDialog -> {
                            onDismiss()
                            GestureCheckComposeDialogState.showConfirmDialog(
                                text = buttonConfig.secondaryButton.text,
                                dialogConfig = action.dialogConfig
                            )
                        }
                    }
                }
            )
        }
    }
}
