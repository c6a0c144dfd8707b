/*
 * Lays out one labelled row inside a ConstraintLayout scope: a label made from the tips string
 * resource plus a colon, with the text to its right. The scope is reset before references are
 * created and both ItemText calls are constrained. The helpers hash is read before and after, and
 * onHelpersChanged is called only when it differs.
 */
package com.lannerex.supervision.feature.miwear.speechhub.presentation.translate.record.info

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPalette

private class ItemContentLayout(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val fragment: RecordTranslateInfoFragment,
    private val tips: Int,
    private val dirty: Int,
    private val text: String
) {
    @Composable
    fun invoke() {
        // The hash is read before reset so that a change in helpers during this composition can be
        // detected at the end.
        val helpersHashCode1 = scope.helpersHashCode
        scope.reset()
        val (tip, content) = scope.createRefs()
        fragment.ItemText(
            modifier = scope.run {
                Modifier.constrainAs(tip) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                }
            },
            text = "${stringResource(tips)}：",
            color = ColorPalette.palette26
        )

        fragment.ItemText(
            modifier = scope.run {
                Modifier.constrainAs(content) {
                    top.linkTo(parent.top)
                    // The content starts at the label's end and, with fillToConstraints, takes
                    // exactly the width left before the parent's end.
                    start.linkTo(tip.end)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
            },
            text = text,
            color = ColorPalette.palette19
        )

        val helpersHashCode2 = scope.helpersHashCode
        if (helpersHashCode2 != helpersHashCode1) {
            onHelpersChanged()
        }
    }
}
