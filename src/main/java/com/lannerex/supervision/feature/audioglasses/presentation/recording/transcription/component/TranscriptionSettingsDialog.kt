/*
 * Renders a bottom-sheet dialog of transcription settings: a recording-language row, a
 * speaker-separation switch, a two-column grid of summary templates and a cancel/generate button
 * pair. State comes from RecordTranscriptionViewModel. The template grid writes the chosen
 * template's value straight into defaultTemplate. Language selection, the switch and both buttons
 * only call the caller's callbacks. The file also owns the fixed list of six templates and a
 * lookup that turns a stored template value back into its item, falling back to the first
 * template.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import app.theme.dpSize456
import app.theme.dpSize875
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.compose.BaseBottomSheetDialog
import com.lannerex.supervision.library.base.basecommon.compose.DisplayMode
import com.lannerex.supervision.library.base.basecommon.compose.HexaSwitch
import com.lannerex.supervision.library.base.basecommon.compose.SubmitButton
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import style.AppStyles
import timber.log.Timber

/**
 * Visibility is read from visible.value but never written here, so closing the sheet depends on
 * the caller acting in onDismiss or onClick. Both buttons route through onDismiss, and so does the
 * sheet's own dismissal.
 */
@Composable
fun TranscriptionSettingsDialog(
    visible:MutableState<Boolean>,
    viewModel: RecordTranscriptionViewModel,
    onDismiss:(()-> Unit)?=null,
    onClick:(()-> Unit)?=null,
    onSelectLanguage:(()-> Unit)?=null,
    onDistinguishSpeakers:((Boolean)-> Unit)?=null){
    BaseBottomSheetDialog(
        visible =  visible.value,
        gradient = AppStyles.Default,
        displayMode = DisplayMode.View(),
        cardBackgroundColor = ColorPalette.palette61,
        sheetBackgroundColor = ColorPalette.palette14,
        onDismiss ={
            onDismiss?.invoke()
        }

    ) {
        // Children are stacked by constraints: language row at the top, switch row 16 below it,
        // template list below the switch, and the buttons pinned to the bottom edge.
        ConstraintLayout(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(
                start = SizeTokens.dpSize28, top = SizeTokens.dpSize41, end = SizeTokens.dpSize28
            )) {
            // These references must be created inside this ConstraintLayout scope, because
            // BottomBtn and the constrainAs calls below resolve them against this same layout.
            val recodeLanguage = createRef()
            val distinguisSpeakers = createRef()
            val templateList = createRef()
            val bottomBtn = createRef()
            // The row shows viewModel.draftText, so changing the language means updating that
            // state, and the row recomposes from it.
            LanguageSelection(Modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize875)
                .constrainAs(recodeLanguage) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }, text = viewModel.draftText,
                onSelectLanguage = onSelectLanguage)

            // The switch is controlled: it shows viewModel.distinguishSpeakers.value and only
            // reports taps. It will flip visually only if onDistinguishSpeakers writes the new
            // value back to that state.
            DistinguishSpeakers(Modifier
                .fillMaxWidth()
                .height(SizeTokens.dpSize875)
                .constrainAs(distinguisSpeakers) {
                    top.linkTo(recodeLanguage.bottom, SizeTokens.dpSize16)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }, checked = viewModel.distinguishSpeakers.value, onCheckedChange = onDistinguishSpeakers
            )

            // Width is fillToConstraints, so the list spans exactly from the parent's start to its
            // end, not its own measured width.
            TemplateList(Modifier.constrainAs(templateList){
                width = Dimension.fillToConstraints
                top.linkTo(distinguisSpeakers.bottom, SizeTokens.dpSize37)
                // Linking the bottom to the button row keeps the template list above the buttons
                // rather than letting it run over them.
                bottom.linkTo(bottomBtn.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end,)
            }, viewModel = viewModel)

            BottomBtn(bottomBtn,onDismiss,onClick)
        }
    }
}

/**
 * Shows a title with the template grid below it. A tap writes the chosen item's value into
 * viewModel.defaultTemplate, so the selection reaches the view model without any callback from the
 * dialog.
 */
@Composable
fun TemplateList(modifier: Modifier, viewModel: RecordTranscriptionViewModel){
    ConstraintLayout(modifier = modifier) {
        val (title, templates) = createRefs()
        Text(text = stringResource(id = AudioGlassesResources.StringIds.title_select_summary_type),
            Modifier.constrainAs(title){
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            color = ColorPalette.palette27,
            fontSize = SizeTokens.fontSize13,
            fontWeight = FontWeight.W400)
        Box(
            modifier = Modifier.constrainAs(templates){
                top.linkTo(title.bottom, SizeTokens.dpSize456)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            contentAlignment = Alignment.TopStart
        ) {
            // The grid is seeded from the view model's current template value, and every selection
            // is written back as the item's value string, such as "abstractMeeting".
            TemplateOptionsUI(currentValue = viewModel.defaultTemplate.value,
                selectItem = {
                    viewModel.defaultTemplate.value = it.value

                })
        }
    }

}

/**
 * A label and a switch spread to opposite ends of the row. A null onCheckedChange makes taps do
 * nothing beyond what HexaSwitch itself does.
 */
@Composable
fun DistinguishSpeakers(modifier: Modifier, checked: Boolean = false, enabled: Boolean = true,
                        onCheckedChange: ((Boolean)-> Unit)?=null){
    Row(
        modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment= Alignment.CenterVertically){
        Text(text = stringResource(id = AudioGlassesResources.StringIds.text_distinguis_speakers),
            fontSize = SizeTokens.dpSize251, color = Color.White,
            fontWeight = FontWeight.W400,)
        HexaSwitch(checked =checked,enabled=enabled,
            Modifier.padding(0.dp),onCheckedChange={
                onCheckedChange?.invoke(it)
            })
    }
}

/**
 * Only the value part on the right, the text and the arrow, is clickable; the label on the left is
 * not.
 */
@Composable
fun LanguageSelection(modifier: Modifier,text:MutableState<String>,
    onSelectLanguage:(()-> Unit)?=null
    ,
                      ){
    Row(modifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment= Alignment.CenterVertically) {
        Text(text = stringResource(id = AudioGlassesResources.StringIds.text_recording_language),
            fontSize = SizeTokens.dpSize251, color = Color.White,
            fontWeight = FontWeight.W400,)
        Row(modifier = Modifier.clickable {
            onSelectLanguage?.invoke()
        },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment= Alignment.CenterVertically) {
            // When draftText is empty, the simplified-Chinese string resource is shown as the
            // default label. The state itself stays empty.
            Text(text = text.value.ifEmpty {
                                stringResource(id = AudioGlassesResources.StringIds.text_simplified_chinese)
            },
                color = Color.White.copy(alpha = .40f), fontSize = SizeTokens.fontSize13, fontWeight = FontWeight.W400,)
            Spacer(modifier = Modifier.width(SizeTokens.dpSize12))
            Image(painter = painterResource(id = AudioGlassesResources.DrawableIds.icon_right_arrow),
                contentDescription = "right_arrow_img",modifier = Modifier
                    .size(SizeTokens.dpSize134)
                   )
        }
    }
}

/**
 * Declared on ConstraintLayoutScope so it can call constrainAs with a reference created by the
 * parent layout; it can only be used inside a ConstraintLayout.
 */
@Composable
fun ConstraintLayoutScope.BottomBtn(
    bottomBtn:ConstrainedLayoutReference,onDismiss:(()->Unit)?,
    onClick:(()->Unit)?
    ){
    Row(modifier = Modifier.constrainAs(bottomBtn){
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
        // fillToConstraints makes the row as wide as the parent. With both buttons weighted 1f,
        // each takes half, and the inner paddings form the gap between them.
        width = Dimension.fillToConstraints
        height= Dimension.wrapContent
    }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
    ) {
        // Cancel only calls onDismiss; it does not undo the template already written into the view
        // model by the grid.
        SubmitButton(
            text = stringResource(id = AudioGlassesResources.StringIds.cancel),
            modifier =  Modifier
                .padding(
                    start = SizeTokens.dpSize2,
                    end = SizeTokens.dpSize792
                )
                .weight(1f),
            enable = true,
            textColor = ColorPalette.palette19,
            enableColors = listOf(ColorPalette.palette31, ColorPalette.palette31),
            borderGradient = listOf(ColorPalette.palette32, ColorPalette.palette32),
            onClick = { onDismiss?.invoke() }
        )

        // Generate calls onClick first and then onDismiss, so the action runs before the sheet is
        // closed.
        SubmitButton(
            text = stringResource(id = AudioGlassesResources.StringIds.text_generate_now),
            modifier =   Modifier
                .padding(
                    start = SizeTokens.dpSize792,
                    end = SizeTokens.dpSize2
                )
                .weight(1f),
            enable = true,
            textColor = ColorPalette.palette09,
            enableColors = listOf(ColorPalette.palette42, ColorPalette.palette40),
            borderGradient = listOf(ColorPalette.palette43,  ColorPalette.palette41),
            onClick = {
                onClick?.invoke()
                onDismiss?.invoke()
            }
        )



    }

}

/**
 * Shows the templates as selectable cells in a grid and reports the tapped item through
 * selectItem.
 */
@Composable
fun TemplateOptionsUI(currentValue: String,selectItem:((TemplateItem2)->Unit)?=null){
    // The local selection is seeded from currentValue on first composition and then kept by
    // remember across recompositions.
    val selectedItem = remember { mutableStateOf(currentValue) }

    // With two fixed columns, the six templates fill three rows, and the same spacing is used
    // between rows and columns.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),  // 两列
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.spacedBy(SizeTokens.dpSize122),
        horizontalArrangement = Arrangement.spacedBy(
            SizeTokens.dpSize122,
            Alignment.CenterHorizontally
        ), // 增加水平间距
    ) {
        // Each cell builds a TemplateOptionsItemContent from the shared list, the selection state
        // and the callback, then invokes it with the cell's index, 0 to 5.
        items(templates.size) { index ->
            with(TemplateOptionsItemContent(templates, selectedItem, selectItem)) { invoke(index) }
        }
    }
}

/**
 * A top-level private list, built once when first accessed. Display names and descriptions are
 * resolved through LibBaseApplication.instance at that moment, so the application instance must
 * already exist. The value strings are what the view model stores and what getTemplateItemByValue
 * matches against.
 */
private val templates = listOf(
    TemplateItem2(
        displayName = LibBaseApplication.instance.getString(AudioGlassesResources.StringIds.template_auto_mode),
        describe = LibBaseApplication.instance.getString(AudioGlassesResources.StringIds.template_auto_mode_desc),
        value = "abstractAutopilot",
        tabBgColor = ColorPalette.palette109,
        tagColor = ColorPalette.palette38,
    ),
    TemplateItem2(
        displayName = LibBaseApplication.instance.getString(AudioGlassesResources.StringIds.template_meeting),
        describe = LibBaseApplication.instance.getString(AudioGlassesResources.StringIds.template_meeting_desc),
        value = "abstractMeeting",
        tabBgColor = ColorPalette.palette110,
        tagColor = ColorPalette.palette104
    ),
    TemplateItem2(
        displayName = LibBaseApplication.instance.getString(AudioGlassesResources.StringIds.template_interview),
        describe = LibBaseApplication.instance.getString(AudioGlassesResources.StringIds.template_interview_desc),
        value = "abstractInterview",
        tabBgColor = ColorPalette.palette111,
        tagColor = ColorPalette.palette105
    ),
    TemplateItem2(
        displayName = LibBaseApplication.instance.getString(AudioGlassesResources.StringIds.template_lecture),
        describe = LibBaseApplication.instance.getString(AudioGlassesResources.StringIds.template_lecture_desc),
        value = "abstractLecture",
        tabBgColor = ColorPalette.palette112,
        tagColor = ColorPalette.palette106
    ),
    TemplateItem2(
        displayName = LibBaseApplication.instance.getString(AudioGlassesResources.StringIds.template_talk),
        describe = LibBaseApplication.instance.getString(AudioGlassesResources.StringIds.template_talk_desc),
        value = "abstractTalk",
        tabBgColor =ColorPalette.palette113,
        tagColor = ColorPalette.palette107
    ),
    TemplateItem2(
        displayName = LibBaseApplication.instance.getString(AudioGlassesResources.StringIds.template_class),
        describe = LibBaseApplication.instance.getString(AudioGlassesResources.StringIds.template_class_desc),
        value = "abstractClass",
        tabBgColor = ColorPalette.palette114,
        tagColor = ColorPalette.palette108
    )


)

// 通过valueText获取对应的模板项，找不到时返回第一个
fun getTemplateItemByValue(templateValue: String): TemplateItem2 {
    // Every lookup is logged with the requested value.
    Timber.d("getTemplateItemByValue called >>> $templateValue")
    // The first exact match wins. For example, "abstractLecture" returns the fourth item, while an
    // unknown or empty value returns the first, the "abstractAutopilot" item, so callers always
    // get a non-null template.
    return templates.find { it.value == templateValue } ?: templates[0]
}
