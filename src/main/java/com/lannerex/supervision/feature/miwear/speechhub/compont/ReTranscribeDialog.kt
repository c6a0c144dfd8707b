/*
 * Shows a bottom sheet for generating a transcript, with a title, a speaker-separation row, a
 * language row, a warning note and a bottom button, stacked top to bottom in a constraint layout.
 * Showing the sheet follows visible.value, and this function only reads that state, never writes
 * it, so whoever owns it must set it false to close the sheet. The nullable callbacks are passed
 * through to the child rows and the button, and a null callback is simply not called.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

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
import style.AppStyles
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.R
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.compose.BaseBottomSheetDialog
import com.lannerex.supervision.library.base.basecommon.compose.DisplayMode

/**
 * 描述 : 底部生成转写记录的弹窗
 */
@Composable
fun ReTranscribeDialog(
    viewModel: AudioTranscriptionViewModel,
    visible: MutableState<Boolean>,
    text: MutableState<String>,
    onDismiss: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
    onSelectLanguage: (() -> Unit)? = null,
    onDistinguishSpeakers: ((Boolean) -> Unit)? = null,
) {
    // The dismiss lambda is wrapped so a null onDismiss is skipped safely rather than passed down
    // as null.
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
        // The large top padding pushes the content down inside the sheet, and the start and end
        // padding keep every row away from the edges.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = SizeTokens.dpSize28,
                    end = SizeTokens.dpSize28,
                    top = SizeTokens.dpSize183
                )
        ) {
            // Each of the five references ties one child to its constraints, and each child links
            // its top to the one above it.
            val (title, title2, title3, tips, bottomBtn) = createRefs()
            Text(
                text = stringResource(R.string.title_generate_transcript),
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                fontSize = SizeTokens.fontSize13,
                color = ColorPalette.palette27,
                fontWeight = FontWeight.W400
            )
            // Reading speakerPanelVisible.value here uses the view model's current value each time
            // this content is drawn, and it is passed as the second argument.
            DistinguishSpeakers(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .constrainAs(title2) {
                        top.linkTo(title.bottom, margin = SizeTokens.dpSize23)
                        start.linkTo(parent.start)
                    },
                viewModel.speakerPanelVisible.value,
                onCheckedChange = onDistinguishSpeakers
            )
            // The whole text state is passed, not just its value, so the language row reads the
            // current selection directly.
            LanguageSelection(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .constrainAs(title3) {
                        top.linkTo(title2.bottom, margin = SizeTokens.dpSize55)
                        start.linkTo(parent.start)
                    },
                text,
                onSelectLanguage = onSelectLanguage
            )
            // Tying start and end to the language row gives the note the same horizontal span, and
            // the bottom link places it above the button with a fixed gap.
            Text(
                text = stringResource(R.string.text_transcription_warning_tips),
                modifier = Modifier
                    .constrainAs(tips) {
                        start.linkTo(title3.start)
                        top.linkTo(title3.bottom, margin = SizeTokens.dpSize67)
                        end.linkTo(title3.end)
                        bottom.linkTo(bottomBtn.top, margin = SizeTokens.dpSize28)
                    },
                fontSize = SizeTokens.fontSize13,
                color = ColorPalette.palette25,
                fontWeight = FontWeight.W400
            )
            // The button gets its own reference and both callbacks, so its placement and click
            // handling are set up inside BottomBtn.
            BottomBtn(bottomBtn, onDismiss, onClick)
        }
    }
}
