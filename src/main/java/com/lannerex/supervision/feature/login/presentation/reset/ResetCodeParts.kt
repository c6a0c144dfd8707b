package com.lannerex.supervision.feature.login.presentation.reset

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.theme.ColorPalette

/** Focus colour of the reset code field (text, cursor, underline, placeholder). */
internal val not0094 = Color(0xFF0094FF)

/** The send-code label inside the code field; taps reach onCodeClick only while clickEnable. */
@Composable
internal fun VerificationCode(text: String, clickEnable: Boolean, modifier: Modifier, onCodeClick: () -> Unit) {
    Text(
        text = text,
        modifier = modifier.clickable(enabled = clickEnable, onClick = onCodeClick),
        color = if (clickEnable) not0094 else ColorPalette.palette15
    )
}

/** Hint shown in the code field while it is empty. */
@Composable
internal fun PlaceHolder(modifier: Modifier, placeholder: String, textStyle: TextStyle) {
    Text(text = placeholder, modifier = modifier, style = textStyle)
}
