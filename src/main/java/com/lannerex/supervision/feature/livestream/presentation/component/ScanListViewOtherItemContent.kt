/*
 * Renders one lazy-list row by passing the Wi-Fi config at index and the select callback to
 * OtherItem.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.xiaomi.wear.protobuf.nano.SystemProtos

@Composable
internal fun LazyItemScope.ScanListViewOtherItemContent(
    index: Int,
    items: List<SystemProtos.WiFiConfig>,
    onWifiSelect: (SystemProtos.WiFiConfig, Boolean) -> Unit,
) {
    val config = items[index]
    // Unlike LocalItem, OtherItem receives no active config or view model.
    OtherItem(config, onWifiSelect)
}
