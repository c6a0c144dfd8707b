/*
 * Wraps a MIUIBleManager so that callers name GATT characteristics by service and characteristic
 * UUID and get each result through a BleResponse. Each operation looks up the characteristic,
 * builds a library request with its own success callback, and passes it to enqueueRequest.
 * enqueueRequest adds one shared handler for failure and invalid requests, then queues the
 * request. Notifications work in two layers: registerNotificationCallback installs one
 * NotificationReceiver per characteristic, and that receiver sends data to the listener list that
 * addNotificationResponse and removeNotificationResponse keep per characteristic UUID. The GATT
 * callback can request a larger MTU and reads a version value on initialize, and it resets both on
 * disconnect.
 */
package com.xiaomi.miot.core.bluetooth.ble.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.xiaomi.android.ble.MIUIBleManager;
import com.xiaomi.android.ble.Request;
import com.xiaomi.android.ble.callback.DataReceivedCallback;
import com.xiaomi.android.ble.callback.FailCallback;
import com.xiaomi.android.ble.callback.InvalidRequestCallback;
import com.xiaomi.android.ble.callback.MtuCallback;
import com.xiaomi.android.ble.callback.SuccessCallback;
import com.xiaomi.android.ble.data.Data;
import com.xiaomi.miot.core.bluetooth.TransferLoggerKt;
import com.xiaomi.miot.core.bluetooth.ble.response.BleResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import no.nordicsemi.android.ble.BleManagerCallbacks;

public class BaseMIUIBleManager extends MIUIBleManager<BleManagerCallbacks> implements IBleManager {

    /**
     * Value passed to onFailed when the library rejects a request as invalid; real failures pass
     * the library's status instead.
     */
    public static final int REASON_REQUEST_INVALID = -1000000;

    public static final String TAG = "MIBleManager";

    /**
     * Both flags are fixed in the constructor: one allows the 512-byte MTU request, the other is
     * returned by shouldClearCacheWhenDisconnected.
     */
    private final boolean mSupportLargerMtu;
    private final boolean mClearCacheWhenDisconnected;

    /**
     * Set only once the MTU change callback fires and cleared on disconnect, so a successful MTU
     * request happens at most once per connection.
     */
    private boolean mMtuRequested = false;
    /**
     * Packed from the version characteristic; stays 0 until that read completes, and also when the
     * characteristic is absent or the device has disconnected.
     */
    private int mVersion = 0;
    /**
     * Keyed by characteristic object; ensures that repeated registration does not stack receivers
     * on one characteristic.
     */
    private final Map<BluetoothGattCharacteristic, NotificationReceiver> mNotificationReceivers = new HashMap<>();
    /**
     * Keyed by characteristic UUID only, so listeners for the same characteristic UUID under
     * different services share one list.
     */
    private final Map<UUID, List<BleResponse<byte[]>>> mNotificationResponses = new HashMap<>();

    /**
     * Returns null after already failing the response: -3 if a connection exists but the lookup
     * failed, -1 if not connected. Callers must stop on null so the response is not also answered
     * by a request.
     */
    private BluetoothGattCharacteristic getCharacteristic(
            UUID serviceUUID, UUID characteristicUUID, @NonNull BleResponse bleResponse) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUUID, characteristicUUID);
        if (characteristic != null) {
            return characteristic;
        }
        if (isConnected()) {
            bleResponse.onFailed(-3);
        } else {
            bleResponse.onFailed(-1);
        }
        return null;
    }

    @Override
    public void connect(String mac, @NonNull BleResponse<String> response) {
        connect(mac, false, response);
    }

    /**
     * If the device has no default adapter, nothing is queued and the response is never called.
     * The request is retried as set by retry(3, 100), and success reports the device name, which
     * may be null.
     */
    public void connect(String mac, boolean autoConnect, @NonNull BleResponse<String> response) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            BluetoothDevice device = adapter.getRemoteDevice(mac);
            log(Log.INFO, "bluetoothDevice type = " + device.getType());
            enqueueRequest(connect(device, autoConnect)
                    .useAutoConnect(false)
                    .retry(3, 100)
                    .done(new SuccessCallback() {
                        @Override
                        public void onRequestCompleted(@NonNull BluetoothDevice bluetoothDevice) {
                            response.onResponse(bluetoothDevice.getName());
                        }
                    }), response);
        }
    }

    @Override
    protected boolean shouldClearCacheWhenDisconnected() {
        return mClearCacheWhenDisconnected;
    }

    /**
     * A single instance serves as both the fail and the invalid handler, so every queued request
     * reports errors to the same BleResponse.
     */
    private static class GeneralFailCallback implements FailCallback, InvalidRequestCallback {

        private final BleResponse bleResponse;

        GeneralFailCallback(@NonNull BleResponse bleResponse) {
            this.bleResponse = bleResponse;
        }

        @Override
        public void onInvalidRequest() {
            bleResponse.onFailed(REASON_REQUEST_INVALID);
        }

        @Override
        public void onRequestFailed(@NonNull BluetoothDevice device, int status) {
            bleResponse.onFailed(status);
        }
    }

    public BaseMIUIBleManager(
            @NonNull Context context,
            boolean supportLargerMtu,
            BleManagerCallbacks bleManagerCallbacks,
            boolean clearCacheWhenDisconnected) {
        super(context);
        setGattCallbacks(bleManagerCallbacks);
        mSupportLargerMtu = supportLargerMtu;
        mClearCacheWhenDisconnected = clearCacheWhenDisconnected;
    }

    /**
     * Queues the request right away, so the caller must attach its success callback before passing
     * it in.
     */
    private void enqueueRequest(@NonNull Request request, @NonNull BleResponse bleResponse) {
        GeneralFailCallback failCallback = new GeneralFailCallback(bleResponse);
        request.fail(failCallback)
                .invalid(failCallback)
                .enqueue();
    }

    /**
     * Only records the listener; data arrives only after registerNotificationCallback and
     * enableNotification for the characteristic. The list is created on first use, and a listener
     * that is already present (by equals) is not added again, so it gets each notification once.
     * serviceUUID is not used.
     */
    @Override
    public void addNotificationResponse(UUID serviceUUID, UUID characteristicUUID,
                                        @NonNull BleResponse<byte[]> response) {
        List<BleResponse<byte[]>> responseList = mNotificationResponses.get(characteristicUUID);
        if (responseList == null) {
            responseList = new ArrayList<>();
            mNotificationResponses.put(characteristicUUID, responseList);
        }

        if (!responseList.contains(response)) {
            responseList.add(response);
        }
    }

    @Override
    public void createBond(@NonNull BleResponse<Void> response) {
        enqueueRequest(createBond().done(new SuccessCallback() {
            @Override
            public void onRequestCompleted(@NonNull BluetoothDevice device) {
                response.onResponse(null);
            }
        }), response);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * On success the receiver is dropped, so a later registerNotificationCallback installs a fresh
     * one; the listener list in mNotificationResponses stays as it is.
     */
    @Override
    public void disableNotification(UUID serviceUUID, UUID characteristicUUID,
                                    @NonNull final BleResponse<Void> response) {
        BluetoothGattCharacteristic characteristic
                = getCharacteristic(serviceUUID, characteristicUUID, response);
        if (characteristic != null) {

            enqueueRequest(disableNotifications(characteristic).done(new SuccessCallback() {
                @Override
                public void onRequestCompleted(@NonNull BluetoothDevice device) {
                    mNotificationReceivers.remove(characteristic);
                    response.onResponse(null);
                }
            }), response);
        }

    }

    @Override
    public void disconnect(@NonNull BleResponse<Void> response) {
        enqueueRequest(disconnect().done(new SuccessCallback() {
            @Override
            public void onRequestCompleted(@NonNull BluetoothDevice device) {
                response.onResponse(null);
            }
        }), response);
    }

    /**
     * Turns notifications on at the device only; data reaches listeners only if
     * registerNotificationCallback has installed a receiver.
     */
    @Override
    public void enableNotification(UUID serviceUUID, UUID characteristicUUID,
                                    @NonNull final BleResponse<Void> response) {
        BluetoothGattCharacteristic characteristic
                = getCharacteristic(serviceUUID, characteristicUUID, response);
        if (characteristic != null) {

            enqueueRequest(enableNotifications(characteristic).done(new SuccessCallback() {
                @Override
                public void onRequestCompleted(@NonNull BluetoothDevice device) {
                    response.onResponse( null);
                }
            }), response);
        }
    }

    @NonNull
    @Override
    protected BleManagerGattCallback getGattCallback() {
        return new BleManagerGattCallback() {

            @Override
            protected void initialize() {
                // mMtuRequested is set only in the change callback, so if an MTU request gets no
                // change callback, the next initialize asks again.
                if (mSupportLargerMtu && !mMtuRequested) {
                    requestMtu(512).with(new MtuCallback() {
                        @Override
                        public void onMtuChanged(@NonNull BluetoothDevice bluetoothDevice, int mtu) {
                            mMtuRequested = true;
                        }
                    }).enqueue();
                }
                // Reset before the read because the loop below adds into mVersion; without it a
                // value from the previous connection would be added to the new bytes.
                mVersion = 0;
                BluetoothGattCharacteristic characteristic =
                        getCharacteristic(com.xiaomi.miot.ble.Constants.MI_WEAR_SERVICE_UUID,
                                com.xiaomi.miot.ble.Constants.MI_WEAR_CHARACTERISTIC_VERSION_UUID);
                if (characteristic != null) {
                    readCharacteristic(characteristic).with(new DataReceivedCallback() {
                        @Override
                        public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
                            byte[] values = data.getValue();
                            if (values != null) {
                                // up to three bytes, most significant first
                                for (int i = 0; i < values.length; i ++) {
                                    if (i >= 3) {
                                        break;
                                    }
                                    // Bytes go to bits 16, 8 and 0 in that order. For example, 01
                                    // 02 03 gives 0x010203 = 66051, and a two-byte 01 02 gives
                                    // 0x010200 = 66048; bytes after the third are ignored.
                                    mVersion += (values[i] & 0xFF) << (i == 0 ? 16 : i == 1 ? 8 : 0);
                                }
                            }
                        }
                    }).enqueue();
                }
            }

            // Accepts any device, whatever services it offers.
            @Override
            protected boolean isRequiredServiceSupported(@NonNull MIUIBluetoothGatt gatt) {
                return true;
            }

            @Override
            protected void onDeviceDisconnected() {
                // Resets to 23, the default ATT MTU, so getRequestedMtu does not report the old
                // connection's value. Clearing the flags makes the next connection request the MTU
                // and read the version again.
                overrideMtu(23);
                mMtuRequested = false;
                mVersion = 0;
            }
        };
    }

    /**
     * Returns 0 when no GATT object exists.
     */
    public long getLastConnectTime() {
        return mMIUIBluetoothGatt == null ? 0 : mMIUIBluetoothGatt.getLastConnectTime();
    }

    @Override
    public int getRequestedMtu() {
        return getMtu();
    }

    @Override
    public int getVersion() {
        return mVersion;
    }

    /**
     * Returns a fixed string that does not depend on mVersion.
     */
    @Override
    public String getVersionName() {
        return "0.0.0";
    }

    /**
     * Uses the lookup without logging, so probing for an optional characteristic leaves no
     * warning.
     */
    @Override
    public boolean hasCharacteristic(UUID serviceUuid, UUID characteristicUuid) {
        return getCharacteristic(serviceUuid, characteristicUuid, false) != null;
    }

    @Override
    public boolean isDeviceBonded() {
        return isBonded();
    }

    public boolean isServerError() {
        return mMIUIBluetoothGatt != null && mMIUIBluetoothGatt.isServerError();
    }

    /**
     * Maps Android priorities to the transfer logger: ASSERT goes to error, and VERBOSE, DEBUG and
     * any unknown priority go to debug.
     */
    @Override
    public void log(int priority, @NonNull String message) {
        switch (priority) {
            case Log.INFO:
                TransferLoggerKt.logger.i(TAG, message);
                break;

            case Log.WARN:
                TransferLoggerKt.logger.w(TAG, message);
                break;

            case Log.ERROR:
            case Log.ASSERT:
                TransferLoggerKt.logger.e(TAG, message);
                break;

            case Log.VERBOSE:
            case Log.DEBUG:
            default:
                TransferLoggerKt.logger.d(TAG, message);
                break;
        }
    }

    /**
     * The response gets the raw value from Data, which may be null.
     */
    @Override
    public void readCharacteristic(UUID serviceUUID, UUID characteristicUUID,
                                           @NonNull final BleResponse<byte[]> response) {
        BluetoothGattCharacteristic characteristic
                = getCharacteristic(serviceUUID, characteristicUUID, response);
        if (characteristic != null) {

            enqueueRequest(readCharacteristic(characteristic).with(new DataReceivedCallback() {
                @Override
                public void onDataReceived(@NonNull BluetoothDevice bluetoothDevice, @NonNull Data data) {
                    response.onResponse(data.getValue());
                }
            }), response);
        }
    }

    @Override
    public void removeBond(@NonNull BleResponse<Void> response) {
        enqueueRequest(removeBond().done(new SuccessCallback() {
            @Override
            public void onRequestCompleted(@NonNull BluetoothDevice device) {
                response.onResponse(null);
            }
        }), response);
    }

    /**
     * Removes by equals; an empty list stays in the map, and a UUID with no list is ignored.
     */
    @Override
    public void removeNotificationResponse(UUID serviceUUID, UUID characteristicUUID,
                                           @NonNull BleResponse<byte[]> response) {
        List<BleResponse<byte[]>> responseList = mNotificationResponses.get(characteristicUUID);
        if (responseList != null) {
            responseList.remove(response);
        }
    }

    BluetoothGattCharacteristic getCharacteristic(UUID serviceUUID, UUID characteristicUUID) {
        return getCharacteristic(serviceUUID, characteristicUUID, true);
    }

    /**
     * Returns null in three cases: no GATT object, service not found, or characteristic not in the
     * service. The warning is logged only in the first two cases, since
     * service.getCharacteristic's null is returned directly.
     */
    private BluetoothGattCharacteristic getCharacteristic(
            UUID serviceUUID, UUID characteristicUUID, boolean printError) {
        if (mMIUIBluetoothGatt != null) {
            BluetoothGattService service = mMIUIBluetoothGatt.getService(serviceUUID);
            if (service != null) {
                return service.getCharacteristic(characteristicUUID);
            }
        }
        if (printError) {
            log(Log.WARN, "characteristic (" + characteristicUUID + ") not exist");
        }
        return null;
    }

    /**
     * Returns false when the lookup fails. True only means a receiver is in place, not that
     * notifications are enabled on the device.
     */
    @Override
    public boolean registerNotificationCallback(UUID serviceUUID, UUID characteristicUUID) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUUID, characteristicUUID);
        if (characteristic != null) {
            registerNotificationCallback(characteristic);
            return true;
        }
        return false;
    }

    @Override
    public void writeCharacteristic(UUID serviceUUID, UUID characteristicUUID, byte[] data,
                                            @NonNull final BleResponse<Void> response) {
        BluetoothGattCharacteristic characteristic
                = getCharacteristic(serviceUUID, characteristicUUID, response);
        if (characteristic != null) {

            enqueueRequest(writeCharacteristic(characteristic, data).done(new SuccessCallback() {
                @Override
                public void onRequestCompleted(@NonNull BluetoothDevice device) {
                    response.onResponse(null);
                }
            }), response);
        }
    }

    /**
     * Calling it again for the same characteristic does nothing while a receiver exists;
     * disableNotification removes the entry so that a new one can be installed.
     */
    void registerNotificationCallback(
            @NonNull BluetoothGattCharacteristic characteristic) {
        NotificationReceiver notificationReceiver = mNotificationReceivers.get(characteristic);
        if (notificationReceiver == null) {
            notificationReceiver = new NotificationReceiver(characteristic);
            setNotificationCallback(characteristic).with(notificationReceiver);
            mNotificationReceivers.put(characteristic, notificationReceiver);
        }
    }

    /**
     * Looks up listeners by the characteristic's UUID each time data arrives, so listeners added
     * after registration still get data.
     */
    private class NotificationReceiver implements DataReceivedCallback {

        private final BluetoothGattCharacteristic characteristic;

        NotificationReceiver(BluetoothGattCharacteristic characteristic) {
            this.characteristic = characteristic;
        }

        @Override
        public void onDataReceived(@NonNull BluetoothDevice device, @NonNull Data data) {
            List<BleResponse<byte[]>> responseList
                    = mNotificationResponses.get(characteristic.getUuid());
            if(responseList != null) {
                // Iterates over a copy so a listener can add or remove listeners inside onResponse
                // without a ConcurrentModificationException.
                List<BleResponse<byte[]>> list = new ArrayList<>(responseList);
                for (BleResponse<byte[]> response : list) {
                    response.onResponse(data.getValue());
                }
            }
        }
    }
}
