package com.alipay.InnerBleApi.ble;

import android.bluetooth.le.ScanResult;

import java.util.Map;

/**
 * The first two methods mirror the platform ScanCallback. appendReportExt receives a map to add
 * report entries to.
 */
public interface BleScanCallback {
    /**
     * Callback when a BLE advertisement has been found.
     *
     * @param callbackType Determines how this callback was triggered. Could be one of
     *            {@link ScanSettings#CALLBACK_TYPE_ALL_MATCHES},
     *            {@link ScanSettings#CALLBACK_TYPE_FIRST_MATCH} or
     *            {@link ScanSettings#CALLBACK_TYPE_MATCH_LOST}
     * @param result A Bluetooth LE scan result.
     */
   void onScanResult(int callbackType, ScanResult result);

    /**
     * Callback when scan could not be started.
     *
     * @param errorCode Error code (one of SCAN_FAILED_*) for scan failure.
     */
    void onScanFailed(int errorCode);

    void appendReportExt(Map<String, String> reportExtMap);
}
