/*
 * Listener interface that receives a BleData value when a scan completes.
 */
package com.alipay.InnerSelectApi;

import com.alipay.InnerBleApi.ble.BleData;

public interface SelectPayCallback {
    public void onScanCompleted(BleData bleData);
}
