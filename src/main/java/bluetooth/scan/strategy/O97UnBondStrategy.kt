/*
 * Works like O97AllStrategy but with an UnBond state for macId: results go to the O97 parser along
 * with needSnName, and the shared ScanFilterDual instance serves as its settings. The constructor
 * defaults are null and false, so a no-argument instance passes a null macId.
 */
package bluetooth.scan.strategy

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.BondState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanFilterDual
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanParam
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser.O97BleScanParser
import com.lannerex.supervision.library.bluetooth.interf.ScanResultFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult

data class O97UnBondStrategy(
    val macId: String? = null,
    val needSnName:Boolean=false
) : ScanResultFilter<List<DeviceInfo>> {
    override fun filter(results: List<ScanResult>) =
        O97BleScanParser.parseAll(ScanParam.O97(BondState.UnBond(macId), needSnName),results)

    override fun getSettings(): ScanFilterDual = ScanFilterDual.INSTANCE
}
