/*
 * Builds the GATT callback for the glasses' link. On each initialize it may queue a 512-byte MTU
 * request, and then it queues a read of the version characteristic. The read packs the first three
 * bytes into one int, which getVersion and getVersionName expose. The read finishes after
 * initialize returns, so the version reads 0 until the reply arrives, and stays 0 if the
 * characteristic is absent.
 */
package com.xiaomi.miot.core.bluetooth.ble.manager;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import androidx.annotation.NonNull;

import com.xiaomi.miot.ble.Constants;

import no.nordicsemi.android.ble.BleManagerCallbacks;

/**
 * The glasses' BLE manager on the phone's own GATT (BluetoothManager.createBleManager): asks for
 * the larger MTU when supported and reads the wear service's version characteristic on each
 * connection, as BaseMIUIBleManager does on the proxy channel.
 */
public class WearBleManager extends BaseBleManager {

    private final boolean mSupportLargerMtu;
    private final boolean mClearCacheWhenDisconnected;
    private int mVersion = 0;

    public WearBleManager(@NonNull Context context, @NonNull BleManagerCallbacks callbacks,
                          boolean supportLargerMtu, boolean clearCacheWhenDisconnected) {
        super(context, callbacks);
        mSupportLargerMtu = supportLargerMtu;
        mClearCacheWhenDisconnected = clearCacheWhenDisconnected;
    }

    @Override
    protected boolean shouldClearCacheWhenDisconnected() {
        return mClearCacheWhenDisconnected;
    }

    @NonNull
    @Override
    protected BleManagerGattCallback getGattCallback() {
        return new BaseBleManagerGattCallback() {
            @Override
            protected void initialize() {
                if (mSupportLargerMtu) {
                    requestMtu(512).enqueue();
                }
                // This reset is needed because the read callback adds into mVersion. Without it, a
                // reconnect would add the new bytes to the old value.
                mVersion = 0;
                BluetoothGattCharacteristic characteristic = getCharacteristic(
                        Constants.MI_WEAR_SERVICE_UUID, Constants.MI_WEAR_CHARACTERISTIC_VERSION_UUID);
                if (characteristic != null) {
                    readCharacteristic(characteristic).with((device, data) -> {
                        byte[] values = data.getValue();
                        if (values != null) {
                            for (int i = 0; i < values.length && i < 3; i++) {
                                // Packs big-endian: bytes 01 02 03 give 0x010203 = 66051, shown as
                                // "1.2.3". A two-byte value 01 02 gives 0x010200, shown as
                                // "1.2.0".
                                mVersion += (values[i] & 0xFF) << (16 - 8 * i);
                            }
                        }
                    }).enqueue();
                }
            }
        };
    }

    @Override
    public int getVersion() {
        return mVersion;
    }

    @Override
    public String getVersionName() {
        return (mVersion >> 16) + "." + ((mVersion >> 8) & 0xFF) + "." + (mVersion & 0xFF);
    }
}
