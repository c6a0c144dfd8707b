/*
 * Turns a batch of raw scan results into DeviceInfo entries. Each advertisement's bytes are
 * checked against each parser's markers in a fixed order (Ss, Sss, Ss2, then O95), and the result
 * goes to the first parser that matches; anything unmatched goes to the SV parser. All parsers
 * append into one shared list, which is returned. Because the first match wins, a record that fits
 * several parsers is parsed only once, by the earliest.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanParam
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.tools.matchesPattern
import no.nordicsemi.android.support.v18.scanner.ScanResult
import timber.log.Timber

object ScanResultFilter {

    fun filterScanDevices(results: List<ScanResult>): List<DeviceInfo> {
        val deviceInfoList = mutableListOf<DeviceInfo>()
        try {
            for (result in results) {

                // Results without a scan record are skipped outright and never reach the SV
                // fallback.
                val bytes = result.scanRecord?.bytes ?: continue

                // 按广播包魔数分发到对应解析器，未命中时交给 SV 解析器
                when {
                    // For Ss
                    bytes.matchesPattern(SsBleScanParser.serviceMarker)
                            || bytes.matchesPattern(SsBleScanParser.secondaryMarker) -> {
                        SsBleScanParser.parseResult(ScanParam.SS(), result, deviceInfoList)
                        continue
                    }
                    // For Sss
                    bytes.matchesPattern(SssBleScanParser.serviceMarker)
                            || bytes.matchesPattern(SssBleScanParser.secondaryMarker) -> {
                        SssBleScanParser.parseResult(ScanParam.SSS(), result, deviceInfoList)
                        continue
                    }
                    // For Ss2
                    bytes.matchesPattern(Ss2BleScanParser.serviceMarker)
                            || bytes.matchesPattern(Ss2BleScanParser.secondaryMarker) -> {
                        Ss2BleScanParser.parseResult(ScanParam.SS2(), result, deviceInfoList)
                        continue
                    }
                    // For O95
                    bytes.matchesPattern(O95BleScanParser.patternA, true)
                            || bytes.matchesPattern(O95BleScanParser.patternB, true)
                            || bytes.matchesPattern(O95BleScanParser.patternC, true) ->
                        O95BleScanParser.parseResult(ScanParam.O95(), result, deviceInfoList)
                    else -> {
                        // Every result whose bytes matched none of the markers above is handed to
                        // this parser.
                        SvScanResultParser.instance.parseResult(ScanParam.SV(), result, deviceInfoList)
                    }
                }
            }
        } catch (e: Exception) {
            // The try wraps the whole loop, so one exception ends the batch: devices already
            // appended are still returned and the remaining results are dropped.
            Timber.d("filterScanDevice--e=${e.toStackTraceString()}")
        }
        return deviceInfoList
    }
}
