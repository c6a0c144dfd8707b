/*
 * Parses each batch of scan results with the O95 parser under an UnBond state for the optional
 * macId, forwarding needSnName. It supplies the shared ScanFilterTriple instance as its scan
 * settings, and it differs from O95AllStrategy only in the bond state it hands to ScanParam.O95.
 */
package bluetooth.scan.strategy

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.BondState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanFilterTriple
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanParam
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser.O95BleScanParser
import com.lannerex.supervision.library.bluetooth.interf.ScanResultFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult

data class O95UnBondStrategy(
    val macId: String? = null,
    val needSnName:Boolean = false
) : ScanResultFilter<List<DeviceInfo>> {
    override fun filter(results: List<ScanResult>) =
        O95BleScanParser.parseAll(ScanParam.O95(BondState.UnBond(macId),needSnName), results)

    override fun getSettings(): ScanFilterTriple = ScanFilterTriple.INSTANCE
}
