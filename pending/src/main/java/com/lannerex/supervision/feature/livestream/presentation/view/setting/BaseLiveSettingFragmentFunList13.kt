/*
 * Renders the stream format row of the live settings list as a lazy item, forwarding the
 * connection state and the resolution, fps and bps values fixed when this item was built to
 * LiveFormatItem.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class BaseLiveSettingFragmentFunList13(
    private val fragment: BaseLiveSettingFragment,
    private val deviceConnection: State<Boolean>,
    private val resolution: Int,
    private val fps: Int,
    private val bps: Int,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        fragment.LiveFormatItem(deviceConnection, resolution, fps, bps)
    }
}
