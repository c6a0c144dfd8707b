package com.xiaomi.mms.nearby.discovery;

import android.bluetooth.le.ScanResult;

import com.android.bluetooth.ble.app.MiuiNearbyScanInfoV2;

/**
 * What a DiscoveryClient user hears: found devices, scan start and stop, and the SDK state
 * (0 service bound, 1 service lost, 2 binding could not start).
 */
public interface NearbyCallback {
    void onDeviceFound(ScanResult device, MiuiNearbyScanInfoV2 data);

    void onScanStart();

    void onScanStop();

    void onSdkState(int state);
}
