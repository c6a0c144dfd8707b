/*
 * Password input for the WLAN settings screen that keeps its own text state and reports every
 * change to the caller. On first composition, and again whenever needClear changes, it seeds the
 * text from the saved password in wlanState. It then caps user input at maxLength characters. A
 * bordered Surface draws the box, and a transparent TextField is laid over it inside a
 * ConstraintLayout.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.wlan.component

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwearglasses.presentation.wlan.MiWearWlanSettingState

@Composable
fun NetWorkPassworld(
    modifier: Modifier,
    needClear: Boolean = false,
    maxLength: Int = Integer.MAX_VALUE,
    wlanState: androidx.compose.runtime.State<MiWearWlanSettingState>,
    onValueChange: (String) -> Unit,

    ) {
    // Local state that survives recomposition; the parent only learns the text through
    // onValueChange.
    val textValue = remember { mutableStateOf("") }
    // Reload the saved password whenever needClear changes
    LaunchedEffect(needClear) {
        // A null or empty saved password both become "", so the field never holds null.
        textValue.value = wlanState.value.curWlanPassword?.ifEmpty { null } ?: ""
        // Pushes the seeded value to the parent so its copy matches before any typing happens.
        onValueChange(textValue.value)
    }
    // No masking is applied, so the text is drawn as typed; the Password keyboard type only
    // changes the soft keyboard.
    val transformation = VisualTransformation.None
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .height(SizeTokens.dpSize82),
    ) {
        // One reference is for the input, the other for the background box behind it.
        val (nameInputVolumeRef, nameInputBgRef) = createRefs()

        // Has no content of its own and only draws the rounded, bordered background the TextField
        // sits on.
        Surface(
            modifier = Modifier
                .constrainAs(nameInputBgRef) {
                    // Linking both top and bottom to the parent centers the box vertically in the
                    // 82-height layout.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .fillMaxWidth()
                .height(SizeTokens.dpSize742)

                .border(
                    width = SizeTokens.dpSize3,
                    color = ColorPalette.palette08,
                    shape = RoundedCornerShape(SizeTokens.dpSize16),
                )
                .clip(RoundedCornerShape(SizeTokens.dpSize16)),
            color = ColorPalette.palette61,
            content = {},
        )
        // Its background and indicator colors are transparent so the Surface beneath shows
        // through.
        TextField(
            value = textValue.value,
            textStyle = TextStyle(
                color = ColorPalette.palette19,
                fontSize = SizeTokens.fontSize13,
            ),
            placeholder = {},
            visualTransformation = transformation,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            singleLine = true,
            onValueChange = {
                if (it.length <= maxLength) {
                    textValue.value = it
                } else {
                    // Longer input, such as a paste, is cut to the first maxLength characters:
                    // with maxLength 8, a 10-character paste keeps 8.
                    textValue.value = it.substring(0, maxLength)
                }
                onValueChange(textValue.value)
            },
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = Color.Transparent,
                cursorColor = ColorPalette.palette19,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
            ),
            modifier = Modifier
                .constrainAs(nameInputVolumeRef) {
                    // Centered vertically like the background, with start padding that shifts the
                    // text inward.
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
                .fillMaxWidth()
                .padding(start = SizeTokens.dpSize792),

            )
    }
}
