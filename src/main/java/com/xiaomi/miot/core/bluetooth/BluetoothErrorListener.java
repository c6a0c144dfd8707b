/*
 * Callback contract for reporting Bluetooth error codes; implementing it is optional.
 */
package com.xiaomi.miot.core.bluetooth;

public interface BluetoothErrorListener {
    default void onBluetoothError(int error) {}
}
