/*
 * Scan filter for unbonded SS devices that hands each batch of scan results to SsBleScanParser.
 * The parser also gets an SS parameter built from the optional MAC id and the needSnName flag.
 */
package bluetooth.scan.strategy

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.BondState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanFilterDualB
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanParam
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser.SsBleScanParser
import com.lannerex.supervision.library.bluetooth.interf.ScanResultFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult

data class SSUnBondStrategy(
    val macId: String? = null,
    val needSnName: Boolean = false
) : ScanResultFilter<List<DeviceInfo>> {
    /**
     * Unlike the SV strategies, which use ScanFilterSingle, this one scans with the shared
     * ScanFilterDualB settings.
     */
    override fun getSettings() = ScanFilterDualB.INSTANCE
    override fun filter(results: List<ScanResult>): List<DeviceInfo> {
        // A null macId is still wrapped in BondState.UnBond.
        return SsBleScanParser.parseAll(
            ScanParam.SS(
                BondState.UnBond(macId), needSnName
            ), results
        )
    }

}
