/*
 * Declares a source that supplies a non-null GattUuids scanner and ScanType2 callbacks.
 */
package com.lannerex.supervision.library.bluetooth.interf;

import blescan.GattUuids;
import blescan.ScanType2;

import org.jetbrains.annotations.NotNull;

public interface BluetoothProvider {
    @NotNull
    GattUuids getScanner();

    @NotNull
    ScanType2  getCallbacks();
}
