/*
 * Callback contract for Bluetooth connection-state changes and service discovery per address.
 */
package com.xiaomi.miot.core.bluetooth;

public interface BluetoothConnectStateListener {
    void onConnectStateChanged(String addr, int connectState);

    /**
     * Default is empty, so implementers only override it when service discovery matters to them.
     */
    default void onServiceDiscovered(String addr) {}
}
