/*
 * Draws a single input row: a rounded background panel, a single-line numeric text field over it,
 * and a bordered, transparent button at the end. The field's text lives in local state seeded from
 * defaultValue, and every change, whether typed or caused by a new defaultValue, is reported
 * through onValueChange. The button only forwards its clicks to onChooseNetClick.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun NetWorkName(
    modifier: Modifier = Modifier,
    defaultValue: String = "",
    onValueChange: (value: String) -> Unit,
    onChooseNetClick: () -> Unit
) {
    // Unkeyed remember keeps this state across recompositions, so a new defaultValue alone would
    // not change the shown text; the effect below handles that.
    val value = remember() { mutableStateOf(defaultValue) }
    val currentDefaultValue by rememberUpdatedState(newValue = defaultValue)
    // Runs on first composition and again whenever defaultValue changes. For example, going from
    // "" to "123" replaces any typed text with "123" and calls onValueChange("123"). The first run
    // also reports the initial default to the caller.
    LaunchedEffect(key1 = currentDefaultValue, block = {
        value.value = currentDefaultValue
        onValueChange(value.value)
    })

    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize82)
            .padding(horizontal = SizeTokens.dpSize20),
    ) {

        // The ref named buff is the background panel, code is the text field and button is the
        // trailing button.
        val (code, button, buff) = createRefs()

        // Declared first, so it is drawn beneath the text field. Its end is linked to the field's
        // end, so the panel stretches from the row's start to where the text ends.
        Surface(
            modifier = Modifier
                .constrainAs(buff) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(code.end)
                    // preferredWrapContent lets the width shrink so it stays inside the linked
                    // start and end anchors.
                    width = Dimension.preferredWrapContent
                }
                .fillMaxWidth()
                .height(SizeTokens.dpSize742)
                .clip(RoundedCornerShape(SizeTokens.dpSize16)),
            color = ColorPalette.palette61
        ) {

        }

        // The field ends 10 size units before the button's start, so typed text cannot run under
        // the button.
        TextField(
            modifier = Modifier
                .constrainAs(code) {
                    start.linkTo(parent.start)
                    end.linkTo(button.start, margin = SizeTokens.dpSize10)
                    width = Dimension.preferredWrapContent
                }
                .fillMaxHeight()
                .padding(
                    start = SizeTokens.dpSize792
                ),
            value = value.value,
            onValueChange = {
                value.value = it
                onValueChange(value.value)
            },
            textStyle = TextStyle(color = ColorPalette.palette19, fontSize = SizeTokens.fontSize13),
            placeholder = {
            },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = ColorPalette.palette19,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            ),
        )

        // Pinned to the row's end and centred vertically. The background is transparent and the
        // content empty, so only the palette61 border is visible.
        Button(
            modifier = Modifier
                .constrainAs(button) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .height(SizeTokens.dpSize742)
                .width(SizeTokens.dpSize68),
            shape = RoundedCornerShape(SizeTokens.dpSize16),
            border = BorderStroke(SizeTokens.dpSize3, ColorPalette.palette61),
            onClick = { onChooseNetClick() },
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent),
        ) {
        }
    }

}
