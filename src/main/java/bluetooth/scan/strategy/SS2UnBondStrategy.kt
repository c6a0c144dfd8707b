/*
 * Parses BLE scan results into SS2 device entries restricted to the unbonded state, optionally
 * tied to a macId, with needSnName passed through. The settings come from the shared
 * ScanFilterDualAlt instance.
 */
package bluetooth.scan.strategy

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.BondState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanFilterDualAlt
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanParam
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser.Ss2BleScanParser
import com.lannerex.supervision.library.bluetooth.interf.ScanResultFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult

/** SS2 未绑定设备扫描策略 */
data class SS2UnBondStrategy(val macId: String? = null, val needSnName: Boolean = false) :
    ScanResultFilter<List<DeviceInfo>> {

    override fun filter(results: List<ScanResult>): List<DeviceInfo> {
        // Both fields go straight into the parameter. Two strategies with equal macId and
        // needSnName are equal as data classes and build the same parameter.
        return Ss2BleScanParser.parseAll(ScanParam.SS2(BondState.UnBond(macId), needSnName), results)
    }

    override fun getSettings(): ScanFilterDualAlt {
        return ScanFilterDualAlt.INSTANCE
    }
}
