/*
 * Shows a bottom sheet for starting a new transcription. It stacks a title, a
 * speaker-distinguishing toggle, a language selector, a warning text and a bottom button inside
 * one ConstraintLayout. Visibility and the language label come from caller-owned MutableState
 * objects. The toggle state is read from the view model. User actions go back out only through the
 * optional callbacks.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import app.theme.sheetBackground
import app.theme.sheetSurface
import app.theme.textPrimary
import app.theme.textSecondary
import app.theme.dialogTopPadding
import app.theme.sectionSpacing
import app.theme.textSizeBody
import app.theme.tipsSpacing
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.compose.BaseBottomSheetDialog
import com.lannerex.supervision.library.base.basecommon.compose.DisplayMode
import style.AppStyles
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * Visibility is read from visible.value on each recomposition, and nothing here sets it, so the
 * caller must clear it to hide the sheet. A null onDismiss makes dismissal a no-op in this
 * function.
 */
@Composable
fun ReTranscribeDialog(
    viewModel: RecordTranscriptionViewModel,
    visible: MutableState<Boolean>,
    text: MutableState<String>,
    onDismiss: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onSelectLanguage: (() -> Unit)? = null,
    onDistinguishSpeakers: ((Boolean) -> Unit)? = null,
) {
    BaseBottomSheetDialog(
        visible = visible.value,
        gradient = AppStyles.Default,
        displayMode = DisplayMode.View(),
        cardBackgroundColor = ColorPalette.sheetBackground,
        sheetBackgroundColor = ColorPalette.sheetSurface,
        onDismiss = { onDismiss?.invoke() }) {

        // The padding has no bottom value, so the space below the content depends only on the
        // children's constraints.
        ConstraintLayout(
            Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(start = SizeTokens.horizontalPadding, top = SizeTokens.dialogTopPadding, end = SizeTokens.horizontalPadding)
        ) {
            // Vertical order comes from the links between these refs, each child anchored to the
            // one above, not from the order of the calls.
            val (title, distinguishRef, languageRef, tipsRef, bottomBtnRef) = createRefs()
            Text(
                text = stringResource(id = R.string.title_generate_transcript),
                modifier = Modifier
                    .constrainAs(title) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                color = ColorPalette.textPrimary,
                fontSize = SizeTokens.textSizeBody,
                fontWeight = FontWeight.W400
            )

            DistinguishSpeakers(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .constrainAs(distinguishRef) {
                        top.linkTo(title.bottom, SizeTokens.titleSpacing)
                        start.linkTo(parent.start)
                    },
                checked = viewModel.distinguishSpeakers.value,
                onCheckedChange = onDistinguishSpeakers
            )

            LanguageSelection(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .constrainAs(languageRef) {
                        top.linkTo(distinguishRef.bottom, SizeTokens.sectionSpacing)
                        start.linkTo(parent.start)
                    },
                text = text,
                onSelectLanguage = onSelectLanguage
            )

            Text(
                text = stringResource(id = R.string.text_transcription_warning_tips),
                modifier = Modifier.constrainAs(tipsRef) {
                    start.linkTo(languageRef.start)
                    top.linkTo(languageRef.bottom, SizeTokens.tipsSpacing)
                    end.linkTo(languageRef.end)
                    // Linking the bottom to the button's top places the tips between the language
                    // row and the button, so BottomBtn must constrain bottomBtnRef.
                    bottom.linkTo(bottomBtnRef.top, SizeTokens.horizontalPadding)
                },
                color = ColorPalette.textSecondary,
                fontSize = SizeTokens.textSizeBody,
                fontWeight = FontWeight.W400
            )

            // BottomBtn receives the ref so it can apply its own constraints.
            BottomBtn(
                bottomBtn = bottomBtnRef,
                onDismiss = onDismiss,
                onClick = onClick
            )
        }
    }
}
