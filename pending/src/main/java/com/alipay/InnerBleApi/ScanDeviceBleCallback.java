/*
 * Callback for a BLE device scan: matched data, light state, scan completion, device discovery and
 * algorithm state.
 */
package com.alipay.InnerBleApi;

import com.alipay.InnerBleApi.ble.BleData;

public interface ScanDeviceBleCallback {

    void onMatchData(BleData bleData);

    void onUpdateHasLight(boolean hasLight);

    void onScanCompleted(BleData bleData);

    void onDeviceFound();

    void onCheckAlgorithmState(boolean activeState);
}
