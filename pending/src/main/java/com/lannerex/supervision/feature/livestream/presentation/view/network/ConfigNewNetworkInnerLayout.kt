/*
 * Stacks the fragment's configured-network row, a separator and the new-network entry, each
 * constrained to the reference of the element before it; the page content shows this block only
 * when a current WLAN name exists.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.network

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.constraintlayout.compose.ConstraintLayoutScope

@Composable
internal fun ConstraintLayoutScope.ConfigNewNetworkInnerLayout(
    fragment: ConfigNewNetworkFragment,
    curWlan: State<String?>
) {
    val (conRef, splitRef, lineRef) = createRefs()

    fragment.ConfiguredNetwork(
        Modifier.constrainAs(conRef, configuredConstraint),
        curWlan
    )

    val lineConstraint = remember(conRef) { conRef.lineSpaceConstraint() }
    fragment.LineSpace(
        Modifier.constrainAs(splitRef, lineConstraint)
    )

    // Anchored to splitRef, the separator's reference, even though this entry is placed with
    // lineRef.
    val netConstraint = remember(splitRef) { splitRef.newNetConstraint() }
    fragment.NewNetWork(
        Modifier.constrainAs(lineRef, netConstraint)
    )
}
