/*
 * Lays out a bottom sheet body inside a ConstraintLayout: the title and description go to
 * titleDes, and the two buttons sit in a row below. The text block's constraints are built from
 * the row's reference, so the row is the anchor. Each button's click handler is built from
 * onDismiss and buttonConfig by its own action function.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.data.model.ButtonConfig

/**
 * ConstraintLayout content: places the title and description block above a row of two equal-width
 * buttons.
 */
@Composable
fun ConstraintLayoutScope.BottomSheetTitleDes2ButtonContent(
    title: String?,
    des: String?,
    buttonConfig: ButtonConfig.TwoButtonConfig,
    onDismiss: (() -> Unit)?,
) {
    // ref1 holds the text block and ref2 holds the button row.
    val (ref1, ref2) = createRefs()
    // Both references are created before either constrainAs call, which is what lets the text
    // block be constrained against the button row declared after it.
    titleDes(
        modifier = Modifier.constrainAs(ref1, BottomSheetTitleDes2ButtonRowConstraints(ref2)),
        title = title,
        des = des
    )
    Row(
        modifier = Modifier.constrainAs(ref2, BottomSheetTitleDes2ButtonBottomConstraints),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Weight 1f on both buttons splits the row in half. Padding comes after weight, so
        // dpSize28 sits on each outer edge and each button adds dpSize792 on its inner side,
        // making the gap between them twice dpSize792.
        SubmitButton(
            text = buttonConfig.button1.text,
            modifier = Modifier.weight(1f)
                .padding(start = SizeTokens.dpSize28, end = SizeTokens.dpSize792),
            enable = true,
            enableColors = buttonConfig.button1.enableColors,
            disableColors = buttonConfig.button1.disableColors,
            textColor = buttonConfig.button1.textColor,
            onClick = BottomSheetTitleDes2ButtonPrimaryAction(onDismiss, buttonConfig)
        )
        SubmitButton(
            text = buttonConfig.button2.text,
            modifier = Modifier.weight(1f)
                .padding(start = SizeTokens.dpSize792, end = SizeTokens.dpSize28),
            enable = true,
            enableColors = buttonConfig.button2.enableColors,
            disableColors = buttonConfig.button2.disableColors,
            textColor = buttonConfig.button2.textColor,
            onClick = BottomSheetTitleDes2ButtonSecondaryAction(onDismiss, buttonConfig)
        )
    }
}
