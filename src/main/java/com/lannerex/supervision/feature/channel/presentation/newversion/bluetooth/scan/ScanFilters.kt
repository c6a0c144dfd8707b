/*
 * Holds the shared BLE scan configuration: manufacturer-data filters for company IDs 911 and 2663,
 * service-data filters keyed on a UUID built from BeaconParser.SERVICE_ID, and one ScanSettings.
 * Each filter passes empty data and mask arrays, so it keys only on whether the advertisement
 * carries data under that ID or service UUID, not on what that data contains. Within each group
 * (A, B and service-data), the numbered filters are built identically.
 */
package com.lannerex.supervision.feature.channel.presentation.newversion.bluetooth.scan

import android.os.ParcelUuid
import app.beacon.BeaconParser
import no.nordicsemi.android.support.v18.scanner.ScanFilter
import no.nordicsemi.android.support.v18.scanner.ScanSettings

object ScanFilters {

    // The beacon service (BeaconParser.SERVICE_ID) on the Bluetooth base UUID.
    val serviceUuid: ParcelUuid =
        ParcelUuid.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", BeaconParser.SERVICE_ID))

    // 制造商数据过滤（厂商 ID 911）
    val manufacturerFilterA1: ScanFilter = ScanFilter.Builder()
        .setManufacturerData(MANUFACTURER_ID_A, byteArrayOf(), byteArrayOf())
        .build()

    // 制造商数据过滤（厂商 ID 2663）
    val manufacturerFilterB1: ScanFilter = ScanFilter.Builder()
        .setManufacturerData(MANUFACTURER_ID_B, byteArrayOf(), byteArrayOf())
        .build()

    // 同 A1 的第二实例
    val manufacturerFilterA2: ScanFilter = ScanFilter.Builder()
        .setManufacturerData(MANUFACTURER_ID_A, byteArrayOf(), byteArrayOf())
        .build()

    // 同 B1 的第二实例
    val manufacturerFilterB2: ScanFilter = ScanFilter.Builder()
        .setManufacturerData(MANUFACTURER_ID_B, byteArrayOf(), byteArrayOf())
        .build()

    // 同 A1 的第三实例
    val manufacturerFilterA3: ScanFilter = ScanFilter.Builder()
        .setManufacturerData(MANUFACTURER_ID_A, byteArrayOf(), byteArrayOf())
        .build()

    // 同 B1 的第三实例
    val manufacturerFilterB3: ScanFilter = ScanFilter.Builder()
        .setManufacturerData(MANUFACTURER_ID_B, byteArrayOf(), byteArrayOf())
        .build()

    // 同 A1 的第四实例
    val manufacturerFilterA4: ScanFilter = ScanFilter.Builder()
        .setManufacturerData(MANUFACTURER_ID_A, byteArrayOf(), byteArrayOf())
        .build()

    // 同 B1 的第四实例
    val manufacturerFilterB4: ScanFilter = ScanFilter.Builder()
        .setManufacturerData(MANUFACTURER_ID_B, byteArrayOf(), byteArrayOf())
        .build()

    /**
     * Uses the overload without a mask; with empty data it keys on ID 2663 just as the B filters
     * do.
     */
    val emptyManufacturerFilterB: ScanFilter = ScanFilter.Builder()
        .setManufacturerData(MANUFACTURER_ID_B, byteArrayOf())
        .build()

    // serviceData 过滤
    val serviceDataFilter1: ScanFilter = ScanFilter.Builder()
        .setServiceData(serviceUuid, byteArrayOf(), byteArrayOf())
        .build()

    val serviceDataFilter2: ScanFilter = ScanFilter.Builder()
        .setServiceData(serviceUuid, byteArrayOf(), byteArrayOf())
        .build()

    val serviceDataFilter3: ScanFilter = ScanFilter.Builder()
        .setServiceData(serviceUuid, byteArrayOf(), byteArrayOf())
        .build()

    /**
     * 公共 ScanSettings（尽量返回低延迟结果）
     */
    private const val REPORT_DELAY_MS: Long = 500L
    /**
     * Low-latency scanning with a 500 ms report delay: because the delay is above zero, results
     * arrive in batches every half second rather than one by one, and with hardware batching off
     * the library does that batching itself.
     */
    val scanSettings: ScanSettings = ScanSettings.Builder()
        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
        .setReportDelay(REPORT_DELAY_MS)
        .setUseHardwareBatchingIfSupported(false)
        .build()

    const val MANUFACTURER_ID_A: Int = 911
    /**
     * 2663 is 0x0A67, the hex literal BaseScanParser.getManufacturerData uses for the secondary
     * channel; 911 appears there as a plain decimal literal.
     */
    const val MANUFACTURER_ID_B: Int = 2663
}
