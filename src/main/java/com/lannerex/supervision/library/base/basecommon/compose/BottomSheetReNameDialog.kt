/*
 * Shows a bottom sheet where the user edits a name, can optionally flip a toggle, and then
 * confirms or cancels. The edited text and the toggle live in remembered state, and both are reset
 * from the parameters when visibility changes. EditText writes every edit into that state. The
 * confirm button checks it for blank input and for maxLength before it hands the name and the
 * toggle to onConfirm. The cancel button and dismissing the sheet both go only to onDismiss.
 */
package com.lannerex.supervision.library.base.basecommon.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.library.base.AppResources
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.data.model.ButtonConfig
import style.AppStyles

/**
 * When fixSpeakerName is false the toggle row is hidden, so checked keeps its reset value of true,
 * and onConfirm always receives true as its second argument.
 */
@Composable
fun BottomSheetRenameDialog(
    titleId: Int,
    inputText: String,
    placeholder: String,
    maxLength: Int,
    visible: Boolean = false,
    fixSpeakerName: Boolean = false,
    buttonConfig: ButtonConfig.TwoButtonConfig,
    displayMode: DisplayMode = DisplayMode.Animated,
    cardBackgroundColor: Color = ColorPalette.palette11,
    sheetBackgroundColor: Color = ColorPalette.palette64,
    onDismiss: (() -> Unit)? = null,
    onConfirm: ((String, Boolean) -> Unit)? = null,
) {
    // remember has no key, so a new inputText reaches name only through the LaunchedEffect below,
    // not through recomposition alone.
    val name = remember { mutableStateOf(inputText) }
    val checked = remember { mutableStateOf(true) } //是否修改全局说话人命名
    // Runs on first composition and again each time visible flips. name is reloaded from inputText
    // in both directions, but checked is reset to true only when the sheet opens, so a choice made
    // while it is closing is kept until the next open.
    LaunchedEffect(visible) {
        name.value = inputText
        if (visible) {
            checked.value = true
        }
    }
    BaseBottomSheetDialog(
        visible = visible,
        displayMode = displayMode,
        gradient = AppStyles.Default,
        cardBackgroundColor = cardBackgroundColor,
        sheetBackgroundColor = sheetBackgroundColor,
        onDismiss = { onDismiss?.invoke() }) {

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            TextWhiteSp16(
                text = stringResource(titleId), modifier = Modifier
                    .padding(top = SizeTokens.dpSize41)
                    .align(Alignment.CenterHorizontally)
            )

            // The field is seeded with inputText rather than name.value, and each edit flows back
            // into name through this lambda.
            EditText(Modifier, inputText, placeholder, maxLength) {
                name.value = it
            }
            if (fixSpeakerName) {
                Row(
                    modifier = Modifier
                        .padding(start = SizeTokens.dpSize41, top = SizeTokens.dpSize36)
                        .clickable {
                            // The whole row is the tap target, and each tap inverts the flag that
                            // the radio icon below reads.
                            checked.value = !(checked.value)
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        painter = painterResource(
                            id = if (checked.value) AppResources.Drawable2.ic_radio_selected
                            else AppResources.Drawable2.ic_radio_default
                        ),
                        contentDescription = "selectedImage",
                        modifier = Modifier.size(SizeTokens.dpSize18)
                    )
                    titleTextSp16(
                        stringResource(AppResources.StringIds.text_rename_speaker_tip),
                        Modifier
                            .padding(horizontal = SizeTokens.dpSize135)
                    )
                }
            }


            Row(
                modifier = Modifier
                    .padding(top = SizeTokens.dpSize62),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The second button only forwards to onDismiss and never reads name or checked.
                SubmitButton(
                    buttonConfig.button2.text,
                    Modifier
                        .padding(start = SizeTokens.dpSize36, end = SizeTokens.dpSize79, bottom = SizeTokens.dpSize36)
                        .weight(1f),
                    enable = true,
                    textColor = Color.White,
                    enableColors = buttonConfig.button2.enableColors,
                    disableColors = buttonConfig.button2.disableColors
                ) { onDismiss?.invoke() }
                // The button is always enabled. When the trimmed name is empty, its enabled
                // colours become the same pair as disableColors, so it looks disabled but still
                // takes taps, and the handler answers those taps with a toast.
                SubmitButton(
                    buttonConfig.button1.text,
                    Modifier
                        .padding(start = SizeTokens.dpSize79, end = SizeTokens.dpSize36, bottom = SizeTokens.dpSize36)
                        .weight(1f),
                    enable = true,
                    textColor = Color.White,
                    enableColors = if (name.value.trim().isEmpty()) listOf(Color(0x4D3AE1D2), Color(0x4D3FD4FF)) else listOf(Color(0xFF3AE1D2), Color(0xFF3FD4FF)),
                    disableColors = listOf(Color(0x4D3AE1D2), Color(0x4D3FD4FF)),
                ) {
                    // Whitespace-only input such as three spaces trims to empty and takes this
                    // branch, so onConfirm is not called.
                    if (name.value.trim().isEmpty()) {
                        launchToast(
                            LibBaseApplication.instance,
                            AppResources.StringIds.text_rename_is_empty,
                        )
                    } else if (name.value.isNotBlank() && name.value.length > maxLength) {
                        // The limit counts the untrimmed text. With maxLength 10, a space followed
                        // by ten letters is 11 characters and shows the over-limit toast, even
                        // though the trimmed text fits.
                        launchToast(
                            LibBaseApplication.instance,
                            AppResources.StringIds.text_rename_speaker_over_limit
                        )
                    } else {
                        // The untrimmed name is passed on. The sheet does not hide itself here, so
                        // it stays open until the caller sets visible to false.
                        onConfirm?.invoke(name.value, checked.value)
                    }
                }
            }

        }
    }
}

private const val animationDuration = 200L
