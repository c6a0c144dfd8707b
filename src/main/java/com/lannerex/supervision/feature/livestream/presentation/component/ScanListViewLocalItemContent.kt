/*
 * Renders one lazy-list row: takes the Wi-Fi config at index and passes it to LocalItem with the
 * active config, view model and select callback.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.lannerex.supervision.feature.livestream.presentation.view.device.WifiDeviceViewModel
import com.xiaomi.wear.protobuf.nano.SystemProtos

@Composable
internal fun LazyItemScope.ScanListViewLocalItemContent(
    index: Int,
    items: List<SystemProtos.WiFiConfig>,
    activeInfo: SystemProtos.WiFiConfig?,
    viewModel: WifiDeviceViewModel,
    onWifiSelect: (SystemProtos.WiFiConfig, Boolean) -> Unit,
) {
    // index must lie within items, otherwise this lookup throws.
    val config = items[index]
    LocalItem(config, activeInfo, viewModel, onWifiSelect)
}
