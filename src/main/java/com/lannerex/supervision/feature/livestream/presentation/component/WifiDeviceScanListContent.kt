/*
 * Fills a lazy column with the Wi-Fi scan list. Saved networks come first, under their header, and
 * unsaved networks follow under a second header. A single trailing item built from the fragment
 * closes the list. A section is added only when its list is non-empty, while the trailing item is
 * always added, even when both lists are empty. Each row composable receives the whole list, its
 * index and the selection callback. Only saved rows also receive the active network and the view
 * model.
 */
package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.ColorPalette
import app.theme.SizeTokens
import com.lannerex.supervision.feature.livestream.R
import com.lannerex.supervision.feature.livestream.presentation.view.device.WifiDeviceFragment
import com.lannerex.supervision.feature.livestream.presentation.view.device.WifiDeviceViewModel
import com.xiaomi.wear.protobuf.nano.SystemProtos

@Suppress("LongMethod")
internal class WifiDeviceScanListContent(
    private val savedWiFi: List<SystemProtos.WiFiConfig>,
    private val unsavedWiFi: List<SystemProtos.WiFiConfig>,
    private val activeInfo: SystemProtos.WiFiConfig?,
    private val viewModel: WifiDeviceViewModel,
    private val onWifiSelect: (SystemProtos.WiFiConfig, Boolean) -> Unit,
    private val wifiDeviceFragment: WifiDeviceFragment,
) : Function1<LazyListScope, kotlin.Unit> {
    /**
     * Because Function1<LazyListScope, Unit> is the same type as LazyListScope.() -> Unit, an
     * instance can be passed directly as a LazyColumn content block.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        if (savedWiFi.isNotEmpty()) {
            lazyColumn.item { ScanListHeader(R.string.libs_configured_network) }
            // With a null key, Compose keys items by position, so per-row state follows the index
            // rather than the network if the list reorders.
            lazyColumn.items(
                count = savedWiFi.size,
                key = null,
            ) { index -> ScanListViewLocalItemContent(index, savedWiFi, activeInfo, viewModel, onWifiSelect) }
        }
        if (unsavedWiFi.isNotEmpty()) {
            lazyColumn.item { ScanListHeader(R.string.libs_select_network) }
            lazyColumn.items(
                count = unsavedWiFi.size,
                key = null,
            ) { index -> ScanListViewOtherItemContent(index, unsavedWiFi, onWifiSelect) }
        }
        lazyColumn.item { ScanListViewItem(wifiDeviceFragment) }
    }

    /**
     * Both section headers share this padding, colour and font size, and only the string resource
     * differs.
     */
    @Composable
    private fun ScanListHeader(textId: Int) {
        Text(
            text = stringResource(textId),
            modifier = Modifier.padding(SizeTokens.dpSize20),
            color = ColorPalette.palette27,
            fontSize = SizeTokens.fontSize13
        )
    }


}
