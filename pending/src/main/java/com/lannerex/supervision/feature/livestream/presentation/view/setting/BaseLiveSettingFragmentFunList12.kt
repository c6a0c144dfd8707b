/*
 * Renders the device row of the live settings list as a lazy item, handing DeviceItem the
 * connection and Wi‑Fi State holders themselves rather than their current values.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.setting

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class BaseLiveSettingFragmentFunList12(
    private val fragment: BaseLiveSettingFragment,
    private val deviceConnection: State<Boolean>,
    private val curWlanState: State<String>
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        fragment.DeviceItem(deviceConnection, curWlanState)
    }
}
