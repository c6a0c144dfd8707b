/*
 * Layout callback that stores the node's y offset in the window on the fragment as
 * statusBarHeight. The top constraints subtract this value from the anchor positions.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInWindow

internal class StatusBarHeightUpdater(
    private val fragment: BaseLiveSettingFragment
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(coordinates: LayoutCoordinates) {
        fragment.statusBarHeight = coordinates.positionInWindow().y
    }
}
