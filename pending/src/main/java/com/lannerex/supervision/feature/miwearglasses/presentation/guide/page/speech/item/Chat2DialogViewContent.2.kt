/*
 * Lays out a chat dialog item inside a ConstraintLayout scope: a title pinned to the parent's
 * top-start, a dot icon below the title, and a two-line description beside the icon that starts
 * with a bold string. Each invocation records the scope's helpers hash, resets the scope, creates
 * three references, and places each child with a constraint object from the sibling files. If the
 * hash then differs, it calls the supplied callback.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.speech.item

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.function.Function0
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.miwearglasses.AppResources

/**
 * Holds the caller's ConstraintLayoutScope, which every invocation resets, and three string
 * resource ids that are resolved during composition.
 */
class Chat2DialogViewContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: Function0,
    private val titleRes: Int,
    private val descRes: Int,
    private val descBoldRes: Int
) {

    @Composable
    operator fun invoke() {
        // The hash is read before reset so that it can be compared after the children have
        // declared their constraints.
        val helpersHashCode = scope.helpersHashCode
        // The scope is reset before references are created, so each pass starts from a fresh set
        // of references.
        scope.reset()

        with(scope) {
            val (ic, title, desc) = scope.createRefs()
            Text(
                text = stringResource(titleRes),
                modifier = Modifier.constrainAs(title, Chat2DialogViewStartTopConstraints),
                style = TextStyle(
                    color = ColorPalette.palette27,
                    fontSize = SizeTokens.fontSize14,
                    fontWeight = FontWeight.W300,
                    lineHeight = SizeTokens.fontSize34,
                )
            )
            // The icon's constraints depend only on the title reference, so they are remembered
            // with title as the key and the same instance is reused while title is unchanged.
            Image(
                painter = painterResource(AppResources.DrawableIds.ic_chat_dot),
                contentDescription = null,
                modifier = Modifier
                    .constrainAs(
                        ref = ic,
                        constrainBlock = remember(title) { Chat2DialogViewIconConstraints(title) }
                    )
                    .size(SizeTokens.dpSize792)
            )

            // This block is keyed on both references because the description links to the icon's
            // end and to the title's bottom.
            val descConstrains = remember(ic, title) { Chat2DialogViewDescConstraints(ic, title) }
            Text(
                modifier = Modifier.constrainAs(desc, descConstrains),
                text = buildAnnotatedString {
                    // The bold string is appended first, so it reads as a lead-in to the regular
                    // text that follows. Both parts share the two-line limit and ellipsis.
                    withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                        append(stringResource(descBoldRes))
                    }
                    append(stringResource(descRes))
                },
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                style = TextStyle(
                    color = ColorPalette.palette27,
                    fontSize = SizeTokens.fontSize14,
                    fontWeight = FontWeight.W300,
                    lineHeight = SizeTokens.fontSize34,
                )
            )
        }
        // Notify the layout when helper constraints changed during this pass
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
