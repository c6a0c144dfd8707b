/*
 * Builds the settings screen inside a ConstraintLayout scope: a title bar with a back action
 * pinned to the top, and the fragment's function list filling the remaining space. Each call
 * resets the scope, creates fresh references and constrains both children, then reports any change
 * in the scope's helpers through onHelpersChanged.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.fragment.findNavController

import com.lannerex.supervision.feature.miwearglasses.R
import com.lannerex.supervision.library.base.basecommon.compose.CommonTitleBar

import timber.log.Timber

class ConstraintLayoutContent(
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val fragment: MiWearSettingFragment,
    private val mState: State<*>,
    private val deviceState: State<*>
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Read before reset so the comparison at the end can tell whether this pass changed the
        // constraint helpers.
        val helpersHashCode = scope.helpersHashCode
        scope.reset()
        val (topBarRef, funListRef) = scope.createRefs()
        val barTitleText = fragment.getString(R.string.libs_glasses_setting)
        val rootModifier = scope.constrainAs(Modifier, topBarRef) {
            top.linkTo(parent.top)
        }
        val rootInteractionSource = remember { MutableInteractionSource() }
        // Back navigation pops the fragment's navigation back stack and logs the Boolean result,
        // which says whether anything was popped.
        CommonTitleBar(
            title = barTitleText,
            modifier = rootModifier,
            isReturnShow = true,
            // Consumes clicks on the title bar without showing an indication.
            modifier2 = Modifier.clickable(
                interactionSource = rootInteractionSource,
                indication = null
            ) { },
            onPageBack = {
                val back = fragment.findNavController().popBackStack()
                Timber.tag("NavController").d("pop() $back")
            }
        )
        fragment.FunList(
            mState,
            deviceState,
            modifier = scope.constrainAs(Modifier, funListRef) {
                // With fillToConstraints on both axes, the list spans from the title bar's bottom
                // to the parent's bottom and from edge to edge.
                top.linkTo(topBarRef.bottom)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
        )
        if (scope.helpersHashCode != helpersHashCode) {
            onHelpersChanged()
        }
    }
}
