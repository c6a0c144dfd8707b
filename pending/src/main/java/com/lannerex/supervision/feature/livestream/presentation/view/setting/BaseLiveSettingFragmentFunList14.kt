/*
 * Renders the RTMP address row of the live settings list as a lazy item by calling
 * RtmpAddressItem, with no other state.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class BaseLiveSettingFragmentFunList14(
    private val fragment: BaseLiveSettingFragment,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        fragment.RtmpAddressItem()
    }
}
