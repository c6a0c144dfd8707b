/*
 * Lays out a top bar inside a caller's ConstraintLayout scope: an IconButton pinned to the start
 * that calls onExit when tapped, and a centred title text. It records the scope's helpersHashCode,
 * resets the scope, creates fresh references and places both children.
 */
package com.xiaomi.aimiwear_ui.streamDialog.fragment

import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.xiaomi.aimiwear_ui.R
import com.xiaomi.aimiwear_ui.theme.sp_18

@Composable
internal fun TopBarConstraintLayoutContent(
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    onExit: () -> Unit,
    titleStr: String,
) {
    // The hash is read before reset so that a change to the helpers during this composition can be
    // detected at the end.
    val helpersHashCode = scope.helpersHashCode
    scope.reset()

    val (iconRef, titleRef) = with(scope) { createRefs() }

    // remember is keyed on onExit, so the same click lambda is kept across recompositions until a
    // different onExit is passed.
    IconButton(
        onClick = remember(onExit) { TopBarExitAction(onExit) },
        with(scope) {
            Modifier
                .constrainAs(iconRef, TopBarIconConstraint)
        },
    ) {
    }

    Text(
        titleStr,
        modifier = with(scope) {
            Modifier
                .constrainAs(titleRef, TopBarTitleConstraint)
        },
        color = colorResource(R.color.white_80),
        fontSize = sp_18,
        textAlign = TextAlign.Center,
    )

    // onHelpersChanged runs only when the helpers differ from the snapshot, which lets the caller
    // recompute constraints only when needed.
    if (scope.helpersHashCode != helpersHashCode) {
        onHelpersChanged()
    }
}
