/*
 * Filters O95 results in the Bonded state, where macId is required rather than optional. Unlike
 * the All and UnBond O95 strategies, it passes no needSnName, so ScanParam.O95's own default for
 * that argument applies. Its settings come from the shared ScanFilterTriple instance.
 */
package bluetooth.scan.strategy

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.BondState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanFilterTriple
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanParam
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser.O95BleScanParser
import com.lannerex.supervision.library.bluetooth.interf.ScanResultFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult

data class O95BondedStrategy(
    val macId: String
) : ScanResultFilter<List<DeviceInfo>> {
    override fun filter(results: List<ScanResult>) =
        O95BleScanParser.parseAll(ScanParam.O95(BondState.Bonded(macId)), results)

    override fun getSettings(): ScanFilterTriple = ScanFilterTriple.INSTANCE
}
