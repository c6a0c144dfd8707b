/*
 * Builds a bottom-sheet dialog for transcription settings: a speaker switch, a language row, a
 * two-column grid of summary templates and a cancel/generate button pair. The blocks are stacked
 * top to bottom by linking each block's top to the previous block's bottom inside a
 * ConstraintLayout. TranscriptionSettingsDialog takes the caller's callbacks and passes them down
 * to the child composables. The switch reads viewModel.speakerPanelVisible, and picking a template
 * writes that item's value string into viewModel.selectedTemplateState(). The file-level templates
 * list backs both the grid and getTemplateItemByValue, which turns a stored value string back into
 * its item.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

import style.AppStyles
import app.theme.ColorPalette
import app.theme.SizeTokens

import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.compose.BaseBottomSheetDialog
import com.lannerex.supervision.library.base.basecommon.compose.DisplayMode
import com.lannerex.supervision.library.base.basecommon.compose.HexaSwitch
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.statistic.O95Statistic

import timber.log.Timber

/**
 * Built once, on first access, by resolving string resources through LibBaseApplication.instance,
 * so the application instance must exist before anything reads this list. The stored labels do not
 * change later, for example after a locale switch. List order sets the grid order, and index 0 is
 * the fallback in getTemplateItemByValue.
 */
private val templates = listOf(
    TemplateItem2(
        LibBaseApplication.instance.getString(R2.string.template_auto_mode),
        LibBaseApplication.instance.getString(R2.string.template_auto_mode_desc),
        "abstractAutopilot",
        ColorPalette.palette109,
        ColorPalette.palette38,
    ),
    TemplateItem2(
        LibBaseApplication.instance.getString(R2.string.template_meeting),
        LibBaseApplication.instance.getString(R2.string.template_meeting_desc),
        "abstractMeeting",
        ColorPalette.palette110,
        ColorPalette.palette104,
    ),
    TemplateItem2(
        LibBaseApplication.instance.getString(R2.string.template_interview),
        LibBaseApplication.instance.getString(R2.string.template_interview_desc),
        "abstractInterview",
        ColorPalette.palette111,
        ColorPalette.palette105,
    ),
    TemplateItem2(
        LibBaseApplication.instance.getString(R2.string.template_lecture),
        LibBaseApplication.instance.getString(R2.string.template_lecture_desc),
        "abstractLecture",
        ColorPalette.palette112,
        ColorPalette.palette106,
    ),
    TemplateItem2(
        LibBaseApplication.instance.getString(R2.string.template_talk),
        LibBaseApplication.instance.getString(R2.string.template_talk_desc),
        "abstractTalk",
        ColorPalette.palette113,
        ColorPalette.palette107,
    ),
    TemplateItem2(
        LibBaseApplication.instance.getString(R2.string.template_class),
        LibBaseApplication.instance.getString(R2.string.template_class_desc),
        "abstractClass",
        ColorPalette.palette114,
        ColorPalette.palette108,
    ),
)

/**
 * Declared as an extension on ConstraintLayoutScope so that it can call constrainAs with the
 * reference the caller created. Cancel only invokes onDismiss. Generate invokes onClick first and
 * then onDismiss, so the caller's action runs before the sheet's dismiss callback. Either callback
 * may be null, and a null one is skipped.
 */
@Composable
fun ConstraintLayoutScope.BottomBtn(bottomBtn: ConstrainedLayoutReference,
                                    onDismiss: (() -> Unit)?,
                                    onClick: (() -> Unit)?) {
    // Both buttons use weight(1f), so they split the row width equally after the padding on each
    // side.
    Row(
        modifier = Modifier.constrainAs(bottomBtn) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            bottom.linkTo(parent.bottom)
            // fillToConstraints stretches the row across the full span between the start and end
            // links made above.
            width = Dimension.fillToConstraints
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // 取消按钮
        SubmitButton(
            stringResource(R2.string.cancel),
            modifier = Modifier
                .padding(start = SizeTokens.dpSize2,end = SizeTokens.dpSize792)
                .weight(1f),
            enable = true,
            textColor = ColorPalette.palette19,
            enableColors = listOf(
                ColorPalette.palette31,
                ColorPalette.palette31
            ),
            borderGradient = listOf(
                ColorPalette.palette32,
                ColorPalette.palette32
            ),
            onClick = {
                onDismiss?.invoke()
            })

        // 立即生成按钮
        SubmitButton(
            stringResource(R2.string.text_generate_now),
            modifier = Modifier
                .padding(start = SizeTokens.dpSize792,end = SizeTokens.dpSize2)
                .weight(1f),
            enable = true,
            textColor = ColorPalette.palette09,
            enableColors = listOf(
                ColorPalette.palette42,
                ColorPalette.palette40
            ),
            borderGradient = listOf(
                ColorPalette.palette43,
                ColorPalette.palette41
            ),
            onClick = {
                onClick?.invoke()
                onDismiss?.invoke()
            })
    }

}

/**
 * Keeps no state of its own: checked comes from the caller on each composition, and a toggle is
 * only forwarded through onCheckedChange. With a null callback the toggle is dropped.
 */
@Composable
fun DistinguishSpeakers(
    modifier: Modifier,
    checked: Boolean = false,
    enabled: Boolean = true,
    onCheckedChange: ((Boolean) -> Unit)? = null
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weighted text column takes whatever width is left after the switch is measured, so
        // long text wraps instead of pushing the switch off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R2.string.text_distinguis_speakers),
                color = colorResource(R2.color.white),
                fontSize = SizeTokens.dpSize251,
                fontWeight = FontWeight.W500,
            )

            Spacer(Modifier.height(SizeTokens.dpSize12))

            Text(
                text = stringResource(R2.string.text_edit_speaker_recognize),
                color = colorResource(R2.color.white_60),
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W400,
            )
        }

        // Keeps a fixed minimum gap between the text column and the switch, even when the text
        // fills its column.
        Spacer(Modifier.width(SizeTokens.dpSize122))

        HexaSwitch(
            checked = checked,
            enabled = enabled,
            modifier = Modifier.padding(0.dp),
            onCheckedChange = { onCheckedChange?.invoke(it) })
    }
}

/**
 * Only reads text.value and never writes it. Only the inner value-and-arrow row is clickable, not
 * the leading label, and tapping it just calls onSelectLanguage.
 */
@Composable
fun LanguageSelection(
    modifier: Modifier,
    text: MutableState<String>,
    onSelectLanguage: (() -> Unit)? = null
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R2.string.text_recording_language),
            color = Color.White,
            fontSize = SizeTokens.dpSize251,
            fontWeight = FontWeight.W400,
        )

        Row(
            modifier = Modifier.clickable { onSelectLanguage?.invoke() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An empty value falls back to the simplified Chinese string resource. For example,
            // the dialog's initial "" shows that label, while a non-empty value such as "English"
            // is shown as it is.
            val displayText = if (text.value.isEmpty()) {
                stringResource(R2.string.text_simplified_chinese)
            } else {
                text.value
            }

            Text(
                displayText,
                color = Color.White.copy(0.4f),
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W400
            )

            Spacer(Modifier.width(SizeTokens.dpSize12))

            Image(
                painter = painterResource(R2.drawable.icon_right_arrow),
                contentDescription = "right_arrow_img",
                modifier = Modifier.size(SizeTokens.dpSize134),
            )
        }
    }
}

/**
 * Places the summary-type title at the top and the template grid below it. The grid box has 24dp
 * margins on each side.
 */
@Composable
fun TemplateList(modifier: Modifier, viewModel: AudioTranscriptionViewModel) {
    ConstraintLayout(modifier) {
        val (title, body) = createRefs()

        Text(
            text = stringResource(R2.string.title_select_summary_type),
            modifier = Modifier.constrainAs(title) {
                // The title is linked to all four parent edges, and verticalBias 0f pins it to the
                // top while still keeping it within the parent.
                linkTo(
                    start = parent.start,
                    top = parent.top,
                    end = parent.end,
                    bottom = parent.bottom,
                    verticalBias = 0f
                )
                width = Dimension.fillToConstraints
                height = Dimension.wrapContent
            },
            color = ColorPalette.palette27,
            fontSize = SizeTokens.fontSize13,
            fontWeight = FontWeight.W400
        )

        // The body's top is linked to the title's bottom, so the grid always starts below the
        // title, whatever height the title wraps to.
        Box(modifier = Modifier.constrainAs(body) {
            linkTo(
                start = parent.start,
                top = title.bottom,
                end = parent.end,
                bottom = parent.bottom,
                startMargin = 24.dp,
                endMargin = 24.dp,
                verticalBias = 0f
            )
        }
        ) {
            // The current view model value only seeds the grid's highlight. Each tap writes the
            // tapped item's value string back into selectedTemplateState().
            TemplateOptionsUI(
                viewModel.selectedTemplateState().value
            ) { item -> viewModel.selectedTemplateState().value = item.value }
        }

    }
}

/**
 * Lays out the six templates in a fixed two-column grid, which gives three rows. Each cell is
 * drawn by templateOptionItem, which receives the item, the currently selected value and a change
 * callback.
 */
@Composable
fun TemplateOptionsUI(currentValue: String, selectItem: ((TemplateItem2) -> Unit)? = null) {
    // remember has no key, so currentValue is read only on first composition. Later changes to the
    // caller's value do not move the highlight. A tap updates this local state first, so the
    // highlight moves even when selectItem is null.
    var selectedItem by remember { mutableStateOf(currentValue) }
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(SizeTokens.dpSize122),
        horizontalArrangement = Arrangement.spacedBy(SizeTokens.dpSize122, Alignment.CenterHorizontally),

    ) {
        // Cells follow the templates list order, filling each row left to right.
        items(templates) { item ->
            templateOptionItem(
                item = item,
                selectedItem = selectedItem,
                onSelectionChanged = {
                    selectedItem = it.value
                    selectItem?.invoke(it)
                }
            )
        }

    }
}

/**
 * Only reads visible.value and never sets it. Closing the sheet depends on the caller handling
 * onDismiss, which is called both by the sheet's own dismiss and by either bottom button.
 */
@Composable
fun TranscriptionSettingsDialog(
    visible: MutableState<Boolean>,
    viewModel: AudioTranscriptionViewModel,
    onDismiss: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onSelectLanguage: (() -> Unit)? = null,
    onDistinguishSpeakers: ((Boolean) -> Unit)? = null,
) {

    BaseBottomSheetDialog(
        visible = visible.value,
        gradient = AppStyles.Default,
        displayMode = DisplayMode.View(),
        cardBackgroundColor = ColorPalette.palette61,
        sheetBackgroundColor = ColorPalette.palette14,
        onDismiss = {
            onDismiss?.invoke()
        }
    ) {
        // This is keyed on visibility, so it runs once per opening rather than on every
        // composition of the sheet content.
        LaunchedEffect(visible.value) {
            // The effect restarts on every change of visible.value, including the change to false,
            // so this check reports exposure only when the sheet turns visible.
            if (visible.value) {
                O95Statistic.exposeTranscriptionSetting()
            }
        }
        ConstraintLayout(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = SizeTokens.dpSize28,
                    top = SizeTokens.dpSize41,
                    end = SizeTokens.dpSize28
                )
        ) {
            // These four references form a vertical chain: switch, language row, template list,
            // then buttons.
            val (distinguishSpeakersLay, languageSelectionLay, templateListLay, bottomBtnLay) = createRefs()
            // Remembered inside the layout content and starting as "", so the language row shows
            // its default label until this value is set.
            val language = remember { mutableStateOf("") }

            // The switch shows the view model's distinguish-speakers state, which
            // onDistinguishSpeakers updates.
            DistinguishSpeakers(
                modifier = Modifier.constrainAs(distinguishSpeakersLay) {
                    // The switch row is linked to the parent top and to the language row's top,
                    // and verticalBias 0f keeps it flush at the top of that span.
                    linkTo(
                        start = parent.start,
                        top = parent.top,
                        end = parent.end,
                        bottom = languageSelectionLay.top,
                        verticalBias = 0f
                    )
                    height = Dimension.wrapContent
                    width = Dimension.fillToConstraints
                },
                checked = viewModel.speakerPanelVisible.value,
                onCheckedChange = onDistinguishSpeakers
            )

            LanguageSelection(
                modifier = Modifier.constrainAs(languageSelectionLay) {
                    // The language row sits between the switch row and the template list, and is
                    // pushed to the top of that gap by the zero bias.
                    linkTo(
                        start = parent.start,
                        top = distinguishSpeakersLay.bottom,
                        end = parent.end,
                        bottom = templateListLay.top,
                        verticalBias = 0f
                    )
                    height = Dimension.wrapContent
                    width = Dimension.fillToConstraints
                },
                text = language,
                onSelectLanguage = onSelectLanguage
            )

            // No width or height is set here, so the template list takes its wrapped content size
            // within its links.
            TemplateList(
                modifier = Modifier.constrainAs(templateListLay) {
                    // The list's bottom is linked to the button row's top, which keeps the
                    // template grid above the buttons.
                    linkTo(
                        start = parent.start,
                        top = languageSelectionLay.bottom,
                        end = parent.end,
                        bottom = bottomBtnLay.top,
                        verticalBias = 0f
                    )
                },
                viewModel = viewModel
            )

            // Receives the raw callbacks, so a null onClick makes Generate behave like Cancel.
            BottomBtn(bottomBtnLay, onDismiss, onClick)
        }
    }
}

/**
 * 根据值查找对应的模板项目
 */
fun getTemplateItemByValue(templateValue: String): TemplateItem2 {
    // Logs every lookup at debug level, including values that have no match.
    Timber.d("getTemplateItemByValue callled >>> $templateValue")
    // find returns the first entry whose value equals the input. An empty or unmatched string
    // returns templates[0] instead of null, and because the list is never empty this never throws.
    return templates.find { it.value == templateValue } ?: templates[0] // 默认返回第一个项
}
