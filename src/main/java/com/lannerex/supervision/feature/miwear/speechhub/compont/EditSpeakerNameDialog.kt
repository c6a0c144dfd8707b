/*
 * Renders a bottom-sheet editor for one speaker's name, with suggestions from the view model's
 * name history and two toggles for focus speaker and apply-to-all. The edited name and both
 * toggles live in local Compose state, which is reset from inputText and the view model whenever
 * visible changes. A confirm tap trims the name and validates it in a coroutine in two steps,
 * first on its own and then against the original text and the view model. An empty reason string
 * from a check means it passed. On success the name is added to history and onConfirm receives it
 * with both flags; on failure the button is re-enabled and the reason is shown as a toast.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import com.lannerex.supervision.library.base.basecommon.compose.extension.clickDebounceNoEffect
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import app.theme.ColorPalette
import app.theme.SizeTokens

import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.compose.BottomSheet
import com.lannerex.supervision.library.base.basecommon.compose.EditText
import com.lannerex.supervision.library.base.data.model.ButtonConfig

import kotlinx.coroutines.launch

/**
 * The suppression covers the direct speakerNameHistory.value read passed to RecentSearchScreen
 * below, which takes the current value during composition instead of collecting it; onConfirm
 * receives the trimmed name, then markAsFocusSpeaker, then applyToAll.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun EditSingleSpeakerNameDialog(
    viewModel: AudioTranscriptionViewModel,
    @StringRes titleId: Int,
    inputText: String,
    placeholder: String,
    maxLength: Int,
    visible: Boolean,
    buttonConfig: ButtonConfig.TwoButtonConfig,
    onDismiss: () -> Unit,
    onShowQuickEditDialog: () -> Unit,
    onConfirm: (String, Boolean, Boolean) -> Unit,
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    // remember has no key, so a later change to inputText alone does not reach name; only the
    // LaunchedEffect below copies it in again.
    var name by remember { mutableStateOf(inputText) }
    var markAsFocusSpeaker by remember { mutableStateOf(false) }
    var applyToAll by remember { mutableStateOf(true) }
    // Guards the confirm button against double taps. It becomes true on tap and returns to false
    // only when validation fails or the sheet is opened again, so after a successful confirm the
    // button stays disabled.
    var isDuringCheckingInputText by remember { mutableStateOf(false) }

    // Keyed on visible, so this runs on first composition and on every open and every close. Both
    // directions discard unsaved edits and reload the focus flag. Only opening also clears the
    // checking guard and sets applyToAll back to true. Example: the user types "Ann" over
    // inputText "A", closes, and reopens; name shows "A" again and applyToAll is true even if it
    // was switched off before.
    LaunchedEffect(visible) {
        name = inputText
        // Uses the name just reset above, so the toggle reflects the stored focus state of the
        // original speaker name, not of any edit.
        markAsFocusSpeaker = viewModel.isSpeakerFocused(name)
        if (visible) {
            isDuringCheckingInputText = false
            applyToAll = true
        }
    }

    // The sheet's own dismiss path and the cancel button below both go to the same onDismiss.
    BottomSheet(
        visible = visible,
        onDismiss = onDismiss
    ) {
        // The height cap, together with the weighted middle column, keeps the header and the
        // button row on screen while only the middle section scrolls.
        Column(
            modifier = Modifier.fillMaxWidth().heightIn(max = SizeTokens.dpSize593)
        ) {
            Spacer(modifier = Modifier.height(SizeTokens.dpSize28))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(SizeTokens.dpSize192)
                    .padding(horizontal = SizeTokens.dpSize28),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The title text comes from the caller's string resource, so the same sheet can
                // serve different edit contexts.
                Text(
                    text = stringResource(titleId),
                    style = TextStyle(
                        fontSize = SizeTokens.dpSize251,
                        fontWeight = FontWeight.W500,
                        textAlign = TextAlign.Center,
                    ),
                    color = colorResource(R2.color.white),
                )
                // A debounced tap hands control to the caller through onShowQuickEditDialog; this
                // composable changes none of its own state for it.
                Text(
                    text = stringResource(R2.string.text_quick_edit_all),
                    color = colorResource(R2.color.color_55D8E4),
                    style = TextStyle(
                        fontSize = SizeTokens.fontSize13,
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Center,
                    ),
                    modifier = Modifier.clickDebounceNoEffect(
                        action = onShowQuickEditDialog,
                    ),
                )
            }

            // weight(1f) gives this column whatever height remains after the header and the button
            // row inside the capped parent. verticalScroll then lets the editor, history and
            // toggles overflow without pushing the buttons out.
            Column(
                modifier = Modifier.weight(1f).verticalScroll(scrollState),
                verticalArrangement = Arrangement.Top,
            ) {
                Spacer(modifier = Modifier.height(SizeTokens.dpSize20))
                // Each keystroke replaces name directly. The same maxLength is passed to the
                // confirm-time check, so the limit is checked again there.
                EditText(
                    input = name,
                    placeholder = placeholder,
                    maxLength = maxLength,
                    onValueChange = { newText ->
                        name = newText
                    },

                    )
                Spacer(modifier = Modifier.height(SizeTokens.dpSize122))

                // Picking a history entry overwrites the whole field with that keyword and hides
                // the keyboard, so the user sees the buttons. The delete callbacks change history
                // only in the view model; the current name is left alone.
                RecentSearchScreen(
                    allHistory = viewModel.speakerNameHistory.value,
                    onSearchHistoryClick = { keyword ->
                        name = keyword
                        keyboardController?.hide()
                    },
                    onItemDelete = { keyword ->
                        viewModel.removeSpeakerNameHistory(keyword)
                    },
                    onAllItemDelete = {
                        viewModel.clearSpeakerNameHistory()
                    },
                )

                Column(
                    modifier = Modifier.padding(
                        start = SizeTokens.dpSize28,
                        top = SizeTokens.dpSize20,
                        end = SizeTokens.dpSize28
                    ).clickable(
                        onClick = { applyToAll = !applyToAll }
                    ),
                ) {
                    // Tapping anywhere on this row flips markAsFocusSpeaker. The flag is only
                    // passed out through onConfirm; nothing here writes it back to the view model.
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .height(SizeTokens.dpSize87)
                            .clickable(onClick = { markAsFocusSpeaker = !markAsFocusSpeaker }),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The same pair of radio drawables is used for both toggles, selected
                        // versus default.
                        val drawableId = if (markAsFocusSpeaker) {
                            R2.drawable.ic_radio_selected
                        } else {
                            R2.drawable.ic_radio_default
                        }

                        Column(
                            modifier = Modifier.weight(1f).height(SizeTokens.dpSize662)
                        ) {
                            Text(
                                text = stringResource(R2.string.text_mark_as_focus_speaker_title),
                                color = colorResource(R2.color.white),
                                modifier = Modifier.fillMaxWidth()
                                    .height(SizeTokens.dpSize192),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    fontSize = SizeTokens.dpSize251,
                                    fontWeight = FontWeight.W400,
                                    textAlign = TextAlign.Start,
                                ),
                            )
                            Text(
                                text = stringResource(R2.string.text_mark_as_focus_speaker_desc),
                                color = colorResource(R2.color.white_60),
                                modifier = Modifier.fillMaxWidth()
                                    .height(SizeTokens.dpSize192),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    fontSize = SizeTokens.fontSize13,
                                    fontWeight = FontWeight.W400,
                                    textAlign = TextAlign.Start,
                                ),
                            )
                        }
                        Spacer(modifier = Modifier.width(SizeTokens.dpSize122))
                        Image(
                            painter = painterResource(drawableId),
                            contentDescription = stringResource(R2.string.text_mark_as_focus_speaker_title),
                            modifier = Modifier.size(SizeTokens.dpSize183)
                        )
                    }

                    // Tapping this row flips applyToAll, which starts as true on every open
                    // because of the LaunchedEffect reset.
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .height(SizeTokens.dpSize87)
                            .clickable(onClick = { applyToAll = !applyToAll }),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        val selectedImage = if (applyToAll) {
                            R2.drawable.ic_radio_selected
                        } else {
                            R2.drawable.ic_radio_default
                        }

                        Column(
                            modifier = Modifier.weight(1f).height(SizeTokens.dpSize662)
                        ) {
                            Text(
                                text = stringResource(R2.string.text_apply_to_all_speakers_title),
                                color = colorResource(R2.color.white),
                                modifier = Modifier.fillMaxWidth()
                                    .height(SizeTokens.dpSize192),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    fontSize = SizeTokens.dpSize251,
                                    fontWeight = FontWeight.W400,
                                    textAlign = TextAlign.Start,
                                ),
                            )
                            Text(
                                text = stringResource(R2.string.text_apply_to_all_speakers_desc),
                                color = colorResource(R2.color.white_60),
                                modifier = Modifier.fillMaxWidth()
                                    .height(SizeTokens.dpSize192),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = TextStyle(
                                    fontSize = SizeTokens.fontSize13,
                                    fontWeight = FontWeight.W400,
                                    textAlign = TextAlign.Start,
                                ),
                            )
                        }
                        Spacer(modifier = Modifier.width(SizeTokens.dpSize122))
                        Image(
                            painter = painterResource(selectedImage),
                            contentDescription = "selectedImage",
                            modifier = Modifier.size(SizeTokens.dpSize183)
                        )
                    }

                }
                //bottom button bar
            }

            // Cancel on the left and confirm on the right each take half the width through
            // weight(1f). The inner paddings use dpSize792 for the gap between them.
            Row(
                modifier = Modifier.padding(top = SizeTokens.dpSize66),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Cancel is always enabled and just calls onDismiss. The discarded edit is then
                // overwritten by the LaunchedEffect when visible changes.
                SubmitButton(
                    enable = true,
                    textColor = Color.White,
                    enableColors = buttonConfig.button2.enableColors,
                    disableColors = buttonConfig.button2.disableColors,
                    text = buttonConfig.button2.text,
                    modifier = Modifier.padding(
                        start = SizeTokens.dpSize28,
                        end = SizeTokens.dpSize792,
                        bottom = SizeTokens.dpSize28
                    ).weight(1f),
                    onClick = onDismiss,
                )
                // Confirm is disabled only while a check is running. A blank name changes only its
                // colours, so a tap still reaches the validators, which decide what to report.
                SubmitButton(
                    text = buttonConfig.button1.text,
                    textColor = ColorPalette.palette09,
                    enable = !isDuringCheckingInputText,
                    enableColors = if (name.trim().isEmpty()) {
                        listOf(ColorPalette.palette43, ColorPalette.palette41)
                    } else {
                        listOf(ColorPalette.palette42, ColorPalette.palette40)
                    },
                    disableColors = listOf(ColorPalette.palette43, ColorPalette.palette41),
                    modifier = Modifier.padding(
                        start = SizeTokens.dpSize792,
                        end = SizeTokens.dpSize28,
                        bottom = SizeTokens.dpSize28
                    ).weight(1f),
                    onClick = {
                        if (isDuringCheckingInputText) return@SubmitButton // 校验中
                        // start check
                        val oriText = inputText
                        val inputText = name.trim()
                        isDuringCheckingInputText = true
                        keyboardController?.hide()
                        coroutineScope.launch {
                            // Inside this lambda inputText is the trimmed name and shadows the
                            // parameter. The untrimmed original was saved in oriText first, so the
                            // second check can compare old and new.
                            var nameInvalidReason =
                                checkNameInvalidInput(context, inputText, maxLength)
                            // The second check runs only when the first returns an empty reason.
                            // Either way, nameInvalidReason ends up holding the first failure
                            // found.
                            if (nameInvalidReason.isEmpty()) {
                                // This check also receives the view model, so the outcome can
                                // depend on its state as well as the two strings.
                                nameInvalidReason =
                                    checkNameInvalidInputWithOriText(context, oriText, inputText, viewModel)
                                if (nameInvalidReason.isEmpty()) {
                                    // History is updated before onConfirm, so the new name shows
                                    // up in the suggestions the next time the sheet is shown.
                                    viewModel.addSpeakerName(inputText)
                                    // The early return skips the reset below, leaving the guard
                                    // set, so a second tap cannot submit again while the caller
                                    // reacts.
                                    onConfirm(inputText, markAsFocusSpeaker, applyToAll)
                                    return@launch
                                }
                            }

                            // This is reached only on failure: the button is re-enabled and the
                            // non-empty reason from whichever check failed is shown as a toast.
                            isDuringCheckingInputText = false
                            context.launchToast(nameInvalidReason)
                        }
                    }
                )
            }
        }
    }

}
