/*
 * Renders a bottom sheet for re-summarizing a transcription, with a template list driven by the
 * view model, a warning text and a bottom button row. The caller owns the visibility state and
 * this code only reads it, so the caller must reset it when the forwarded callbacks fire. The
 * warning text is positioned against both the list and the button.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.compose.BaseBottomSheetDialog
import com.lannerex.supervision.library.base.basecommon.compose.DisplayMode
import app.theme.ColorPalette
import app.theme.SizeTokens
import style.AppStyles

/**
 * Reading visible.value during composition makes the sheet recompose when the caller flips it.
 * Null callbacks are simply skipped.
 */
@Composable
fun ReSummarizeDialog(
    visible: MutableState<Boolean>,
    viewModel: RecordTranscriptionViewModel,
    onDismiss: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // onDismiss is wrapped in a non-null lambda. When it is null, a dismiss does nothing here and
    // visible stays true.
    BaseBottomSheetDialog(
        visible = visible.value,
        gradient = AppStyles.Default,
        displayMode = DisplayMode.View(),
        cardBackgroundColor = ColorPalette.palette61,
        sheetBackgroundColor = ColorPalette.palette14,
        onDismiss = { onDismiss?.invoke() },
    ) {
        ConstraintLayout(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(
                        start = SizeTokens.dpSize28,
                        top = SizeTokens.dpSize183,
                        end = SizeTokens.dpSize28,
                        bottom = 0.dp,
                    ),
        ) {
            // The bottomBtn reference is passed to BottomBtn so that the text can anchor its
            // bottom edge to the button.
            val (list, text, bottomBtn) = createRefs()
            TemplateList(
                modifier =
                    Modifier.constrainAs(list) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                viewModel = viewModel,
            )
            Text(
                modifier =
                    Modifier.constrainAs(text) {
                        // The text is bounded horizontally by the list's edges, and vertically it
                        // sits 20 dp below the list and 28 dp above the button.
                        start.linkTo(list.start)
                        top.linkTo(list.bottom, margin = SizeTokens.dpSize20)
                        end.linkTo(list.end)
                        bottom.linkTo(bottomBtn.top, margin = SizeTokens.dpSize28)
                    },
                text = stringResource(id = AudioGlassesResources.StringIds.text_transcription_warning_tips),
                color = ColorPalette.palette25,
                fontSize = SizeTokens.fontSize13,
                fontWeight = FontWeight.W400,
            )
            BottomBtn(bottomBtn, onDismiss, onClick)
        }
    }
}
