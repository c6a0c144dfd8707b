/*
 * Filters BLE scan results down to SS2 devices in the bonded state for one required macId. Parsing
 * is delegated to Ss2BleScanParser, and ScanFilterDualAlt is reported as the scan settings.
 */
package bluetooth.scan.strategy

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.BondState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanFilterDualAlt
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanParam
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser.Ss2BleScanParser
import com.lannerex.supervision.library.bluetooth.interf.ScanResultFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult

/** SS2 已绑定设备扫描策略 */
data class SS2BondedStrategy(val macId: String) : ScanResultFilter<List<DeviceInfo>> {

    override fun filter(
        results: List<ScanResult>
    ): List<DeviceInfo> {
        // No needSnName is given here, so ScanParam.SS2 uses its own default for it.
        return Ss2BleScanParser.parseAll(
            ScanParam.SS2(BondState.Bonded(macId)), results)
    }

    override fun getSettings(): ScanFilterDualAlt {
        return ScanFilterDualAlt.INSTANCE
    }

    /**
     * macId is the only constructor property, so the generated equals compares just macId, and
     * this hash stays consistent with it.
     */
    override fun hashCode(): Int {
        return macId.hashCode()
    }
}
