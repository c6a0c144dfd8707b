/*
 * Renders one lazy-list item by delegating entirely to ConfigNewNetWork with the given fragment.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.lannerex.supervision.feature.livestream.presentation.view.device.WifiDeviceFragment

@Composable
internal fun LazyItemScope.ScanListViewItem(
    wifiDeviceFragment: WifiDeviceFragment,
) {
    ConfigNewNetWork(wifiDeviceFragment)
}
