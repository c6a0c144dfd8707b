/*
 * Renders a bottom-sheet dialog with a template list, a warning tip and a bottom button row,
 * stacked vertically in a ConstraintLayout. Visibility comes from the caller's state, which this
 * code only reads, so closing the sheet depends on the callbacks updating that state.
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
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel
import com.lannerex.supervision.library.base.basecommon.compose.BaseBottomSheetDialog
import com.lannerex.supervision.library.base.basecommon.compose.DisplayMode
import style.AppStyles

/**
 * 重新总结弹窗：模板列表、提示文字和底部按钮
 */
@Composable
fun ReSummarizeDialog(
    visible: MutableState<Boolean>,
    viewModel: AudioTranscriptionViewModel,
    onDismiss: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null
) {
    // Dismissing the sheet only forwards to onDismiss, so visible.value stays true until the
    // caller changes it.
    BaseBottomSheetDialog(
        visible = visible.value,
        onDismiss = { onDismiss?.invoke() },
        gradient = AppStyles.Default,
        cardBackgroundColor = ColorPalette.palette11,
        sheetBackgroundColor = ColorPalette.palette64,
        displayMode = DisplayMode.View(),
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    start = SizeTokens.dpSize36,
                    top = SizeTokens.dpSize18,
                    end = SizeTokens.dpSize36
                )
        ) {
            // The three references are created together so that each child can anchor to another,
            // for example the tip to both the list and the button row.
            val (list, tips, bottomBtn) = createRefs()
            // The view model is passed only to the template list, which is pinned to the parent's
            // top-start corner.
            TemplateList(
                Modifier
                    .constrainAs(list) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    },
                viewModel = viewModel
            )
            Text(
                text = stringResource(R2.string.text_transcription_warning_tips),
                modifier = Modifier
                    .constrainAs(tips) {
                        // Linking start and end to the list keeps the tip within the list's
                        // horizontal span.
                        start.linkTo(list.start)
                        top.linkTo(list.bottom, margin = SizeTokens.dpSize14)
                        end.linkTo(list.end)
                        // The tip sits 14 below the list and 36 above the button row.
                        bottom.linkTo(bottomBtn.top, margin = SizeTokens.dpSize36)
                    },
                color = ColorPalette.palette111,
                fontSize =  SizeTokens.dpSize235,
                fontWeight = FontWeight.W400
            )
            // The button row receives its reference directly, along with the same onDismiss used
            // by the sheet.
            BottomBtn(bottomBtn,
                onDismiss = onDismiss,
                onClick = onClick
            )
        }
    }
}
