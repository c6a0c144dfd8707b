/*
 * Renders a single-line text entry over a rounded backdrop and reports every text change to the
 * caller. The text lives in local Compose state seeded from defaultValue. A launched effect keyed
 * on that default overwrites the local text whenever the caller passes a new default, then reports
 * it. User edits update the same state and are reported too. The caller therefore hears the value
 * once on first composition, again after each reset, and on every edit.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPalette
import app.theme.SizeTokens

@Composable
fun NetWorkName(
    modifier: Modifier,
    defaultValue: String = "",
    onValueChange: (String) -> Unit
) {
    // Kept across recompositions with no key, so a changed defaultValue does not reseed it by
    // itself; the effect below does that.
    var textValue by remember { mutableStateOf(defaultValue) }

    val currentDefaultValue by rememberUpdatedState(defaultValue)

    // Reset the text and report it whenever the caller supplies a new default value
    LaunchedEffect(currentDefaultValue) {
        textValue = currentDefaultValue
        // The effect also runs on first composition, so the caller receives the initial default
        // before any typing happens.
        onValueChange(textValue)
    }

    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize88)
            .padding(horizontal = SizeTokens.dpSize14)
    ) {
        val (code, button, surface) = createRefs()

        // Serves only as a backdrop. Linked to the parent's top and bottom, its dpSize74 height is
        // centred in the dpSize88 row. Its end follows the text field's end, so it spans from the
        // parent start to wherever the field stops.
        Surface(
            modifier = Modifier
                .constrainAs(surface) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(code.end)
                    width = Dimension.preferredWrapContent
                }
                .fillMaxWidth()
                .height(SizeTokens.dpSize74)
                .clip(RoundedCornerShape(SizeTokens.dpSize41)),
            color = ColorPalette.palette11
        ) {}

        // Declared after the Surface, so it draws on top of it. The dpSize79 start padding shifts
        // the text inward over the backdrop. The indicator colours equal the background colour, so
        // no underline is visible in either focus state.
        TextField(
            modifier = Modifier
                .constrainAs(code) {
                    start.linkTo(parent.start)
                    end.linkTo(button.start, margin = SizeTokens.dpSize4)
                    width = Dimension.preferredWrapContent
                }
                .fillMaxWidth()
                .padding(start = SizeTokens.dpSize79)
            ,
            value = textValue,
            onValueChange = {
                textValue = it
                onValueChange(textValue)
            },
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = ColorPalette.palette100,
                cursorColor = ColorPalette.palette105,
                focusedIndicatorColor = ColorPalette.palette100,
                unfocusedIndicatorColor = ColorPalette.palette100
            ),
            textStyle = TextStyle(
                color = ColorPalette.palette105,
                fontSize = SizeTokens.dpSize235
            ),
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
            placeholder = { Text("请输入推流地址") }
        )
    }
}
