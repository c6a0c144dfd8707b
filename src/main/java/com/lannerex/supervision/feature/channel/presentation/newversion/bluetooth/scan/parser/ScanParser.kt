/*
 * Lets each device parser fill a shared list from one ScanResult, and by default applies that to a
 * whole batch in input order, returning the list it filled.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.parser

import com.lannerex.lib.channel.data.DeviceInfo
import com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan.ScanParam
import no.nordicsemi.android.support.v18.scanner.ScanResult

interface ScanParser<R : ScanParam> {
    /**
     * Appends to the given list instead of returning a value, so a result that yields no device
     * adds nothing.
     */
    fun parseResult(scanParam: R, result: ScanResult, deviceInfoList: MutableList<DeviceInfo>)

    /**
     * @param scanParam  入参
     * @param results  过滤出来的结果
     * @return 通过设备的过滤条件筛选出来的设备,过滤掉无效的设备
     */
    fun parseAll(
        scanParam: R,
        results: List<ScanResult>
    ): List<DeviceInfo> {
        val deviceInfoList = mutableListOf<DeviceInfo>()
        results.forEach {
            parseResult(scanParam, it, deviceInfoList)
        }
        return deviceInfoList
    }
}
