// helpersHashCode is published for the inline ConstraintLayout content and is read here the same way.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.lannerex.supervision.feature.alipay.alipay

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import app.theme.ColorPalette
import app.theme.SizeTokens

/**
 * Content of a ConstraintLayout for one guide page: an optional title, a main text of at most two
 * lines, a subtitle and an optional image, each placed by a constraint object built from a
 * neighbouring reference.
 */
class PageLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val title: String?,
    private val mainText: String,
    private val subTitle: String,
    private val imageId: Int?,
    private val dirty: Int
) {
    @Composable
    operator fun invoke() {
        // Captured before reset so the closing comparison can detect helper changes made while
        // building these constraints.
        val localeHelpersHashCode =
            scope.helpersHashCode
        scope.reset()


        // All four references are created on every composition; when title or imageId is null,
        // titleLayout or imageLayout simply has no composable attached.
        val (titleLayout, mainTextLayout, subTitleLayout, imageLayout) = scope.createRefs()


        title?.let { text ->
            Text(
                text = text,
                modifier = with(scope) {
                    // remember keyed on mainTextLayout keeps the same constraint object across
                    // recompositions while that reference is unchanged, and builds a new one when
                    // it differs.
                    Modifier.constrainAs(titleLayout, remember(mainTextLayout) { PageLayoutTitleConstraint(mainTextLayout) })
                }
                    .width(SizeTokens.dpSize202),
                style = TextStyle(
                    color = ColorPalette.palette09,
                    fontSize = SizeTokens.dpSize251,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Center,
                    lineHeight = SizeTokens.fontSize34
                ),
            )
        }


        // Always shown; text longer than two lines is cut at the end of the second line with an
        // ellipsis.
        Text(
            text = mainText,
            modifier = with(scope) {
                // The main text is constrained from subTitleLayout while the subtitle is
                // constrained from mainTextLayout, so the two refer to each other.
                Modifier.constrainAs(mainTextLayout, remember(subTitleLayout) { PageLayoutDescriptionConstraint(subTitleLayout) })
            }
                .padding(horizontal = 16.dp, vertical = 0.dp),
            style = TextStyle(
                color = ColorPalette.palette09,
                fontSize = SizeTokens.dpSize354,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
                lineHeight = SizeTokens.dpSize469
            ),
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,

            )

        Text(
            text = subTitle,
            modifier = with(scope) {
                // Keyed on mainTextLayout like the title's constraint, so both are rebuilt
                // together when that reference changes.
                Modifier.constrainAs(subTitleLayout, remember(mainTextLayout) { PageLayoutBelowTitleConstraint(mainTextLayout) })
            }
                .padding(horizontal = SizeTokens.dpSize28, vertical = 0.dp),
            style = TextStyle(
                color = ColorPalette.palette16,
                fontSize = SizeTokens.dpSize245,
                fontWeight = FontWeight.Light,
                textAlign = TextAlign.Center,
                lineHeight = SizeTokens.fontSize34,
            )
        )


        // id must name a resource that painterResource can load; with a null imageId no image is
        // composed.
        imageId?.let { id ->
            val image =
                painterResource(id)
            Image(
                painter = image,
                contentDescription = "code",
                modifier = with(scope) {
                    // Placed from subTitleLayout, and keyed on that reference in the same way as
                    // the main text's constraint.
                    Modifier.constrainAs(imageLayout, remember(subTitleLayout) { PageLayoutBelowDescriptionConstraint(subTitleLayout) })
                }
                    .padding(horizontal = SizeTokens.dpSize28, vertical = 0.dp)
            )
        }

        // Notify the layout when the helpers changed during this composition
        if (scope.helpersHashCode != localeHelpersHashCode) onHelpersChanged()
    }
}
