/*
 * Shows a bottom sheet where the user picks the recording language from a fixed two-entry list and
 * saves it to the view model. The list's checked entry comes from viewModel.language. A tap on an
 * entry only records a pending pair of display name and code. Confirm writes that code to
 * viewModel.language, passes the name to onConfirm and then calls onDismiss. The sheet only reads
 * visible and never changes it, so the caller must hide the sheet from onDismiss.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import app.theme.buttonGap
import app.theme.contentMargin
import app.theme.textSizeLarge
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.component.BaseBottomSheetDialog
import com.lannerex.supervision.component.DisplayMode
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.compose.SingleSelectList
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.data.model.SelectItem
import style.AppStyles
import timber.log.Timber

/**
 *录音语言设置弹窗
 */
@Composable
fun RecordLanguagesDialog(
    visible: MutableState<Boolean>,
    viewModel: RecordTranscriptionViewModel,
    onConfirm: ((String) -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // Pending choice as (display name, language code). It stays null until an item is tapped.
    // Cancel and closing the sheet clear it, so a choice left by Confirm is still held while this
    // composable stays in composition.
    var tempSelected by remember {
        mutableStateOf<Pair<String, String>?>(null)
    }
    val styles = AppStyles.Default
    val display = DisplayMode.View()

    // Closing the sheet clears the pending choice, then forwards to onDismiss.
    BaseBottomSheetDialog(
        visible = visible.value,
        gradient = styles,
        displayMode = display,
        cardBackgroundColor = ColorPalette.palette61,
        sheetBackgroundColor = ColorPalette.palette14,
        onDismiss = { tempSelected = null; onDismiss?.invoke() }
    ) {
        // The list is rebuilt on each recomposition of the sheet content from the saved language,
        // not from the pending choice. For example, a saved value of "en-US" marks the English
        // entry, while a code matching neither entry marks none.
        val domainItems = configList(viewModel.language.value)
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = SizeTokens.contentMargin)
        ) {
            // Title, list and button row are stacked vertically: the title is pinned to the top,
            // the buttons to the bottom, and the list sits between them.
            val (title, list, bottomBtn) = createRefs()
            //标题
            Text(
                text = stringResource(id = AudioGlassesResources.string.text_select_recording_language),
                color = Color.White,
                fontSize = SizeTokens.textSizeLarge,
                fontWeight = FontWeight.W500,
                modifier = Modifier.constrainAs(title) {
                    // The title is linked to both the start and end of the parent, so it is
                    // centred horizontally.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            )
            //列表
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.constrainAs(list) {
                    // The list is linked to both the title above and the buttons below, with
                    // contentMargin on each side, so it is placed in the gap between them.
                    top.linkTo(title.bottom, margin = SizeTokens.contentMargin)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(bottomBtn.top, margin = SizeTokens.contentMargin)
                },
            ) {
                // Taps are reported through onItemSelected, which only updates the pending pair
                // and does not touch the view model.
                SingleSelectList(
                    items = domainItems,
                    itemHeight = SizeTokens.dpSize58.value,
                    onItemSelected = { item ->
                        (item as? SelectItem.CommonWithString)?.apply {
                            // Only CommonWithString carries a code; any other item type
                            // leaves the pending choice unchanged. The first value goes to
                            // onConfirm and the second to languageState.
                            tempSelected = Pair(this.nameStr, this.value)
                        }
                        Timber.d("tempSelected$tempSelected")
                    },
                    checkItemSelectedBefore = { true },
                )
            }
            //底部按钮
            Row(
                modifier = Modifier.constrainAs(bottomBtn) {
                    // The button row is pinned to the bottom with contentMargin, and the list
                    // above depends on this position.
                    bottom.linkTo(parent.bottom, margin = SizeTokens.contentMargin)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons use weight(1f), so the row is split evenly. The padding gives
                // contentMargin at the outer edges and buttonGap on each inner side, so the space
                // between the buttons is twice buttonGap.
                SubmitButton(
                    text = stringResource(AudioGlassesResources.string.cancel),
                    modifier = Modifier
                        .padding(start = SizeTokens.contentMargin, end = SizeTokens.buttonGap)
                        .weight(1f),
                    textColor = ColorPalette.palette19,
                    enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31),
                    borderGradient = listOf(ColorPalette.palette32, ColorPalette.palette32),
                    onClick = {
                        tempSelected = null
                        onDismiss?.invoke()
                    }
                )
                // Confirm with nothing tapped leaves viewModel.language unchanged, yet still calls
                // onConfirm with an empty string and then onDismiss. After a tap on English,
                // language becomes "en-US" and onConfirm receives the localised English name. The
                // pending pair is not cleared here.
                SubmitButton(
                    text = stringResource(id = AudioGlassesResources.string.sure),
                    modifier = Modifier
                        .padding(start = SizeTokens.buttonGap, end = SizeTokens.contentMargin)
                        .weight(1f),
                    textColor = ColorPalette.palette09,
                    enableColors = listOf(ColorPalette.palette42, ColorPalette.palette40),
                    borderGradient = listOf(ColorPalette.palette43, ColorPalette.palette41),
                    onClick = {
                        tempSelected?.second?.let { value ->
                            viewModel.language.value = value
                        }
                        onConfirm?.invoke(tempSelected?.first ?: "")
                        onDismiss?.invoke()
                    }
                )
            }
        }
    }
}

/**
 * This is marked composable because stringResource needs a composition to resolve the display
 * names. An entry is selected only when its code equals the given language exactly, and the
 * comparison is case-sensitive.
 */
@Composable
private fun configList(language: String): List<SelectItem.CommonWithString> {
    // The codes "zh-CN" and "en-US" are the values stored into viewModel.language on Confirm.
    val configList = listOf(
        SelectItem.CommonWithString(
            name = AudioGlassesResources.string.text_simplified_chinese,
            nameStr = stringResource(AudioGlassesResources.string.text_simplified_chinese),
            isSelected = language == "zh-CN",
            value = "zh-CN"
        ),
        SelectItem.CommonWithString(
            name = AudioGlassesResources.string.device_settings_english,
            nameStr = stringResource(AudioGlassesResources.string.device_settings_english),
            isSelected = language == "en-US",
            value = "en-US"
        )
    )
    // A new list is returned on every call, and nothing is cached between recompositions.
    return configList
}
