/*
 * Parameterless singleton that passes raw results straight to the parser-package ScanResultFilter
 * and uses ScanAllDevices for its settings. That filter is imported as ScanDeviceParser so it does
 * not clash with the interface of the same name.
 */
package bluetooth.scan.strategy

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanAllDevices
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser.ScanResultFilter as ScanDeviceParser
import com.lannerex.supervision.library.bluetooth.interf.ScanResultFilter
import no.nordicsemi.android.support.v18.scanner.ScanResult

object UnfilteredScanStrategy : ScanResultFilter<List<DeviceInfo>> {
    override fun filter(results: List<ScanResult>): List<DeviceInfo> =
        ScanDeviceParser.filterScanDevices(results)

    override fun getSettings(): ScanAllDevices = ScanAllDevices.INSTANCE
}
