package com.lannerex.supervision.feature.livestream.presentation.component

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import com.lannerex.supervision.feature.livestream.presentation.view.device.WifiDeviceFragment
import com.lannerex.supervision.feature.livestream.presentation.view.device.WifiDeviceViewModel
import com.lannerex.supervision.library.base.basecommon.extension.isNotEmpty
import com.xiaomi.wear.protobuf.nano.SystemProtos

@Suppress("LongMethod")
internal class WifiDeviceScanListContent(
    private val savedWiFi: List<SystemProtos.WiFiConfig>,
    private val unsavedWiFi: List<SystemProtos.WiFiConfig>,
    private val activeInfo: SystemProtos.WiFiConfig,
    private val viewModel: WifiDeviceViewModel,
    private val onWifiSelect: (SystemProtos.WiFiConfig, Boolean) -> Unit,
    private val dirty: Int,
    private val wifiDeviceFragment: WifiDeviceFragment,
) : Function1<LazyListScope, kotlin.Unit> {
    /**
     * Emits rows in a fixed order: saved networks, then unsaved networks, then the fragment
     * content, which is always added last.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // The header is added only when the list has entries, so an empty group leaves no heading
        // behind.
        if (isNotEmpty(savedWiFi)) {
            lazyColumn.item(content = `ComposableSingletons$WifiDeviceViewKt`.savedWiFiHeader())
            // With a null key, rows are keyed by index, so item state follows the position rather
            // than the network.
            lazyColumn.items(
                count = savedWiFi.size,
                key = null,
                contentType = savedWiFiContentType(savedWiFi),
                itemContent = composableLambdaInstance(
                    key = -632812321,
                    tracked = true,
                    savedWiFiItem(savedWiFi, activeInfo, viewModel, onWifiSelect, dirty)
                )
            )
        }
        if (isNotEmpty(unsavedWiFi)) {
            lazyColumn.item(content = `ComposableSingletons$WifiDeviceViewKt`.unsavedWiFiHeader())
            // Unsaved rows get no active info or view model, only the selection callback and
            // dirty.
            lazyColumn.items(
                count = unsavedWiFi.size,
                key = null,
                contentType = unsavedWiFiContentType(unsavedWiFi),
                itemContent = composableLambdaInstance(
                    key = -632812321,
                    tracked = true,
                    unsavedWiFiItem(unsavedWiFi, onWifiSelect, dirty)
                )
            )
        }
        lazyColumn.item(
            content = composableLambdaInstance(
                key = -1915693882,
                tracked = true,
                wifiDeviceFragmentContent(wifiDeviceFragment)
            )
        )
    }


}
