/*
 * Turns a batch of BLE scan results into SS2 device entries for every bond state. It hands the
 * results to Ss2BleScanParser along with an SS2 scan parameter built from this strategy's two
 * fields, and getSettings supplies the shared ScanFilterDualAlt instance.
 */
package bluetooth.scan.strategy

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.BondState
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanFilterDualAlt
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanParam
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser.Ss2BleScanParser
import com.lannerex.supervision.library.bluetooth.interf.ScanResultFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult

/**
 * SS2类型蓝牙列表扫描策略
 */
internal data class SS2AllStrategy(val macId: String? = null, val needSnName: Boolean = false) :
    ScanResultFilter<List<DeviceInfo>> {

    override fun filter(
        results: List<ScanResult>
    ): List<DeviceInfo> {
        // A new ScanParam is built on each call, and a null macId is passed to BondState.All as
        // is.
        return Ss2BleScanParser.parseAll(ScanParam.SS2(BondState.All(macId), needSnName), results)
    }

    override fun getSettings(): ScanFilterDualAlt {
        return ScanFilterDualAlt.INSTANCE
    }
}
