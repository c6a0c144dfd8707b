/*
 * Hands each scan batch to the shared SvScanResultParser instance with an SV parameter that holds
 * only the IRK, and scans with ScanFilterSingle settings.
 */
package bluetooth.scan.strategy

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanFilterSingle
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanParam
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser.SvScanResultParser
import com.lannerex.supervision.library.bluetooth.interf.ScanResultFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult

/**
 * 已绑定设备,通过irk筛选拿到deviceInfo
 */
data class SVBondStrategy(val irkey: ByteArray?) : ScanResultFilter<List<DeviceInfo>> {
    /**
     * Because irkey is an array, the generated equals and hashCode compare it by reference, so two
     * strategies holding equal key bytes are not equal.
     */
    override fun filter(results: List<ScanResult>): List<DeviceInfo> {
        return SvScanResultParser.instance.parseAll(
            ScanParam.SV(
                irkey
            ),
            results,
        )
    }

    override fun getSettings() = ScanFilterSingle.INSTANCE

}
