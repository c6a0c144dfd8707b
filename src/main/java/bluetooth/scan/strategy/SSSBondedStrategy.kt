/*
 * Narrows BLE scan results to SSS-type devices in the bonded state for one required macId. Parsing
 * is delegated to SssBleScanParser, with ScanFilterDualC as the scan settings.
 */
package bluetooth.scan.strategy

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.BondState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanFilterDualC
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanParam
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser.SssBleScanParser
import com.lannerex.supervision.library.bluetooth.interf.ScanResultFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult

/** SSS 已绑定设备扫描策略 */
data class SSSBondedStrategy(val macId: String) : ScanResultFilter<List<DeviceInfo>> {

    override fun filter(
        results: List<ScanResult>
    ): List<DeviceInfo> {
        // No needSnName argument is supplied, which leaves the default in ScanParam.SSS in effect.
        return SssBleScanParser.parseAll(
            ScanParam.SSS(BondState.Bonded(macId)), results)
    }

    override fun getSettings(): ScanFilterDualC {
        return ScanFilterDualC.INSTANCE
    }

    /**
     * This is consistent with the generated equals because macId is the sole property, so two
     * strategies for the same macId hash alike.
     */
    override fun hashCode(): Int {
        return macId.hashCode()
    }
}
