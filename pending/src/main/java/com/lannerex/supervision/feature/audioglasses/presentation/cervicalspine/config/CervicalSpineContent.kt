/*
 * Builds the body of a dialog inside a ConstraintLayout scope that the caller provides. It places
 * a bold centered title, a description under it, and two buttons side by side along the bottom,
 * split at a vertical guideline halfway across. The scope's helper hash is recorded before the
 * scope is reset. It is compared again after all constraints are declared, and onHelpersChanged is
 * called only when they differ. Clicks go to the two callbacks, and both buttons take their
 * elevation from the fragment.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.cervicalspine.config

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lannerex.supervision.feature.audioglasses.AudioGlassesRes
import theme.ColorTokens
import app.theme.DimenTokens

@Composable
fun CervicalSpineContent(
    scope: ConstraintLayoutScope,
    fragment: CervicalSpineDialogFragment,
    onFirstClick: () -> Unit,
    onSecondClick: () -> Unit,
    onHelpersChanged: () -> Unit
) {
    // Read before reset() so the final comparison reflects only the helpers created during this
    // composition.
    val helpersHashCode = scope.helpersHashCode
    // Clears the previous pass's references and helpers so createRefs and the guideline start from
    // the same state on every recomposition.
    scope.reset()
    // The four references are handed out in declaration order: title, description, first button,
    // second button.
    val (
        title,
        desc,
        firstButton,
        secondButton,
    ) = scope.createRefs()
    // The guideline sits at half the parent's width, so on a 360dp-wide layout it falls at 180dp,
    // and each button is bounded by one half.
    val center = scope.createGuidelineFromStart(0.5f)
    // One ButtonColors instance is shared by both buttons so they always look the same.
    val buttonColor: ButtonColors = ButtonDefaults.buttonColors(
        ColorTokens.buttonBackground()
    )
    Text(
        text = stringResource(id = AudioGlassesRes.DialogStrings.openCervialSpineService),
        color = Color.White,
        style = TextStyle(
            fontSize = DimenTokens.titleTextSize(),
            fontWeight = FontWeight.Bold
        ),
        textAlign = TextAlign.Center,
        modifier = with(scope) {
            Modifier.constrainAs(title) {
                top.linkTo(parent.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        }
    )

    Text(
        text = stringResource(id = AudioGlassesRes.DialogStrings.openCervialSpineDesc),
        color = Color.White,
        fontSize = DimenTokens.descTextSize(),
        textAlign = TextAlign.Center,
        modifier = with(scope) {
            Modifier.constrainAs(desc) {
                // The description is chained directly under the title with no margin, so its
                // position depends on the title's measured height.
                top.linkTo(title.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            }
        }
    )

    Button(
        onClick = onFirstClick,
        elevation = fragment.buttonElevation(),
        shape = RoundedCornerShape(DimenTokens.buttonCornerRadius()),
        modifier = with(scope) {
            // The height is applied before constrainAs, and the button is centered horizontally
            // within the left half and pinned to the parent's bottom.
            Modifier.height(DimenTokens.buttonHeight()).constrainAs(firstButton) {
                start.linkTo(parent.start)
                end.linkTo(center)
                bottom.linkTo(parent.bottom)
            }
        },
        colors = buttonColor,
        content = {
            CervicalSpineWidget.GoToWearGuideButton()
        }
    )

    Button(
        onClick = onSecondClick,
        elevation = fragment.buttonElevation(),
        shape = RoundedCornerShape(DimenTokens.buttonCornerRadius()),
        modifier = with(scope) {
            Modifier.height(DimenTokens.buttonHeight()).constrainAs(secondButton) {
                // This button mirrors the first one and is bounded by the guideline and the
                // parent's end.
                start.linkTo(center)
                end.linkTo(parent.end)
                bottom.linkTo(parent.bottom)
            }
        },
        colors = buttonColor,
        content = {
            CervicalSpineWidget.GoToMonitorButton()
        }
    )

    // Let the layout re-measure when the helper constraints changed in this pass
    if (scope.helpersHashCode != helpersHashCode) {
        onHelpersChanged()
    }
}
