/*
 * Contract for a BLE connection manager in which characteristics are named by service and
 * characteristic UUID and each asynchronous operation reports through a BleResponse.
 * BaseMIUIBleManager implements it on top of a queued request library.
 */
package com.xiaomi.miot.core.bluetooth.ble.manager;

import android.bluetooth.BluetoothDevice;

import com.xiaomi.miot.core.bluetooth.ble.response.BleResponse;

import java.util.UUID;

public interface IBleManager {

    int CONNECTION_SYSTEM = 1;
    int CONNECTION_PROXY = 2;

    /**
     * Notification data needs three calls: this one adds a listener, registerNotificationCallback
     * routes incoming data, and enableNotification turns notifications on at the device.
     */
    void addNotificationResponse(UUID serviceUUID, UUID characteristicUUID,
                                 BleResponse<byte[]> response);

    void createBond(BleResponse<Void> response);

    void destroy();

    void disableNotification(UUID serviceUUID, UUID characteristicUUID,
                             final BleResponse<Void> response);

    void disconnect(BleResponse<Void> response);

    void connect(String mac, BleResponse<String> response);

    void enableNotification(UUID serviceUUID, UUID characteristicUUID,
                            final BleResponse<Void> response);

    BluetoothDevice getBluetoothDevice();

    int getRequestedMtu();

    /**
     * In BaseMIUIBleManager this packs up to three version bytes, most significant first, and is 0
     * while unknown.
     */
    int getVersion();

    String getVersionName();

    boolean hasCharacteristic(UUID serviceUuid, UUID characteristicUuid);

    boolean isConnected();

    boolean isDeviceBonded();

    void readCharacteristic(UUID serviceUUID, UUID characteristicUUID,
                                   final BleResponse<byte[]> response);
    /**
     * Returns false when the characteristic cannot be found, so the caller knows no data will be
     * routed.
     */
    boolean registerNotificationCallback(UUID serviceUUID, UUID characteristicUUID);
    void removeBond(BleResponse<Void> response);
    void removeNotificationResponse(UUID serviceUUID, UUID characteristicUUID,
                                    BleResponse<byte[]> response);
    void writeCharacteristic(UUID serviceUUID, UUID characteristicUUID, byte[] data,
                                    final BleResponse<Void> response);

    void close();
}
