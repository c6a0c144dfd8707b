package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import app.theme.ColorPalette
import app.theme.SizeTokens

class BottomSheetDes2ButtonConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val des: String,
    private val buttonConfig: ButtonConfig.TwoButtonConfig,
    private val onDismiss: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // Captured before reset so the end of composition can detect whether helper constraints
        // changed.
        val helpersHashCode = scope.helpersHashCode
        // Clears refs and helpers from the previous composition so createRefs starts from a clean
        // scope each time.
        scope.reset()

        // Only the first two refs are used: the description on top and the button row below it.
        val refs = scope.createRefs()
        val des2TopRef = refs.component1()
        val des3BottomRef = refs.component2()

        val textStyle = TextStyle(
            color = ColorPalette.palette19,
            fontSize = SizeTokens.dpSize251,
            fontWeight = FontWeight.W500,
        )

        Text(
            text = des,
            style = textStyle,
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = des2TopRef,
                    constrainBlock = BottomSheetDes2ButtonFirstConstraint,
                )
            }
        )

        // Keyed on the ref so the same constraint instance is reused across recompositions while
        // the ref is unchanged.
        val secondConstraint = remember(des2TopRef) { BottomSheetDes2ButtonSecondConstraint(des2TopRef) }

        Row(
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = des3BottomRef,
                    constrainBlock = secondConstraint,
                )
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons take weight 1f, so they split the row equally. Their paddings mirror
            // each other: dpSize28 on the outer edges and dpSize792 on the inner edges.
            SubmitButton(
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(start = SizeTokens.dpSize28, end = SizeTokens.dpSize792),
                text = buttonConfig.firstButton.text,
                textColor = buttonConfig.firstButton.textColor,
                enable = true,
                enableColors = buttonConfig.firstButton.enableColors,
                disableColors = buttonConfig.firstButton.disableColors,
                onClick = BottomSheetDes2ButtonOnClick1(onDismiss, buttonConfig),
            )
            SubmitButton(
                modifier =
                    Modifier
                        .weight(1f)
                        .padding(start = SizeTokens.dpSize792, end = SizeTokens.dpSize28),
                text = buttonConfig.secondButton.text,
                textColor = buttonConfig.secondButton.textColor,
                enable = true,
                enableColors = buttonConfig.secondButton.enableColors,
                disableColors = buttonConfig.secondButton.disableColors,
                onClick = BottomSheetDes2ButtonOnClick2(onDismiss, buttonConfig),
            )
        }

        // Notify the layout when helper constraints changed during this composition
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged.invoke()
        }
    }
}
