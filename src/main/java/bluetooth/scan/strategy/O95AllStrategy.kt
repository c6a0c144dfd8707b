/*
 * Scan-result filter that hands each batch to the O95 parser with an All bond state for the
 * optional macId, plus the needSnName flag. It reports the shared ScanFilterTriple instance as its
 * scan settings. Because it is a data class, two instances with the same macId and flag are equal.
 */
package bluetooth.scan.strategy

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.BondState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanFilterTriple
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanParam
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser.O95BleScanParser
import com.lannerex.supervision.library.bluetooth.interf.ScanResultFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult

data class O95AllStrategy(
    val macId: String? = null,
    val needSnName: Boolean=false
) : ScanResultFilter<List<DeviceInfo>> {
    override fun filter(results: List<ScanResult>): List<DeviceInfo> {
        return O95BleScanParser.parseAll(ScanParam.O95(BondState.All(macId),needSnName),results)
    }

    override fun getSettings(): ScanFilterTriple = ScanFilterTriple.INSTANCE
}
