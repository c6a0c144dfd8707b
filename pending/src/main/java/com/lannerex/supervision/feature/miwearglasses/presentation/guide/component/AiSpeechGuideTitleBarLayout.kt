/*
 * Lays out the AI speech guide's four parts in a ConstraintLayoutScope supplied by the caller: a
 * dialog box, a title text, a description text and an action box, each bound to its own reference.
 * The constraints form a chain, so the dialog is placed against the title, the title against the
 * description and the description against the action. Only the action uses fixed constraints.
 * invoke is composable, so it runs within the layout's own composition.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * Content of the AI speech guide's constraint layout: dialog, title, description and action.
 */
internal class AiSpeechGuideTitleBarLayout(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val dialogContent: ConstrainedLayoutReference,
    private val title: ConstrainedLayoutReference,
    private val titleId: Int,
    private val description: ConstrainedLayoutReference,
    private val descriptionId: Int,
    private val action: ConstrainedLayoutReference,
    private val dialogView: @Composable () -> Unit,
    private val actionView: @Composable () -> Unit,
) {

    /**
     * Resets the scope, emits the four parts, then reports whether the scope's helpers changed
     * during this pass.
     */
    @Composable
    operator fun invoke() {
        with(scope) {
            // Read before reset so that the hash after composing can be compared with the one left
            // by the previous pass.
            val previousHelpersHashCode = helpersHashCode
            // Clears the state the scope recorded on the last pass, so that only what this pass
            // emits is counted.
            reset()

            // The constraint object is remembered and keyed on title, so it is rebuilt only when
            // that reference changes.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .constrainAs(dialogContent, remember(title) { AiSpeechGuideDialogContentConstraints(title) }),
                contentAlignment = Alignment.TopStart,
            ) {
                dialogView()
            }

            // The title's constraints depend on the description reference and are remembered in
            // the same way. The text comes from the titleId string resource.
            Text(
                text = stringResource(titleId),
                modifier = Modifier.constrainAs(title, remember(description) { AiSpeechGuideTitleConstraints(description) }),
                style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.dpSize3272,
                    fontWeight = FontWeight.W600,
                    lineHeight = SizeTokens.fontSize33,
                ),
            )

            // The padding comes after constrainAs, so the constrained box includes the horizontal
            // inset around the text.
            Text(
                text = stringResource(descriptionId),
                modifier = Modifier
                    .constrainAs(description, remember(action) { DescriptionConstraints(action) })
                    .padding(horizontal = SizeTokens.dpSize28),
                style = TextStyle(
                    color = ColorPalette.palette19,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Start,
                    lineHeight = SizeTokens.fontSize34,
                ),
            )

            // ActionConstraints is passed directly, without remember, because it is the only part
            // not tied to another reference.
            Box(
                modifier = Modifier.constrainAs(action, ActionConstraints),
                contentAlignment = Alignment.TopStart,
            ) {
                actionView()
            }

            // onHelpersChanged fires only when this pass changed the helpers hash. Equal hashes
            // skip the call.
            if (helpersHashCode != previousHelpersHashCode) {
                onHelpersChanged()
            }
        }
    }
}
