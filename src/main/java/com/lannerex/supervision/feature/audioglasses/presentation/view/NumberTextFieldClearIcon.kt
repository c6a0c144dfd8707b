/*
 * Draws a tappable close image for a number text field, reacting to text state shared with its
 * caller. The instance is built with an enable flag, the shared text state and a change callback,
 * then rendered by calling it; a tap hands the callback and state to NumberTextFieldClearAction.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.AppResources

/**
 * textValue is read during composition, so the caller's writes to it decide on each recomposition
 * whether the icon appears.
 */
class NumberTextFieldClearIcon(
    private val enable: Boolean,
    private val textValue: MutableState<String>,
    private val onValueChange: (String) -> Unit,

    ) {

    @Composable
    operator fun invoke() {
        // The clear icon is only shown for editable, non-blank input.
        if (textValue.value.isNotBlank() && enable) {
            // clickable comes before size and padding, so the whole sized box is tappable while
            // the padding only shrinks the drawn image; the click action is remembered and rebuilt
            // only when textValue or onValueChange changes.
            Image(
                painterResource(AppResources.Drawable2.ic_close),
                contentDescription = null,
                modifier = Modifier.clickable(onClick = remember(textValue, onValueChange) { NumberTextFieldClearAction(onValueChange, textValue) })
                    .size(width = SizeTokens.dpSize832, height = SizeTokens.dpSize742)
                    .padding(
                        start = SizeTokens.dpSize15,
                        top = SizeTokens.dpSize15,
                        end = SizeTokens.dpSize20,
                        bottom = SizeTokens.dpSize15,
                    )
                ,
                alignment = Alignment.BottomEnd,
            )
        }
    }
}
