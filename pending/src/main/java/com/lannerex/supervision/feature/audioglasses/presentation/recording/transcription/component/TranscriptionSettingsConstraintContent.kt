/*
 * Lays out the transcription settings panel inside a ConstraintLayout scope that the caller
 * supplies. From top to bottom it stacks a title, the speaker toggle, the language selection, a
 * divider, the template list and the bottom button. State is read from the view model, and user
 * actions leave through the constructor callbacks. Content resets the scope and builds every
 * reference and child, then calls onHelpersChanged if the helper hash moved.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lannerex.supervision.feature.audioglasses.R
import com.lannerex.supervision.feature.audioglasses.presentation.recording.transcription.RecordTranscriptionViewModel
import theme.dividerBottomSpacing
import theme.dividerColor
import theme.dividerTopSpacing
import app.theme.SizeTokens.dpSize23
import app.theme.SizeTokens.dpSize3
import app.theme.SizeTokens.dpSize55
import theme.dpSize752
import app.theme.SizeTokens.titleFontSize

/**
 * The scope is passed in and reused, not created here.
 */
class TranscriptionSettingsConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val viewModel: RecordTranscriptionViewModel,
    private val onDistinguishSpeakers: (Boolean) -> Unit,
    private val onSelectLanguage: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onClick: () -> Unit
) {
    @Composable
    fun Content() {
        // The hash is read before reset, so the check after the block compares the scope's state
        // before and after this composition's constraints.
        val helpersHashCode = scope.helpersHashCode
        // Clears what the previous composition left in the scope, so createRefs hands out fresh
        // references each time.
        scope.reset()
        with(scope) {
            // Six references, one per child: each child binds one through constrainAs, except the
            // button, which receives its reference directly.
            val (title, title2, title3, deviderline, list, bottomBtn) = createRefs()
            Text(
                text = stringResource(R.string.title_generate_transcript),
                modifier = Modifier.constrainAs(title) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                color = Color.White.copy(alpha = 0.6f),
                fontSize = titleFontSize,
                fontWeight = FontWeight.W400
            )
            DistinguishSpeakers(
                Modifier.fillMaxWidth().wrapContentHeight().constrainAs(title2) {
                    // Each section hangs from the bottom of the one above, so removing one means
                    // relinking the next.
                    top.linkTo(title.bottom, dpSize23)
                    start.linkTo(parent.start)
                },
                viewModel.distinguishSpeakers.value,
                onDistinguishSpeakers = onDistinguishSpeakers
            )
            LanguageSelection(
                Modifier.fillMaxWidth().wrapContentHeight().constrainAs(title3) {
                    top.linkTo(title2.bottom, dpSize55)
                    start.linkTo(parent.start)
                },
                viewModel.draftState,
                onSelectLanguage
            )
            TabRowDefaults.Divider(
                modifier = Modifier.constrainAs(deviderline) {
                    top.linkTo(title3.bottom, dividerTopSpacing)
                    // Divider and list link to each other both ways, keeping the divider between
                    // language selection and list with spacing on each side.
                    bottom.linkTo(list.top, dividerBottomSpacing)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                color = dividerColor,
                thickness = dpSize3
            )
            TemplateList(
                Modifier.constrainAs(list) {
                    top.linkTo(deviderline.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The list's height is whatever lies between the divider and the button's top
                    // plus this margin.
                    bottom.linkTo(bottomBtn.top, dpSize752)
                },
                viewModel
            )
            BottomBtn(bottomBtn, onDismiss, onClick)
        }
        // Helper constraints changed during composition, so the layout has to be redone.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
