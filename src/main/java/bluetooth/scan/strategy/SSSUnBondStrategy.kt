/*
 * Parses BLE scan results into SSS-type device entries limited to the unbonded state, with an
 * optional macId and needSnName forwarded into ScanParam.SSS. The scan settings are the shared
 * ScanFilterDualC instance.
 */
package bluetooth.scan.strategy

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.BondState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanFilterDualC
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanParam
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser.SssBleScanParser
import com.lannerex.supervision.library.bluetooth.interf.ScanResultFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult

/** SSS 未绑定设备扫描策略 */
data class SSSUnBondStrategy(val macId: String? = null, val needSnName: Boolean = false) :
    ScanResultFilter<List<DeviceInfo>> {

    override fun filter(results: List<ScanResult>): List<DeviceInfo> {
        // When the strategy is built with no arguments, the defaults give UnBond(null) with
        // needSnName false.
        return SssBleScanParser.parseAll(ScanParam.SSS(BondState.UnBond(macId), needSnName), results)
    }

    override fun getSettings(): ScanFilterDualC {
        return ScanFilterDualC.INSTANCE
    }
}
