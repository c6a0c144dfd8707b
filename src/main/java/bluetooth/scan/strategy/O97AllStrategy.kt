/*
 * Runs each batch through the O97 parser with an All bond state for the optional macId and the
 * needSnName flag. Unlike the O95 strategies, it builds its parameter object with ScanParam.O97,
 * and its scan settings are the shared ScanFilterDual instance.
 */
package bluetooth.scan.strategy

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.BondState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanFilterDual
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanParam
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser.O97BleScanParser
import com.lannerex.supervision.library.bluetooth.interf.ScanResultFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult

data class O97AllStrategy(
    val macId: String? = null,
    val needSnName:Boolean=false
) : ScanResultFilter<List<DeviceInfo>> {
    override fun filter(results: List<ScanResult>) =
        O97BleScanParser.parseAll(ScanParam.O97(BondState.All(macId), needSnName),results)

    override fun getSettings(): ScanFilterDual = ScanFilterDual.INSTANCE
}
