/*
 * Shows a modal dialog that asks for the password of the named Wi-Fi network and hands the typed
 * text back to the caller. The password lives only in local remembered state. The OK button passes
 * the field's current value to onConfirm, while the Cancel button and an outside or back dismissal
 * both call onDismiss. The dialog never closes itself, so the caller has to stop composing it in
 * response to either callback.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.ColorPalette
import app.theme.SizeTokens
import app.theme.dialogVerticalPadding
import com.lannerex.supervision.feature.livestream.LivestreamResourceIds.StringResourceIds
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import timber.log.Timber

/**
 * Both callbacks are forwarded unchanged. Because the OK button is always enabled, onConfirm can
 * receive an empty string if nothing was typed.
 */
@Composable
fun WifiConnectionDialog(
    wifiName: String,
    onDismiss: () -> Unit,
    onConfirm: (password: String) -> Unit
) {
    // Kept only while the dialog stays in composition, so hiding the dialog and showing it again
    // starts from an empty field.
    var password by remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    // Masks the characters only when they are drawn; the password state itself still holds the
    // plain text that reaches onConfirm.
    val transformation = PasswordVisualTransformation()
    // Without the platform default width, the Surface padding alone sets the dialog's horizontal
    // size. With decorFitsSystemWindows off, the window leaves keyboard insets to Compose, which
    // lets the imePadding below lift the content above the keyboard.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = false
        )
    ) {
        // The fixed margins come before imePadding, so when the keyboard is open its inset is
        // added on top of the bottom margin.
        Surface(
            modifier = Modifier
                .padding(
                    start = SizeTokens.dpSize23,
                    top = SizeTokens.dialogVerticalPadding,
                    end = SizeTokens.dpSize23,
                    bottom = SizeTokens.dialogVerticalPadding
                )
                .imePadding(),
            shape = RoundedCornerShape(SizeTokens.dpSize54),
            color = ColorPalette.palette117
        ) {
            Column(
                modifier = Modifier.padding(SizeTokens.dpSize23),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Because it sits in composable content, this runs again each time the content
                // recomposes, not just once when the dialog opens.
                Timber.d("WifiConnectionDialog wifiname: $wifiName")

                Text(
                    text = wifiName,
                    modifier = Modifier
                        .padding(bottom = SizeTokens.dpSize18),
                    color = ColorPalette.palette30,
                )
                // Used for the border. The background uses an equal shape built inline, so both
                // follow the same rounded outline.
                val shape = RoundedCornerShape(SizeTokens.dpSize16)
                // onValueChange stores every edit directly, with no length or character filtering.
                // singleLine keeps the value to one line, so pressing Enter cannot add a newline
                // to the password.
                TextField(
                    value = password,
                    onValueChange = { password = it },
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester)
                        .background(
                            color = ColorPalette.palette21,
                            shape = RoundedCornerShape(SizeTokens.dpSize16)
                        )
                        .border(
                            width = SizeTokens.dpSize2,
                            color = ColorPalette.palette115,
                            shape = shape
                        ),
                    textStyle = TextStyle(
                        color = ColorPalette.palette19,
                        fontSize = SizeTokens.fontSize13
                    ),
                    placeholder = {
                    },
                    visualTransformation = transformation,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Password,
                    ),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = ColorPalette.palette08,// 背景色
                        cursorColor = ColorPalette.palette19, // 光标颜色（可选）
                        focusedIndicatorColor = ColorPalette.palette08, // 去掉焦点下划线（可选）
                        unfocusedIndicatorColor = ColorPalette.palette08
                        // 去掉非焦点下划线（可选）
                    )
                )
                // Both buttons carry weight 1f, so each takes half of the width left after the 8dp
                // spacer, whatever the arrangement.
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top=SizeTokens.dpSize23),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // enable is fixed to true, so disableColors never shows. Both colour lists
                    // repeat one palette entry, which gives this button a flat fill.
                    SubmitButton(
                        text = stringResource(StringResourceIds.cancel),
                        enable = true,
                        textColor = ColorPalette.palette30,
                        enableColors = listOf(ColorPalette.palette21, ColorPalette.palette21),
                        disableColors = listOf(ColorPalette.palette21, ColorPalette.palette21),
                        modifier = Modifier.weight(1f).height(SizeTokens.dpSize90),
                        onClick = {
                            onDismiss()
                        }
                    )
                    Spacer(modifier = Modifier.width(SizeTokens.dpSize8))
                    // Passes the password exactly as held in state. The field is not cleared and
                    // the dialog is not closed here, so it stays visible until the caller removes
                    // it.
                    SubmitButton(
                        text = stringResource(StringResourceIds.libs_ok),
                        enable = true,
                        textColor = ColorPalette.palette09,
                        enableColors = listOf(ColorPalette.palette42, ColorPalette.palette40),
                        disableColors = listOf(ColorPalette.palette43, ColorPalette.palette41),
                        modifier = Modifier.weight(1f).height(SizeTokens.dpSize90),
                        onClick = {
                            onConfirm(password)
                        }
                    )
                }
            }
        }
    }
}
