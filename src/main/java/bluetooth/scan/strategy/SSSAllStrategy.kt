/*
 * Maps BLE scan results to SSS-type device entries across all bond states through
 * SssBleScanParser, building ScanParam.SSS from the optional macId and needSnName. The SSS
 * strategies share ScanFilterDualC as their settings.
 */
package bluetooth.scan.strategy

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.BondState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanFilterDualC
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanParam
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser.SssBleScanParser
import com.lannerex.supervision.library.bluetooth.interf.ScanResultFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult

/**
 * SSS类型蓝牙列表扫描策略
 */
internal data class SSSAllStrategy(val macId: String? = null, val needSnName: Boolean = false) :
    ScanResultFilter<List<DeviceInfo>> {

    override fun filter(
        results: List<ScanResult>
    ): List<DeviceInfo> {
        // A fresh parameter is built for every batch, and a null macId reaches BondState.All
        // unchanged.
        return SssBleScanParser.parseAll(ScanParam.SSS(BondState.All(macId), needSnName), results)
    }

    override fun getSettings(): ScanFilterDualC {
        return ScanFilterDualC.INSTANCE
    }
}
