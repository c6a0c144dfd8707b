/*
 * Keeps only SS-type devices in the bonded state for a given non-null macId. It parses with
 * SsBleScanParser and uses ScanFilterDualB as its scan settings.
 */
package bluetooth.scan.strategy

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.BondState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanFilterDualB
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanParam
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser.SsBleScanParser
import com.lannerex.supervision.library.bluetooth.interf.ScanResultFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult

/** SS 已绑定设备扫描策略 */
data class SSBondedStrategy(val macId: String) : ScanResultFilter<List<DeviceInfo>> {

    override fun filter(
        results: List<ScanResult>
    ): List<DeviceInfo> {
        // needSnName is not passed, so the parameter falls back to the default in ScanParam.SS.
        return SsBleScanParser.parseAll(
            ScanParam.SS(BondState.Bonded(macId)), results)
    }

    override fun getSettings(): ScanFilterDualB {
        return ScanFilterDualB.INSTANCE
    }

    /**
     * Hashing on macId alone matches the generated equals, since macId is this data class's only
     * property.
     */
    override fun hashCode(): Int {
        return macId.hashCode()
    }
}
