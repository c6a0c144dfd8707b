/*
 * Lays out the OTA screen's function list, title bar and update progress inside a given
 * ConstraintLayoutScope. Each call records the scope's helpers hash, resets the scope, builds
 * three refs with constraints anchored to the parent, then calls onHelpersChanged only if the hash
 * changed.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.ota

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.lannerex.supervision.feature.miwearglasses.presentation.ota.component.UpdateProgress
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar
import app.theme.SizeTokens

internal class ContentViewConstraintLayout(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val fragment: MiWearOTAFragment,
    private val mState: State<MiWearOTAState>
) {
    @Composable
    operator fun invoke() {
        // The hash is read before reset so the check at the end can tell whether this pass altered
        // the scope's helpers.
        val helpersHashCode = scope.helpersHashCode
        // Reset clears refs and helpers left from the previous pass, so createRefs starts from an
        // empty scope.
        scope.reset()
        with(scope) {
            val (navIconRef, uploadPageRef, progressRef) = createRefs()
            fragment.FunList(mState, Modifier.constrainAs(uploadPageRef, funListConstraint))

            val navIconClickAction = navIconClickAction(fragment)
            val navIconConstraint = navIconConstraint()
            CommonTitleBar(
                "", Modifier.constrainAs(navIconRef, navIconConstraint),
                showNavIcon = fragment.showNavIcon.value, onBackClickAction = navIconClickAction
            )

            // Reading mState.value here makes this content recompose whenever the state holder
            // gets a new MiWearOTAState.
            UpdateProgress(
                Modifier
                    .constrainAs(progressRef, progressConstraint)
                    .fillMaxWidth()
                    .padding(horizontal = SizeTokens.dpSize28, vertical = SizeTokens.dpSize28),
                mState.value.deviceUpdateState, progressUpdateAction(fragment)
            )
        }
        // If the hash is unchanged, for example because the same three refs were rebuilt, the
        // callback is skipped.
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}

// The constraints capture nothing, so they only anchor to the parent.
private val funListConstraint: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
}

private fun navIconConstraint(): ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
}

private val progressConstraint: ConstrainScope.() -> Unit = {
    bottom.linkTo(parent.bottom)
}
