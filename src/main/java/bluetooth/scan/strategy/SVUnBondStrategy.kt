/*
 * Unbonded counterpart of SVBondStrategy that parses each scan batch through SvScanResultParser
 * with an SV parameter built from the optional device name instead of an IRK.
 */
package bluetooth.scan.strategy

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanFilterSingle
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanParam
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser.SvScanResultParser
import com.lannerex.supervision.library.bluetooth.interf.ScanResultFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult

data class SVUnBondStrategy(val deviceName: String? = null) :
    ScanResultFilter<List<DeviceInfo>> {
    override fun filter(results: List<ScanResult>): List<DeviceInfo> {
        // deviceName is passed by name, so the other ScanParam.SV parameters keep their defaults.
        return SvScanResultParser.instance.parseAll(
            ScanParam.SV(deviceName = deviceName),
            results,
        )
    }

    override fun getSettings() = ScanFilterSingle.INSTANCE

}
