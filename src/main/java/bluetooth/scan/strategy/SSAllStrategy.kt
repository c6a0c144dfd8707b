/*
 * Converts BLE scan results into SS-type device entries for all bond states through
 * SsBleScanParser, with ScanParam.SS built from macId and needSnName. Unlike the SS2 strategies,
 * it reports ScanFilterDualB as its settings.
 */
package bluetooth.scan.strategy

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.BondState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanFilterDualB
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanParam
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser.SsBleScanParser
import com.lannerex.supervision.library.bluetooth.interf.ScanResultFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult

/**
 * SS类型蓝牙列表扫描策略
 */
internal data class SSAllStrategy(val macId: String? = null, val needSnName: Boolean = false) : ScanResultFilter<List<DeviceInfo>> {

    override fun filter(
        results: List<ScanResult>
    ): List<DeviceInfo> {
        return SsBleScanParser.parseAll(ScanParam.SS(BondState.All(macId), needSnName), results)
    }

    /**
     * Returns the singleton, so SSAllStrategy and SSBondedStrategy report the same settings
     * object.
     */
    override fun getSettings(): ScanFilterDualB {
        return ScanFilterDualB.INSTANCE
    }
}
