/*
 * Builds a vertical stack of six children inside a ConstraintLayout scope that the caller owns: a
 * title, a distinguishSpeakers row, a languageSelection row, a divider, a templateList and the
 * bottomBtn. Calling the object as a composable resets the scope, creates six references and
 * chains each child below the one before it. Values come from the view model, and user actions go
 * out through the constructor callbacks. After the content is built, the scope's helper hash is
 * compared with its value from before the reset.
 */
package com.lannerex.supervision.feature.miwear.speechhub.compont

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
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwear.speechhub.R2
import com.lannerex.supervision.feature.miwear.speechhub.presentation.recording.transcription.AudioTranscriptionViewModel

class TranscriptionConstraintContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val viewModel: AudioTranscriptionViewModel,
    private val onDistinguishSpeakers: (Boolean) -> Unit,
    private val onSelectLanguage: () -> Unit,
    private val onDismiss: () -> Unit,
    private val onClick: () -> Unit
) {

    @Composable
    operator fun invoke() {
        // The hash is captured before reset() so that it can still be compared after this pass has
        // built its content.
        val helpersHashCode = scope.helpersHashCode
        // Clears the previous pass's references and helpers, so createRefs hands out a fresh set
        // on every recomposition.
        scope.reset()
        with(scope) {

            // The destructuring order must match how the refs are used below: title, speakers,
            // language, divider, list, bottomBtn.
            val (title, speakers, language, divider, list, bottomBtn) = createRefs()

            Text(
                stringResource(R2.string.title_generate_transcript), Modifier.constrainAs(title) {

                    centerHorizontallyTo(parent)

                }, color = Color.White.copy(alpha = 0.6f),

                fontSize = SizeTokens.fontSize13, fontWeight = FontWeight.W400
            )



            // Passes the view model's speakerPanelVisible value as the current state, and
            // onDistinguishSpeakers receives the Boolean from the row.
            distinguishSpeakers(

                Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .constrainAs(speakers) {

                        top.linkTo(title.bottom, margin = SizeTokens.dpSize23)
                        start.linkTo(parent.start)

                    },

                viewModel.speakerPanelVisible.value,

                isBlue = false,

                onDistinguishSpeakers
            )

            languageSelection(Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .constrainAs(language) {

                    top.linkTo(speakers.bottom, margin = SizeTokens.dpSize55)
                    start.linkTo(parent.start)

                }, viewModel.selectedLanguage(),

                onSelectLanguage

            )

            // 分隔线
            TabRowDefaults.Divider(
                modifier = Modifier.constrainAs(divider) {
                    // Linked on both vertical sides, below the language row and above the list,
                    // and spanning the parent's full width.
                    top.linkTo(language.bottom, margin = SizeTokens.dpSize57)
                    bottom.linkTo(list.top, margin = SizeTokens.dpSize28)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                thickness = SizeTokens.dpSize3,
                color = ColorPalette.palette_31
            )

            templateList(Modifier.constrainAs(list) {

                top.linkTo(divider.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                // The list fills the space between the divider and bottomBtn and keeps the
                // dpSize752 margin above the button.
                bottom.linkTo(bottomBtn.top, margin = SizeTokens.dpSize752)

            }, viewModel)

            // The scope and the bottomBtn reference are passed so that the button can constrain
            // itself within this same layout.
            bottomBtn(scope, bottomBtn, onDismiss, onClick)


        }
        // A different hash means this pass changed the helpers, so the caller is told through
        // onHelpersChanged.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }


}
